/*
 * Only null counts as empty; empty strings or collections do not.
 */
package com.lc.ibps.base.core.util;

/**
 * Bean工具类
 */
public class BeanUtils {

	/**
	 * 对象是否为空
	 */
	public static boolean isEmpty(Object o) {
		return o == null;
	}
}
