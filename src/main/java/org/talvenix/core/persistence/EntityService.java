package org.talvenix.core.persistence;

import javax.persistence.EntityManager;

/**
 * service that will be in charge of entityManager
 * 
 * 
 */
public interface EntityService {

	/**
	 * Returns the entityManager
	 * 
	 * 
	 */
	EntityManager getEntityManager();

	/**
	 * Saves the given ActiveRecord
	 * 
	 * 
	 * 
	 * @param activeRecord
	 */
	void save(ActiveEntity activeRecord);

	/**
	 * Removes the given ActiveEntity from the DB
	 * 
	 * 
	 * @param activeRecord
	 */

	void remove(ActiveEntity activeRecord);

	/**
	 * Refreshes the active record with the information from DB
	 * 
	 * 
	 * @param activeRecord
	 */

	void refresh(ActiveEntity activeRecord);

	/**
	 * Finds an active record in the given table and the primary key
	 * 
	 * 
	 * @param <T>
	 *            the type of the active record
	 * @param clazz
	 * @param id
	 * @return the active record from db according to id
	 */

	<T> T findById(Class clazz, Long id);

	/**
	 * Flushes all the changes to the database
	 * 
	 * 
	 */

	void flush();
}
