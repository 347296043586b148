/*
 * Registers the core utility beans when com.lc.core.enabled is true or unset, and fixes their
 * creation order with @DependsOn: the thread context first, then EnvUtil, then the beans whose
 * setup reads configuration through EnvUtil. The objectMapper bean also pushes its instance and
 * two feature flags into JacksonUtil's static state.
 */
package com.lc.ibps.base.core;

import com.fasterxml.jackson.databind.ObjectMapper;
import com.lc.ibps.base.core.context.DefaultThreadContext;
import com.lc.ibps.base.core.context.ThreadContext;
import com.lc.ibps.base.core.util.EnvUtil;
import com.lc.ibps.base.core.util.I18nUtil;
import com.lc.ibps.base.core.util.JacksonUtil;
import com.lc.ibps.base.core.util.ThreadContextUtil;

import org.springframework.boot.autoconfigure.condition.ConditionalOnMissingBean;
import org.springframework.boot.autoconfigure.condition.ConditionalOnProperty;
import org.springframework.context.annotation.Bean;
import org.springframework.context.annotation.Configuration;
import org.springframework.context.annotation.DependsOn;

@Configuration
@ConditionalOnProperty(prefix = "com.lc.core", name = "enabled", havingValue = "true", matchIfMissing = true)
public class AutoConfigure {

	@Bean
	@DependsOn("defaultThreadContext")
	public EnvUtil envUtil() {
		return new EnvUtil();
	}

	@Bean
	@ConditionalOnMissingBean(ThreadContext.class)
	public ThreadContext defaultThreadContext() {
		return new DefaultThreadContext();
	}

	@Bean(initMethod = "init")
	@DependsOn("envUtil")
	public ThreadContextUtil threadContextUtil() {
		return new ThreadContextUtil();
	}

	/**
	 * 国际化工具类
	 */
	@Bean(initMethod = "init")
	@DependsOn("envUtil")
	public I18nUtil i18nUtil() {
		return new I18nUtil();
	}

	/**
	 * 系统默认
	 */
	@Bean
	@DependsOn("envUtil")
	public ObjectMapper objectMapper() {
		// The same mapper is handed to JacksonUtil through setMapper and also returned as the
		// Spring bean.
		ObjectMapper om = JacksonUtil.mapper();
		JacksonUtil.setMapper(om);

		// Read statically through EnvUtil, which is why this bean depends on envUtil; both flags
		// fall back to false when the property is absent.
		boolean threadable = EnvUtil.getProperty("com.lc.ibps.jackson.thread.enabled", Boolean.class, false);
		JacksonUtil.setThreadable(threadable);

		boolean dateable = EnvUtil.getProperty("com.lc.ibps.jackson.date.enabled", Boolean.class, false);
		JacksonUtil.setDateable(dateable);
		return om;
	}

}
