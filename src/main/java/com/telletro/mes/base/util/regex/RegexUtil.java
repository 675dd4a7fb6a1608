/*
 * Static helpers over java.util.regex for whole-string matching, collecting matches and replacing,
 * plus one pattern constant. Each call compiles its pattern again, so bad syntax throws
 * PatternSyntaxException at call time.
 */
package com.telletro.mes.base.util.regex;

import java.util.ArrayList;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public final class RegexUtil
{

	/**
	 * 正则表达式判断
	 * 
	 * @param src
	 *            要验证的目标字符串
	 * @param patternStr
	 *            正则表达式
	 * @return true，匹配；false，不匹配；
	 * @see java.util.regex包和{@link Pattern}类
	 */
	public static boolean test(String src, String patternStr)
	{
		Pattern pattern = Pattern.compile(patternStr);
		Matcher matcher = pattern.matcher(src);
		return matcher.matches();
	}

	/**
	 * 正则表达式查找
	 * 
	 * @param src
	 *            要表达式的目标字符串
	 * @param patternStr
	 *            正则表达式
	 * @return 找到的字符集合；null，没找到；
	 * @see java.util.regex包和{@link Pattern}类
	 */
	public static List<String> find(String src, String patternStr)
	{
		Pattern pattern = Pattern.compile(patternStr);
		Matcher matcher = pattern.matcher(src);
		// Stays null when nothing matches, so callers get null, not an empty list; \d+ over
		// "a1b22" yields [1, 22].
		List<String> result = null;
		while (matcher.find())
		{
			if (result == null)
			{
				result = new ArrayList<String>();
			}
			result.add(matcher.group());
		}
		return result;
	}

	/**
	 * 正则表达式替换
	 * 
	 * @param src
	 *            要表达式的目标字符串
	 * @param patternStr
	 *            正则表达式
	 * @param dest
	 *            替换后要入的目标字符串
	 * @return 操作过的字符串；
	 * @see java.util.regex包和{@link Pattern}类
	 */
	public static String replace(String src, String patternStr, String dest)
	{
		// dest is a replacement string, so $ and \ in it act as group references; null deletes
		// each match, so \d over "a1b2" gives "ab".
		return src.replaceAll(patternStr, dest == null ? "" : dest);
	}

	public static class PatternStr
	{
		/**
		 * Matches 11 digits that start with 1, where the second digit is 3, 4, 5, 7 or 8.
		 */
		public static final String mobilepattern = "^1[34578][0-9]\\d{8}$";
	}
}
