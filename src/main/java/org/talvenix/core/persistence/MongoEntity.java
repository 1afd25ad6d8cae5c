package org.talvenix.core.persistence;

import org.springframework.data.mongodb.core.MongoTemplate;
import org.talvenix.core.util.BeanUtil;

/**
 * Base for MongoDB documents stored through one shared MongoTemplate. Ids are strings.
 */
public class MongoEntity {
	
	private String id;
	
	public String getId() {
		return id;
	}

	public void setId(String id) {
		this.id = id;
	}
	
	private static transient MongoTemplate mongoTemplate;
	private static transient MongoTemplateService mongoTemplateService;

	/**
	 * Returns an instance of mongoTemplate. Uses the mongoTemplateService
	 * interface to extract the implementation instance
	 * 
	 * 
	 * @return mongoTemplate - an instance of mongoTemplate
	 */
	public static MongoTemplate mongoTemplate() {
		// Implement singleton pattern
		if (mongoTemplate == null) {
			// Cached statically after the first lookup. A null result is looked up again on the
			// next call.
			mongoTemplate = mongoTemplateService().getMongoTemplate();
		}
		return mongoTemplate;
	}

	/**
	 * Returns an instance of MongoService implementation. Uses Spring's
	 * ApplicationContext to get the configured MongoTemplateService. The bean
	 * is looked up once and then kept in a static field.
	 * 
	 * 
	 * 
	 */
	private static MongoTemplateService mongoTemplateService() {
		if (mongoTemplateService == null) {
			// Bean name "mongoTemplateService" must match the @Service value on
			// MongoTemplateServiceImpl.
			mongoTemplateService = BeanUtil
					.getBeanByServiceName(MongoTemplateService.class);
		}
		return mongoTemplateService;
	}
	
	/**
	 * Not supported for mongo entities; always throws.
	 * 
	 * @param clazz the entity class
	 * @param id the numeric id of the entity
	 * 
	 */
	public static <T> T findById(Class<T> clazz, Long id) {
		// Numeric ids do not apply to these documents; use findByObjectId with the string id.
		throw new RuntimeException("Not implemented");
	}

	public static <T> T findByObjectId(Class<T> clazz, String id) {
		return mongoTemplate().findById(id, clazz);
	}
	
	/**
	 * Saves the entity to the system database
	 */
	public void save() {
		// A null id means a new document. Otherwise MongoTemplate.save replaces the document with
		// that id, or inserts it if absent.
		if(getId() == null) {
			// insert new object
			mongoTemplate().insert(this);
		} else {
			// upsert
			mongoTemplate().save(this);
		}
	}
	
	/**
	 * Removes the entity from the system database
	 */
	public void remove() {
		mongoTemplate().remove(this);
	}
	
	@Override
	public boolean equals(Object o) {
		// Equality is by id; an unsaved entity (null id) equals only itself.
		if(!(o instanceof MongoEntity)) {
			return false;
		}		
		MongoEntity other = (MongoEntity) o;
		return getId() == null ? this == other : getId().equals(other.getId());
	}

	@Override
	public int hashCode() {
		if(getId() == null) {
			return 0;
		} else {
			return getId().hashCode();
		}
	}
}
