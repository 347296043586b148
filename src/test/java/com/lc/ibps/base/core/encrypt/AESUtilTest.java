/*
 * Checks that AESUtil.createAES returns the same AES object for a repeated key and IV pair, and a
 * different one when the IV changes. The check runs with encrypt.lock.enabled set to true and to
 * false.
 */
package com.lc.ibps.base.core.encrypt;

import static org.assertj.core.api.Assertions.assertThat;

import com.lc.ibps.base.core.AutoConfigureTest;

import cn.hutool.crypto.symmetric.AES;

import org.junit.jupiter.api.Test;

class AESUtilTest {

	@Test
	void createAESCachesPerKeys() {
		for (String lock : new String[] { "true", "false" }) {
			AutoConfigureTest.RUNNER.withPropertyValues("encrypt.lock.enabled=" + lock).run(context -> {
				// The key gets 't' or 'f' as its 16th character, so each pass uses its own key and
				// cannot reuse an instance created by the other pass.
				String primaryKey = "abcdefghijklmno" + lock.charAt(0);
				AES aes = AESUtil.createAES(primaryKey, EncryptUtilTest.IV_KEY);
				assertThat(AESUtil.createAES(primaryKey, EncryptUtilTest.IV_KEY)).isSameAs(aes);
				assertThat(AESUtil.createAES(primaryKey, EncryptUtilTest.AES_KEY)).isNotSameAs(aes);
			});
		}
	}
}
