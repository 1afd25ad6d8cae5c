/*
 * Looks up Spring beans by name from static code, taking the context from
 * ApplicationContextProvider on first use and keeping it in one shared instance.
 */
package org.talvenix.core.util;

import org.springframework.context.ApplicationContext;
import org.talvenix.core.ApplicationContextProvider;

public class BeanUtil {

	private ApplicationContext applicationContext;
	private static BeanUtil instance = new BeanUtil();

	private BeanUtil() {
	}

	public static BeanUtil getInstance() {
		return instance;
	}

	public void setApplicationContext(ApplicationContext applicationContext) {
		this.applicationContext = applicationContext;
	}

	public static Object getBeanByName(String name) {
		if (getInstance().applicationContext == null) {
			getInstance().setApplicationContext(
					ApplicationContextProvider.getApplicationContext());
		}
		return getInstance().applicationContext.getBean(name);
	}

	public static <T> T getBeanByServiceName(Class<T> clazz) {
		String service = clazz.getSimpleName();
		// Lowercases the first letter, so MongoTemplateService becomes mongoTemplateService.
		String serviceName = service.substring(0, 1).toLowerCase()
				+ service.substring(1, service.length());
		// The cast is unchecked, so a bean of another type fails only where the result is assigned
		// or used.
		return (T) getBeanByName(serviceName);
	}
}
