/*
 * Spring calls setApplicationContext on this component at startup and the context is kept in a
 * static field, so static code can reach beans.
 */
package org.talvenix.core;

import org.springframework.beans.BeansException;
import org.springframework.context.ApplicationContext;
import org.springframework.context.ApplicationContextAware;
import org.springframework.stereotype.Component;

@Component
public class ApplicationContextProvider implements ApplicationContextAware {
	private static ApplicationContext CTX = null;

	public static ApplicationContext getApplicationContext() {
		// Null until Spring has set the context.
		return CTX;
	}

	@Override
	public void setApplicationContext(ApplicationContext ctx)
			throws BeansException {
		CTX = ctx;
	}
}
