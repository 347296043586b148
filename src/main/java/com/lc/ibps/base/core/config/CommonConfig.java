/*
 * Holds feature switches and Groovy timeout settings injected from Spring properties, each with a
 * default in its @Value expression, and exposes them through getters. Other code, such as AESUtil
 * and EncryptUtil, fetches this bean through EnvUtil.getBean to choose between code paths. The two
 * timeout getters substitute their default whenever the injected value is missing or not positive.
 */
package com.lc.ibps.base.core.config;

import java.util.Objects;

import org.springframework.beans.factory.annotation.Value;
import org.springframework.context.annotation.Configuration;

@Configuration
public class CommonConfig {

	/**
	 * 加解密开关 1: 启用加解密锁定
	 */
	@Value("${encrypt.lock.enabled:false}")
	private boolean encryptLockEnabled;

	/**
	 * 加解密开关 2: 启用jdk加解密
	 */
	@Value("${encrypt.jdk.enabled:true}")
	private boolean encryptJdkEnabled;

	/**
	 * 汉语拼音锁定
	 */
	@Value("${hanyu.pinyin.lock.enabled:false}")
	private boolean hanyuPinyinLockEnabled;

	/**
	 * 秒表(统计运行时间)
	 */
	@Value("${stopwatch.enabled:false}")
	private boolean stopwatchEnabled;

	/**
	 * BeanCopier开关
	 */
	@Value("${bean.copier.enabled:true}")
	private boolean beanCopierEnabled;


	/**
	 * Groovy脚本内存缓存编译
	 */
	@Value("${groovy.pre.enabled:true}")
	private boolean groovyPreEnabled;

	/**
	 * 脚本编译锁定
	 */
	@Value("${groovy.lock.enabled:false}")
	private boolean groovyLockEnabled;

	/**
	 * 脚本编译超时启用
	 */
	@Value("${groovy.timeout.enabled:false}")
	private boolean groovyTimeoutEnabled;

	/**
	 * 脚本沙盒编译启用
	 */
	@Value("${groovy.sandbox.enabled:true}")
	private boolean groovySandboxEnabled;

	/**
	 * 脚本执行线程超时启用
	 */
	@Value("${groovy.thread.interrupt.enabled:true}")
	private boolean groovyThreadInterruptEnabled;

	/**
	 * 脚本编译等待时长(毫秒)
	 */
	@Value("${groovy.timeout.ms:3000}")
	private Integer groovyTimeoutMs;

	/**
	 * 脚本编译等待时长(秒)
	 */
	@Value("${groovy.timeout.seconds:3}")
	private Integer groovyTimeoutSeconds;

	/**
	 * 加解密锁定
	 */
	public boolean isEncryptLockEnabled() {
		return encryptLockEnabled;
	}

	/**
	 * 启用jdk加解密
	 */
	public boolean isEncryptJdkEnabled() {
		return encryptJdkEnabled;
	}

	/**
	 * 汉语拼音锁定
	 */
	public boolean isHanyuPinyinLockEnabled() {
		return hanyuPinyinLockEnabled;
	}

	/**
	 * 秒表(统计运行时间)
	 */
	public boolean isStopwatchEnabled() {
		return stopwatchEnabled;
	}

	/**
	 * BeanCopier开关
	 */
	public boolean isBeanCopierEnabled() {
		return beanCopierEnabled;
	}

	/**
	 * Groovy脚本内存缓存编译
	 */
	public boolean isGroovyPreEnabled() {
		return groovyPreEnabled;
	}

	/**
	 * 脚本编译锁定
	 */
	public boolean isGroovyLockEnabled() {
		return groovyLockEnabled;
	}

	/**
	 * 脚本编译超时启用
	 */
	public boolean isGroovyTimeoutEnabled() {
		return groovyTimeoutEnabled;
	}

	/**
	 * 脚本沙盒编译启用
	 */
	public boolean isGroovySandboxEnabled() {
		return groovySandboxEnabled;
	}

	/**
	 * 脚本执行线程超时启用
	 */
	public boolean isGroovyThreadInterruptEnabled() {
		return groovyThreadInterruptEnabled;
	}

	/**
	 * 脚本编译等待时长(毫秒)
	 */
	public Integer getGroovyTimeoutMs() {
		// Null or non-positive values fall back to 3000; for example groovy.timeout.ms=-5 yields
		// 3000, while 4500 is returned as is.
		if(Objects.isNull(groovyTimeoutMs)){
			return 3000;
		}
		if(groovyTimeoutMs <= 0){
			return 3000;
		}
		return groovyTimeoutMs;
	}

	/**
	 * 脚本编译等待时长(秒)
	 */
	public Integer getGroovyTimeoutSeconds() {
		// Same fallback as the millisecond getter with 3 as the default, so a configured 0 returns
		// 3.
		if(Objects.isNull(groovyTimeoutSeconds)){
			return 3;
		}
		if(groovyTimeoutSeconds <= 0){
			return 3;
		}
		return groovyTimeoutSeconds;
	}
}
