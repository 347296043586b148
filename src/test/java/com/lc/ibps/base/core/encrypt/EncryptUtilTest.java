/*
 * Exercises EncryptUtil across several areas. It covers MD5 and SHA-256 digests of strings, bytes,
 * streams and files, and DES with an explicit key and a configured key. It also covers password
 * encryption chosen by algorithm name, with explicit keys and with crypt.* settings. Most tests
 * run inside contexts from the shared runner, because EncryptUtil's behaviour there depends on the
 * properties of the running context. Ciphertexts are passed between runs so that text written
 * under one setting must decrypt under another.
 */
package com.lc.ibps.base.core.encrypt;

import static org.assertj.core.api.Assertions.assertThat;
import static org.assertj.core.api.Assertions.assertThatThrownBy;

import com.lc.ibps.base.core.AutoConfigureTest;
import com.lc.ibps.base.core.exception.BaseException;

import java.io.ByteArrayInputStream;
import java.io.InputStream;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.security.KeyPair;
import java.security.KeyPairGenerator;
import java.util.Base64;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

class EncryptUtilTest {

	/**
	 * This is 16 characters, an AES-128 key length; IV_KEY is also 16, matching the AES block
	 * size.
	 */
	static final String AES_KEY = "0123456789abcdef";

	static final String IV_KEY = "fedcba9876543210";

	/**
	 * Mixing Chinese and ASCII checks that multi-byte UTF-8 survives every round trip.
	 */
	static final String TEXT = "密码 password";

	@Test
	void digests(@TempDir Path dir) throws Exception {
		byte[] abc = "abc".getBytes(StandardCharsets.UTF_8);
		Path file = Files.write(dir.resolve("abc.txt"), abc);
		// The same three bytes go through all five MD5 entry points, and all of them must produce
		// one identical lowercase hex digest.
		assertThat(List.of(EncryptUtil.encryptMd5("abc"), EncryptUtil.encryptMd5(abc), EncryptUtil.encryptMd5(new ByteArrayInputStream(abc)),
				EncryptUtil.encryptFileMd5(file.toString()), EncryptUtil.encryptFileMd5(Files.newInputStream(file))))
				.containsOnly("900150983cd24fb0d6963f7d28e17f72");
		// SHA-256 is expected as Base64 text, unlike the hex MD5 results.
		assertThat(EncryptUtil.encryptSha256("abc")).isEqualTo("ungWv48Bz+pBQUDeXa4iI7ADYaOWF3qctBD/YfIAFa0=");
		InputStream closed = Files.newInputStream(file);
		closed.close();
		// Reading a closed stream raises IOException, which must surface as BaseException.
		assertThatThrownBy(() -> EncryptUtil.encryptMd5(closed)).isInstanceOf(BaseException.class);
	}

	@Test
	void des() {
		// The ciphertext under the explicit 8-character key must be reproducible, because the run
		// with the configured key must produce exactly the same text.
		String cipher = EncryptUtil.encrypt(TEXT, "12345678");
		assertThat(EncryptUtil.decrypt(cipher, "12345678")).isEqualTo(TEXT);
		AutoConfigureTest.RUNNER.withPropertyValues("crypt.des.key=12345678").run(context -> {
			assertThat(EncryptUtil.encrypt(TEXT)).isEqualTo(cipher);
			assertThat(EncryptUtil.decrypt(cipher)).isEqualTo(TEXT);
		});
		// Without crypt.des.key, the one-argument encrypt must fail with BaseException.
		AutoConfigureTest.RUNNER.run(context -> assertThatThrownBy(() -> EncryptUtil.encrypt(TEXT)).isInstanceOf(BaseException.class));
	}

	@Test
	void passwordsByName() throws Exception {
		KeyPairGenerator generator = KeyPairGenerator.getInstance("RSA");
		// A 2048-bit pair makes the rsa512 case exceed one block: TEXT is 15 UTF-8 bytes, so 20
		// copies give 300 bytes, more than the 245-byte single-block limit.
		generator.initialize(2048);
		KeyPair keyPair = generator.generateKeyPair();
		String privateKey = Base64.getEncoder().encodeToString(keyPair.getPrivate().getEncoded());
		String publicKey = Base64.getEncoder().encodeToString(keyPair.getPublic().getEncoded());
		// 名称, 主密钥, 公钥, 偏移量, 明文(rsa512的长于一块)
		String[][] cases = { { "base64", null, null, null, TEXT }, { "aes", AES_KEY, null, IV_KEY, TEXT },
				{ "rsa", privateKey, publicKey, null, TEXT }, { "rsa512", privateKey, publicKey, null, TEXT.repeat(20) } };
		// These maps record each run's ciphertext per algorithm name, so the next run can prove it
		// decrypts text written under the other setting.
		Map<String, String> jdk = new HashMap<>();
		Map<String, String> hutool = new HashMap<>();
		AutoConfigureTest.RUNNER.run(context -> roundTrip(cases, jdk, null));
		// This run sets encrypt.jdk.enabled=false and must decrypt the first run's output; the
		// third run, back on defaults, must decrypt this run's output.
		AutoConfigureTest.RUNNER.withPropertyValues("encrypt.jdk.enabled=false").run(context -> roundTrip(cases, hutool, jdk));
		AutoConfigureTest.RUNNER.run(context -> roundTrip(cases, new HashMap<>(), hutool));
		// With a fixed key and IV, AES output is expected to be identical under both settings.
		assertThat(hutool.get("aes")).isEqualTo(jdk.get("aes"));
		// The name-based methods reject des in both directions with the same message.
		assertThatThrownBy(() -> EncryptUtil.encryptPassword(TEXT, "des", AES_KEY, null, IV_KEY)).hasMessage("加密策略不支持");
		assertThatThrownBy(() -> EncryptUtil.decryptPassword(TEXT, "des", AES_KEY, null, IV_KEY)).hasMessage("加密策略不支持");
	}

	/**
	 * 每种算法加密后解密回原文，并解密另一分支写出的密文
	 */
	private static void roundTrip(String[][] cases, Map<String, String> written, Map<String, String> other) {
		for (String[] c : cases) {
			// Each row holds the name, primary key, public key, IV and plaintext, with null where
			// a case supplies no key.
			String cipher = EncryptUtil.encryptPassword(c[4], c[0], c[1], c[2], c[3]);
			// This rules out a pass-through that returns the plaintext unchanged.
			assertThat(cipher).isNotEqualTo(c[4]);
			assertThat(EncryptUtil.decryptPassword(cipher, c[0], c[1], c[2], c[3])).isEqualTo(c[4]);
			if (other != null) {
				// This decrypts the ciphertext that the previous run wrote for the same algorithm.
				assertThat(EncryptUtil.decryptPassword(other.get(c[0]), c[0], c[1], c[2], c[3])).isEqualTo(c[4]);
			}
			written.put(c[0], cipher);
		}
	}

	@Test
	void passwordsFromSettings() {
		// These settings pick aes with the test key and IV, so the one-argument call must match
		// the explicit four-key call.
		AutoConfigureTest.RUNNER.withPropertyValues("crypt.encrypt.enabled=true", "crypt.encrypt.name=aes", "crypt.primary.key=" + AES_KEY,
				"crypt.iv.key=" + IV_KEY).run(context -> {
					String cipher = EncryptUtil.encryptPassword(TEXT);
					assertThat(cipher).isEqualTo(EncryptUtil.encryptPassword(TEXT, "aes", AES_KEY, null, IV_KEY));
					assertThat(EncryptUtil.decryptPassword(cipher)).isEqualTo(TEXT);
				});
		// With no settings, the switch defaults to false, and both methods must return the text
		// unchanged.
		AutoConfigureTest.RUNNER.run(context -> {
			assertThat(EncryptUtil.encryptPassword(TEXT)).isEqualTo(TEXT);
			assertThat(EncryptUtil.decryptPassword(TEXT)).isEqualTo(TEXT);
		});
	}
}
