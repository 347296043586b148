/*
 * Turns Base64 key text into JDK keys: X.509 for public keys and PKCS#8 for private keys. It then
 * encrypts UTF-8 text with a public key and decrypts with a private key under
 * RSA/ECB/PKCS1Padding, using Base64 for the ciphertext. The 2048 variants split data into chunks
 * and run each chunk through its own doFinal. Plaintext chunks are at most 245 bytes, which is a
 * 256-byte modulus minus 11 bytes of PKCS#1 padding, and ciphertext chunks are exactly 256 bytes.
 * The results are concatenated. Each call builds its own Cipher, so no cipher state is shared
 * between calls. createRSA only passes both key texts to hutool.
 */
package com.lc.ibps.base.core.encrypt;

import cn.hutool.crypto.asymmetric.RSA;

import java.io.ByteArrayOutputStream;
import java.nio.charset.StandardCharsets;
import java.security.Key;
import java.security.KeyFactory;
import java.security.PrivateKey;
import java.security.PublicKey;
import java.security.spec.PKCS8EncodedKeySpec;
import java.security.spec.X509EncodedKeySpec;
import java.util.Base64;

import javax.crypto.Cipher;

public class RSAUtil {
	/**
	 * 密钥算法
	 */
	private static final String KEY_ALGORITHM = "RSA";
	/**
	 * 算法/模式/填充
	 */
	private static final String ALGORITHMS = "RSA/ECB/PKCS1Padding";
	/**
	 * 2048位密钥单块最大明文长度
	 */
	private static final int MAX_ENCRYPT_BLOCK_2048 = 245;
	/**
	 * 2048位密钥单块密文长度
	 */
	private static final int MAX_DECRYPT_BLOCK_2048 = 256;

	/**
	 * Base64的X.509公钥文本转公钥
	 */
	public static PublicKey getPublicKey(String publicKey) throws Exception {
		return KeyFactory.getInstance(KEY_ALGORITHM).generatePublic(new X509EncodedKeySpec(Base64.getDecoder().decode(publicKey)));
	}

	/**
	 * Base64的PKCS#8私钥文本转私钥
	 */
	public static PrivateKey getPrivateKey(String privateKey) throws Exception {
		return KeyFactory.getInstance(KEY_ALGORITHM).generatePrivate(new PKCS8EncodedKeySpec(Base64.getDecoder().decode(privateKey)));
	}

	/**
	 * 公钥加密，以Base64返回
	 */
	public static String encrypt(String content, PublicKey publicKey) throws Exception {
		// This is one doFinal over the whole input, so with a 2048-bit key any text longer than
		// 245 UTF-8 bytes makes the cipher throw; encrypt2048 covers longer text.
		return Base64.getEncoder().encodeToString(cipher(Cipher.ENCRYPT_MODE, publicKey).doFinal(content.getBytes(StandardCharsets.UTF_8)));
	}

	/**
	 * 私钥解密Base64密文
	 */
	public static String decrypt(String content, PrivateKey privateKey) throws Exception {
		return new String(cipher(Cipher.DECRYPT_MODE, privateKey).doFinal(Base64.getDecoder().decode(content)), StandardCharsets.UTF_8);
	}

	/**
	 * 2048位公钥分块加密，以Base64返回
	 */
	public static String encrypt2048(String content, PublicKey publicKey) throws Exception {
		byte[] data = content.getBytes(StandardCharsets.UTF_8);
		// For example, 300 bytes become chunks of 245 and 55 bytes, each encrypting to 256 bytes,
		// so the result is 512 bytes before Base64.
		return Base64.getEncoder().encodeToString(doFinal(cipher(Cipher.ENCRYPT_MODE, publicKey), data, MAX_ENCRYPT_BLOCK_2048));
	}

	/**
	 * 2048位私钥分块解密Base64密文
	 */
	public static String decrypt2048(String content, PrivateKey privateKey) throws Exception {
		byte[] data = Base64.getDecoder().decode(content);
		// Decoded ciphertext must consist of whole 256-byte blocks; 512 bytes decrypt as two
		// blocks whose plaintexts join in order.
		return new String(doFinal(cipher(Cipher.DECRYPT_MODE, privateKey), data, MAX_DECRYPT_BLOCK_2048), StandardCharsets.UTF_8);
	}

	/**
	 * 由私钥和公钥文本创建hutool的RSA
	 */
	public static RSA createRSA(String privateKey, String publicKey) {
		return new RSA(privateKey, publicKey);
	}

	private static Cipher cipher(int mode, Key key) throws Exception {
		// A new instance per call matters because a JDK Cipher is not safe to share between
		// threads.
		Cipher cipher = Cipher.getInstance(ALGORITHMS);
		cipher.init(mode, key);
		return cipher;
	}

	private static byte[] doFinal(Cipher cipher, byte[] data, int blockSize) throws Exception {
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		// Each pass takes the next chunk, and the last one is shortened by Math.min. Empty data
		// skips the loop and yields an empty array.
		for (int offset = 0; offset < data.length; offset += blockSize) {
			out.write(cipher.doFinal(data, offset, Math.min(blockSize, data.length - offset)));
		}
		return out.toByteArray();
	}
}
