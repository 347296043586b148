/*
 * init looks up the ThreadContext bean and keeps it statically, or null when there is none.
 */
package com.lc.ibps.base.core.util;

import com.lc.ibps.base.core.context.ThreadContext;

/**
 * 线程上下文工具类
 */
public class ThreadContextUtil {

	private static ThreadContext threadContext;

	/**
	 * 取得线程上下文bean
	 */
	public void init() {
		threadContext = EnvUtil.getBean(ThreadContext.class);
	}
}
