/*
 * Joins the parts in order through StringBuilder.append, so a null part adds the text "null" and
 * no parts give an empty string.
 */
package com.lc.ibps.base.core.util.string;

/**
 * 字符串工具类
 */
public class StringUtil {

	/**
	 * 按顺序拼接各部分
	 */
	public static String build(Object... parts) {
		StringBuilder sb = new StringBuilder();
		for (Object part : parts) {
			sb.append(part);
		}
		return sb.toString();
	}
}
