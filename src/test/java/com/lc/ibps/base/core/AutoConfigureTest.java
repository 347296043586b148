/*
 * Checks that the library's auto-configuration, loaded by an @EnableAutoConfiguration app in an
 * ApplicationContextRunner, registers its beans. It also checks that properties are visible
 * through EnvUtil's static access. The shared RUNNER gives each test, here and in the encryption
 * tests, a fresh context with only the properties that test adds.
 */
package com.lc.ibps.base.core;

import static org.assertj.core.api.Assertions.assertThat;

import com.fasterxml.jackson.databind.ObjectMapper;
import com.lc.ibps.base.core.config.CommonConfig;
import com.lc.ibps.base.core.context.ThreadContext;
import com.lc.ibps.base.core.util.EnvUtil;
import com.lc.ibps.base.core.util.I18nUtil;
import com.lc.ibps.base.core.util.ThreadContextUtil;

import org.junit.jupiter.api.Test;
import org.springframework.boot.autoconfigure.EnableAutoConfiguration;
import org.springframework.boot.test.context.runner.ApplicationContextRunner;

public class AutoConfigureTest {

	/**
	 * 按注册文件加载自动配置的应用
	 */
	@EnableAutoConfiguration
	static class App {
	}

	/**
	 * It is public so other test classes reuse the same app setup; every run builds a new context.
	 */
	public static final ApplicationContextRunner RUNNER = new ApplicationContextRunner().withUserConfiguration(App.class);

	@Test
	void registeredBeansAndSettings() {
		// EnvUtil answers from the context of this run. answer=42 converts to Integer 42, the
		// missing key returns its default true, and groovy.timeout.ms reaches CommonConfig as
		// 5000.
		RUNNER.withPropertyValues("groovy.timeout.ms=5000", "answer=42").run(context -> {
			assertThat(context).hasSingleBean(EnvUtil.class).hasSingleBean(ThreadContext.class).hasSingleBean(ThreadContextUtil.class)
					.hasSingleBean(I18nUtil.class).hasSingleBean(ObjectMapper.class);
			assertThat(EnvUtil.getProperty("answer", Integer.class, 0)).isEqualTo(42);
			assertThat(EnvUtil.getProperty("missing", Boolean.class, true)).isTrue();
			assertThat(EnvUtil.getBean(CommonConfig.class).getGroovyTimeoutMs()).isEqualTo(5000);
		});
	}

	@Test
	void disabled() {
		// With com.lc.core.enabled=false, EnvUtil and ObjectMapper must be absent while
		// CommonConfig is still registered.
		RUNNER.withPropertyValues("com.lc.core.enabled=false").run(context -> {
			assertThat(context).doesNotHaveBean(EnvUtil.class).doesNotHaveBean(ObjectMapper.class).hasSingleBean(CommonConfig.class);
		});
	}
}
