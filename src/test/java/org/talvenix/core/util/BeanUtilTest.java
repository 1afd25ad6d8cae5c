/*
 * Checks that BeanUtil returns the same singletons the context holds, looked up both by explicit
 * name and by an interface's service name, and that an unknown name fails.
 */
package org.talvenix.core.util;

import static org.junit.jupiter.api.Assertions.assertSame;
import static org.junit.jupiter.api.Assertions.assertThrows;

import org.junit.jupiter.api.Test;
import org.springframework.beans.factory.NoSuchBeanDefinitionException;
import org.springframework.context.ApplicationContext;
import org.talvenix.core.persistence.EntityService;
import org.talvenix.core.persistence.MongoTemplateService;
import org.talvenix.example.Example;

class BeanUtilTest {

	@Test
	void findsTheScannedBeansByName() {
		ApplicationContext context = Example.context();
		assertSame(context.getBean(MongoTemplateService.class), BeanUtil.getBeanByName("mongoTemplateService"));
		// EntityService resolves to the bean registered as entityService.
		assertSame(context.getBean(EntityService.class), BeanUtil.getBeanByServiceName(EntityService.class));
		// The failure surfaces as Spring's NoSuchBeanDefinitionException.
		assertThrows(NoSuchBeanDefinitionException.class, () -> BeanUtil.getBeanByName("noSuchService"));
	}
}
