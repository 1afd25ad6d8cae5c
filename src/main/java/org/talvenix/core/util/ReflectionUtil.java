package org.talvenix.core.util;

import java.beans.PropertyDescriptor;
import java.lang.reflect.Method;

public class ReflectionUtil {

	/**
	 * Returns the first property getter anotated with the
	 * annotation
	 * 
	 * 
	 * 
	 * @param instance
	 * @param annotationClass
	 * @return the annotated getter, or null if there is none
	 */
	public static Method findMethodAnotatedWith(Object instance, Class annotationClass) {
		// Only read methods are checked, so field annotations are never seen. The first matching
		// descriptor wins.
		PropertyDescriptor[] pds = org.springframework.beans.BeanUtils.getPropertyDescriptors(instance.getClass());
		for (PropertyDescriptor pd : pds) {
	         Method method = pd.getReadMethod();
	         if(method != null && method.getAnnotation(annotationClass) != null) {
	        	 return method;
	         }
	      }
		return null;
	}
	
	/**
	 * Returns the setter of the property whose getter is given, or null
	 */
	public static Method getSetter(Object instance, Method getter) {
		// Getters are matched with Method.equals. A property without a write method returns null.
		PropertyDescriptor[] pds = org.springframework.beans.BeanUtils.getPropertyDescriptors(instance.getClass());
		for (PropertyDescriptor pd : pds) {
	         Method method = pd.getReadMethod();
	         if(method != null && method.equals(getter)) {
	        	 return pd.getWriteMethod();
	         }
	      }
		return null;
	}
	

	/**
	 * Every public method named setterName is called, with value as the only argument.
	 * A method that cannot take that value makes invoke throw.
	 */
	public static void callSetter(Object dbentity, String setterName, Object value)
			throws Exception {
		Method[] methods = dbentity.getClass().getMethods();
		for (Method method : methods) {
			String name = method.getName();
			if (name.startsWith("set") && setterName.equals(name)) {
				method.invoke(dbentity, value);
			}
		}

	}
}
