/*
 * Stores the Spring application context in a static field when Spring calls setApplicationContext,
 * so static code can read properties and look up beans. getProperty needs that call first. getBean
 * returns null when the context or the bean is missing.
 */
package com.lc.ibps.base.core.util;

import org.springframework.context.ApplicationContext;
import org.springframework.context.ApplicationContextAware;

/**
 * 环境工具类，持有应用上下文供静态调用
 */
public class EnvUtil implements ApplicationContextAware {

	private static ApplicationContext context;

	@Override
	public void setApplicationContext(ApplicationContext applicationContext) {
		context = applicationContext;
	}

	/**
	 * 读取配置属性，没有时返回默认值
	 */
	public static <T> T getProperty(String key, Class<T> type, T defaultValue) {
		return context.getEnvironment().getProperty(key, type, defaultValue);
	}

	/**
	 * 获取bean，没有上下文或没有该bean时返回null
	 */
	public static <T> T getBean(Class<T> type) {
		if(context == null) {
			return null;
		}
		return context.getBeanProvider(type).getIfAvailable();
	}
}
