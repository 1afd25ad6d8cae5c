/*
 * Supplies the MongoTemplate to code that looks this service up by bean name.
 */
package org.talvenix.core.persistence;

import org.springframework.data.mongodb.core.MongoTemplate;

public interface MongoTemplateService {
	
	public MongoTemplate getMongoTemplate();

}
