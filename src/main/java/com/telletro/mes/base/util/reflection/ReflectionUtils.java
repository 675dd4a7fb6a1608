/*
 * Reads a property by calling its public no-argument getter, inherited ones included, through
 * reflection.
 */
package com.telletro.mes.base.util.reflection;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

public final class ReflectionUtils {
	private ReflectionUtils() {}

	/**
	 * 调用目标对象属性{@code propertyName}的公有get方法，如name调用getName()。
	 */
	public static Object invokeGetterMethod(Object target, String propertyName)
			throws NoSuchMethodException, IllegalAccessException, InvocationTargetException {
		// For "qty" this gives "getQty"; an empty name fails at charAt(0) with
		// StringIndexOutOfBoundsException, and a missing getter fails with NoSuchMethodException.
		String getterName = "get" + Character.toUpperCase(propertyName.charAt(0)) + propertyName.substring(1);
		Method getter = target.getClass().getMethod(getterName);
		return getter.invoke(target);
	}
}
