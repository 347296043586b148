package com.lc.ibps.base.core.context;

/**
 * 线程上下文
 */
public interface ThreadContext {

}
