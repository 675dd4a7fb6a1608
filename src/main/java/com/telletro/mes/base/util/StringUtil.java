/*
 * Blank checks: null, "" and any text that trim() empties, such as " \t", count as blank.
 */
package com.telletro.mes.base.util;

public final class StringUtil {
	private StringUtil() {}

	/** null、空串或只有空白字符时为true */
	public static boolean isBlank(String str) {
		return str == null || str.trim().isEmpty();
	}

	public static boolean isNotBlank(String str) {
		return !isBlank(str);
	}
}
