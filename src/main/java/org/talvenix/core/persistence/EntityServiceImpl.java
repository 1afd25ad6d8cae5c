package org.talvenix.core.persistence;

import javax.persistence.EntityManager;
import javax.persistence.PersistenceContext;
import javax.persistence.PersistenceContextType;

import org.springframework.stereotype.Service;
import org.springframework.transaction.annotation.Transactional;

/**
 * This name must stay "entityService", because BeanUtil builds lookups from the interface's
 * simple name. The persistence context is extended, so saved and found entities stay managed
 * and can be refreshed later; each call runs in a transaction of its own unless one is open.
 */
@Service(value="entityService")
@Transactional
public class EntityServiceImpl implements EntityService {

	@PersistenceContext(type = PersistenceContextType.EXTENDED)
	private EntityManager entityManager;

	@Override
	public EntityManager getEntityManager() {
		return entityManager;
	}

	@Override
	public void save(ActiveEntity activeRecord) {
		entityManager.persist(activeRecord);
	}

	@Override
	public void remove(ActiveEntity activeRecord) {
		entityManager.remove(activeRecord);
	}

	@Override
	public void refresh(ActiveEntity activeRecord) {
		entityManager.refresh(activeRecord);
	}

	@SuppressWarnings("unchecked")
	@Override
	public <T> T findById(Class clazz, Long id) {
		return (T) entityManager.find(clazz, id);
	}

	@Override
	public void flush() {
		entityManager.flush();
	}
}
