/*
 * Null checks that only compare with null and return the result; despite the assert names, neither
 * one throws.
 */
package com.telletro.mes.base.util;

public final class ObjectUtil {
	private ObjectUtil() {}

	/** 对象为null时为true */
	public static boolean assertNull(Object obj) {
		return obj == null;
	}

	public static boolean assertNotNull(Object obj) {
		return obj != null;
	}
}
