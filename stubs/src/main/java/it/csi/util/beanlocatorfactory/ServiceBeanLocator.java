/*
 * Stand-in for the bean locator of the outside utility library, which no package registry serves.
 * It looks beans up in the Spring application context that declares it as a bean:
 * <bean class="it.csi.util.beanlocatorfactory.ServiceBeanLocator"/>.
 */
package it.csi.util.beanlocatorfactory;

import org.springframework.beans.BeansException;
import org.springframework.context.ApplicationContext;
import org.springframework.context.ApplicationContextAware;

public class ServiceBeanLocator implements ApplicationContextAware {

	private static ApplicationContext context;

	public void setApplicationContext(ApplicationContext applicationContext) throws BeansException {
		context = applicationContext;
	}

	public static Object getBeanByName(String name) {
		return context.getBean(name);
	}
}
