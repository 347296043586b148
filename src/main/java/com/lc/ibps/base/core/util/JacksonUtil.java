/*
 * Static setters store a shared ObjectMapper plus a thread flag and a date flag for the whole
 * process. mapper() does not read those fields and builds a fresh default ObjectMapper on every
 * call.
 */
package com.lc.ibps.base.core.util;

import com.fasterxml.jackson.databind.ObjectMapper;

/**
 * Jackson工具类
 */
public class JacksonUtil {

	private static ObjectMapper mapper;

	/**
	 * 线程开关
	 */
	private static boolean threadable;

	/**
	 * 日期开关
	 */
	private static boolean dateable;

	/**
	 * 新建ObjectMapper
	 */
	public static ObjectMapper mapper() {
		return new ObjectMapper();
	}

	public static void setMapper(ObjectMapper mapper) {
		JacksonUtil.mapper = mapper;
	}

	public static void setThreadable(boolean threadable) {
		JacksonUtil.threadable = threadable;
	}

	public static void setDateable(boolean dateable) {
		JacksonUtil.dateable = dateable;
	}
}
