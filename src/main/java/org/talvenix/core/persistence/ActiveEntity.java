package org.talvenix.core.persistence;

import java.lang.reflect.Method;

import javax.persistence.EntityManager;
import javax.persistence.Id;

import org.talvenix.core.util.BeanUtil;
import org.talvenix.core.util.ReflectionUtil;

/**
 * class that implements active record model
 * 
 * 
 */

public abstract class ActiveEntity {

	/** Cached entityManager, looked up once through the entity service */
	private static transient EntityManager entityManager;

	/** EntityService bean that implements the interface */
	private static transient EntityService entityManagerService;

	/**
	 * Returns an instance of entityManager. Uses the entityManagerService
	 * interface to extract the implementation instance
	 * 
	 * 
	 * @return entityManager - an instance of entityManager
	 */
	public static EntityManager entityManager() {
		// Implement singleton pattern
		if (entityManager == null) {
			// Cached statically after the first lookup, so every entity shares one manager. A null
			// result is looked up again on the next call.
			entityManager = entityManagerService().getEntityManager();
		}
		return entityManager;
	}

	/**
	 * Returns an instance of EntityService implementation. Uses Spring's
	 * ApplicationContext to get the bean EntityManagerService. The bean is
	 * looked up once and then kept in a static field.
	 * 
	 * 
	 * 
	 */
	private static EntityService entityManagerService() {
		// Resolved by the bean name "entityService", which BeanUtil derives from the interface's
		// simple name.
		if (entityManagerService == null) {
			entityManagerService = BeanUtil
					.getBeanByServiceName(EntityService.class);
		}
		return entityManagerService;
	}

	/**
	 * Returns the of the entity entity that has the primary key
	 * 
	 * @param <T>
	 *            The type parameter
	 * @param clazz
	 *            the class of T
	 * @param id
	 *            the primary key
	 * @return an instance of the class or null if key does not exist.
	 * 
	 * 
	 */
	public static <T> T findById(Class<T> clazz, Long id) {
		return entityManagerService().findById(clazz, id);
	}

	/**
	 * Returns the id of the active record
	 * 
	 * 
	 * @return id value if it is not null
	 */

	public Long getId() {
		Method getter = null;
		try {
			// Only getters are searched, so @Id must sit on the getter, not the field. With no
			// match, getter is null and invoke fails inside this try. A non-Long id also fails
			// here.
			getter = ReflectionUtil.findMethodAnotatedWith(this, Id.class);
			return (Long) getter.invoke(this);
		} catch (Exception ex) {
			// When the getter lookup itself failed, getter is null and the message ends in "null".
			throw new RuntimeException("Problem with executing getter method"
					+ (getter == null ? null : getter.getName()));
		}
	}

	/**
	 * Sets the id of the active record.
	 * 
	 * 
	 * @param id
	 *            a long value of the id column
	 */

	public void setId(Long id) {
		Method setter = null;
		try {
			// The setter is paired with the @Id getter. A read-only id property yields a null
			// setter and fails inside this try.
			setter = ReflectionUtil.getSetter(this,
					ReflectionUtil.findMethodAnotatedWith(this, Id.class));
			setter.invoke(this, id);
		} catch (Exception ex) {
			throw new RuntimeException("Problem with executing setter method"
					+ (setter == null ? null : setter.getName()));
		}
	}

	/**
	 * Saves the object into database
	 * 
	 * 
	 */

	public void save() {
		save(true);
	}

	/**
	 * Saves the object into database. If flush is set, other changes are
	 * flushed to DB as well
	 * 
	 * @param flush
	 * 
	 */

	public void save(boolean flush) {
		// The flush runs only after save, and save() always asks for it.
		entityManagerService().save(this);
		if (flush) {
			entityManagerService().flush();
		}
	}

	/**
	 * Removes the object from the database
	 * 
	 * 
	 * 
	 */

	public void remove() {
		entityManagerService().remove(this);
	}

	/**
	 * Refresh the current state of the active record with data in the database
	 * 
	 * 
	 * 
	 */

	public void refresh() {
		entityManagerService().refresh(this);
	}

	@Override
	public boolean equals(Object o) {
		// Equality is by id, so instances of different subclasses sharing an id are equal. An
		// unsaved entity (null id) equals only itself.
		if (!(o instanceof ActiveEntity)) {
			return false;
		}
		ActiveEntity other = (ActiveEntity) o;
		return getId() == null ? this == other : getId().equals(
				other.getId());
	}

	@Override
	public int hashCode() {
		// Matches equals: a null id hashes to 0, so the hash changes once an id is set.
		if (getId() == null)
			return 0;
		return getId().hashCode();
	}

}
