/*
 * Spring service that returns the injected MongoTemplate.
 */
package org.talvenix.core.persistence;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.data.mongodb.core.MongoTemplate;
import org.springframework.stereotype.Service;

/**
 * This name equals the simple name MongoTemplateService with its first letter lowercased, which is
 * the name BeanUtil.getBeanByServiceName asks for.
 */
@Service(value="mongoTemplateService")
public class MongoTemplateServiceImpl implements MongoTemplateService {
	
	@Autowired
	private MongoTemplate mongoTemplate;

	@Override
	public MongoTemplate getMongoTemplate() {
		return mongoTemplate;
	}
}
