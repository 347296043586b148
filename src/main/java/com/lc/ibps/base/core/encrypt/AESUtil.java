/*
 * Encrypts and decrypts strings with AES in CBC mode and PKCS7 padding, either through a JDK
 * Cipher backed by a Bouncy Castle provider (encrypt, decrypt) or through cached Hutool AES
 * objects (createAES). encrypt returns hex text and decrypt decodes its input back to bytes before
 * deciphering, so the two round-trip with the same key and IV. The cache is a static concurrent
 * map shared by all callers.
 */
package com.lc.ibps.base.core.encrypt;

import cn.hutool.core.util.HexUtil;
import cn.hutool.crypto.SecureUtil;
import cn.hutool.crypto.symmetric.AES;

import com.google.common.collect.Maps;
import com.lc.ibps.base.core.config.CommonConfig;
import com.lc.ibps.base.core.util.BeanUtils;
import com.lc.ibps.base.core.util.EnvUtil;
import com.lc.ibps.base.core.util.string.StringUtil;

import java.nio.charset.StandardCharsets;
import java.security.spec.AlgorithmParameterSpec;
import java.util.Map;

import javax.crypto.Cipher;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

import org.bouncycastle.jce.provider.BouncyCastleProvider;

public class AESUtil {
	/**
	 * aes锁
	 */
    private static String LOCK_AES = "aes";
    /**
     * aes缓存容器
     */
    private static final Map<String, AES> AES_CACHE_MAP = Maps.newConcurrentMap();
	/**
	 * 密钥算法
	 */
	private static final String KEY_ALGORITHM = "AES";
    /**
     * 算法/模式/填充
     */
    private static final String ALGORITHMS = "AES/CBC/PKCS7Padding";
	/**
     * 单一密钥加密明文，以十六进制字符串返回
     *
     * @param content    需要加密的内容
     * @param primaryKey 加密密钥
     * @param ivKey      偏移量
     * @return 密文
     */
    public static String encrypt(String content, String primaryKey, String ivKey) throws Exception {
        try {
	        // The provider is passed explicitly because the transformation names PKCS7Padding; a
	        // new provider object is built on every call.
	        Cipher cipher = Cipher.getInstance(ALGORITHMS, new BouncyCastleProvider());
	        // Key and IV are taken as UTF-8 bytes: the key must come to 16, 24 or 32 bytes and the
	        // IV to 16, otherwise init throws.
	        AlgorithmParameterSpec paramSpec = new IvParameterSpec(ivKey.getBytes(StandardCharsets.UTF_8));
	        cipher.init(Cipher.ENCRYPT_MODE, new SecretKeySpec(primaryKey.getBytes(StandardCharsets.UTF_8), KEY_ALGORITHM), paramSpec);
	        byte[] result = cipher.doFinal(content.getBytes(StandardCharsets.UTF_8));
	        // Ciphertext is returned as hex, so a 16-byte block becomes 32 characters.
	        return HexUtil.encodeHexStr(result);
        } catch (Exception e) {
            throw e;
        }
    }

    /**
     * 单一密钥解密
     *
     * @param encryptStr 需要解密的内容
     * @param primaryKey 密钥
     * @param ivKey      偏移量
     * @return 明文字符串
     */
    public static String decrypt(String encryptStr, String primaryKey, String ivKey) throws Exception {
    	// SecureUtil.decode turns the text into bytes, which lets the hex produced by encrypt be
    	// read back here.
    	byte dataBytes[] = SecureUtil.decode(encryptStr);
        Cipher cipher = Cipher.getInstance(ALGORITHMS, new BouncyCastleProvider());
        AlgorithmParameterSpec paramSpec = new IvParameterSpec(ivKey.getBytes(StandardCharsets.UTF_8));
        cipher.init(Cipher.DECRYPT_MODE, new SecretKeySpec(primaryKey.getBytes(StandardCharsets.UTF_8), KEY_ALGORITHM), paramSpec);
        byte[] result = cipher.doFinal(dataBytes);
        return new String(result, StandardCharsets.UTF_8);
    }

    /**
     * 是否启用加解密锁定
     */
    private static boolean isEncryptLockEnabled() {
    	// A missing CommonConfig bean makes this return true, so the locked path is the fallback.
    	CommonConfig commonConfig = EnvUtil.getBean(CommonConfig.class);
		if(BeanUtils.isEmpty(commonConfig)){
    		return true;
		}
		return commonConfig.isEncryptLockEnabled();
	}

	public static AES createAES(String primaryKey, String ivKey){
		// For primaryKey "k1" and ivKey "v1" the cache key is "k1-v1".
		String key = StringUtil.build(primaryKey, "-", ivKey);
    	AES aes = AES_CACHE_MAP.get(key);
		if(BeanUtils.isEmpty(aes)) {
			if(isEncryptLockEnabled()){
				// With the lock on, construction is serialized and the map is checked again inside
				// the block.
				synchronized (LOCK_AES) {
		            aes = AES_CACHE_MAP.get(key);
		            if(BeanUtils.isEmpty(aes)) {
		            	// Hutool receives getBytes() in the platform default charset, unlike the
		            	// UTF-8 bytes used by encrypt and decrypt.
		            	aes = new AES("CBC", "PKCS7Padding", primaryKey.getBytes(), ivKey.getBytes());
		            }
		        }
			} else {
				aes = new AES("CBC", "PKCS7Padding", primaryKey.getBytes(), ivKey.getBytes());
			}
            // On the unlocked path, concurrent first callers may each build an instance, and the
            // last put replaces earlier ones.
            AES_CACHE_MAP.put(key, aes);
        }
        return aes;
    }
}
