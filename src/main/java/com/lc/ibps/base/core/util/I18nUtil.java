/*
 * init looks up the MessageSource bean and keeps it statically, or null when there is none.
 */
package com.lc.ibps.base.core.util;

import org.springframework.context.MessageSource;

/**
 * 国际化工具类
 */
public class I18nUtil {

	private static MessageSource messageSource;

	/**
	 * 取得国际化资源bean
	 */
	public void init() {
		messageSource = EnvUtil.getBean(MessageSource.class);
	}
}
