package com.lc.ibps.base.core.context;

/**
 * 默认线程上下文
 */
public class DefaultThreadContext implements ThreadContext {

}
