/*
 * Holds the crypt.* settings as a Spring configuration bean. It has an on/off switch that defaults
 * to false and an algorithm name that defaults to base64. The AES key or RSA private key, the RSA
 * public key, the IV and the DES key fall back to an empty value when their property is absent.
 * The getters only return what Spring injected, so they are meaningful only on the
 * container-managed instance.
 */
package com.lc.ibps.base.core.config;

import org.springframework.beans.factory.annotation.Value;
import org.springframework.context.annotation.Configuration;

@Configuration
public class CryptConfig {

	/**
	 * 密码加解密开关
	 */
	@Value("${crypt.encrypt.enabled:false}")
	private boolean encrypt;

	/**
	 * 加密算法: base64, aes, rsa, rsa512
	 */
	@Value("${crypt.encrypt.name:base64}")
	private String encryptName;

	/**
	 * 主密钥(aes密钥或rsa私钥)
	 */
	@Value("${crypt.primary.key:}")
	private String primaryKey;

	/**
	 * rsa公钥
	 */
	@Value("${crypt.public.key:}")
	private String publicKey;

	/**
	 * aes偏移量
	 */
	@Value("${crypt.iv.key:}")
	private String ivKey;

	/**
	 * des密钥(8个字符)
	 */
	@Value("${crypt.des.key:}")
	private String desKey;

	/**
	 * 密码加解密开关
	 */
	public boolean isEncrypt() {
		return encrypt;
	}

	/**
	 * 加密算法
	 */
	public String getEncryptName() {
		return encryptName;
	}

	/**
	 * 主密钥
	 */
	public String getPrimaryKey() {
		return primaryKey;
	}

	/**
	 * rsa公钥
	 */
	public String getPublicKey() {
		return publicKey;
	}

	/**
	 * aes偏移量
	 */
	public String getIvKey() {
		return ivKey;
	}

	/**
	 * des密钥
	 */
	public String getDesKey() {
		return desKey;
	}
}
