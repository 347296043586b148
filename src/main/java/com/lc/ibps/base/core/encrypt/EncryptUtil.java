/*
 * Gathers hashing (MD5, SHA-256), hex conversion, DES encryption keyed from CryptConfig, and
 * password encryption that dispatches on a strategy name. The password methods read an on/off
 * switch, the strategy name and keys from the CryptConfig bean, then pick Base64, AES, RSA or
 * RSA-2048 code. For AES and plain RSA, the CommonConfig switch chooses between JDK Cipher code in
 * AESUtil and RSAUtil and Hutool objects. Configuration beans are looked up through EnvUtil on
 * each call, so no state is held here.
 */
package com.lc.ibps.base.core.encrypt;

import cn.hutool.core.util.StrUtil;
import cn.hutool.crypto.asymmetric.KeyType;
import cn.hutool.crypto.asymmetric.RSA;
import cn.hutool.crypto.symmetric.AES;

import com.lc.ibps.base.core.config.CommonConfig;
import com.lc.ibps.base.core.config.CryptConfig;
import com.lc.ibps.base.core.exception.BaseException;
import com.lc.ibps.base.core.util.BeanUtils;
import com.lc.ibps.base.core.util.EnvUtil;
import com.lc.ibps.base.core.util.FileUtil;
import com.lc.ibps.base.core.util.string.StringUtil;

import java.io.ByteArrayOutputStream;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStream;
import java.io.UnsupportedEncodingException;
import java.security.MessageDigest;

import javax.crypto.Cipher;
import javax.crypto.SecretKey;
import javax.crypto.SecretKeyFactory;
import javax.crypto.spec.DESKeySpec;
import javax.crypto.spec.IvParameterSpec;

import org.apache.commons.codec.digest.DigestUtils;
import org.apache.commons.io.IOUtils;

public class EncryptUtil {

    /**
     * Strategy names are matched case-insensitively, so "AES" and "aes" both select the AES
     * branch.
     */
    public static final String BASE_64 = "base64";

    public static final String AES = "aes";

    public static final String RSA = "rsa";

    /**
     * Selects RSAUtil's 2048 methods, which run whatever the JDK switch says.
     */
    public static final String RSA512 = "rsa512";

    /**
     * 密钥算法
     */
    private static final String KEY_ALGORITHM = "DES";
    /**
     * 算法/模式/填充
     */
    private static final String DEFAULT_CIPHER_ALGORITHM = "DES/CBC/PKCS5Padding";

    private EncryptUtil() {
    }

    public static String encryptMd5(String inStr) {
        // Uses the platform default charset, so non-ASCII input can hash differently on machines
        // with different defaults.
        return encryptMd5(inStr.getBytes());
    }

    public static String encryptMd5(byte[] bytes) {
        // Returns 32 lowercase hex characters.
        return DigestUtils.md5Hex(bytes);
    }

    /**
     * 对文件全文生成MD5摘要
     *
     * @param fileName 文件路径
     * @return MD5摘要码
     */
    public static String encryptFileMd5(String fileName) throws FileNotFoundException {
        // The stream is handed to encryptMd5(InputStream), which reads it through
        // FileUtil.readByte.
        FileInputStream is = new FileInputStream(fileName);
        return encryptMd5(is);
    }

    public static String encryptMd5(InputStream is) {
        return encryptMd5(FileUtil.readByte(is));
    }

    public static String encryptFileMd5(InputStream is) throws IOException {
        // Buffers the whole stream in memory before hashing; IOUtils.copy does not close the input
        // stream.
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        IOUtils.copy(is, out);
        return encryptMd5(out.toByteArray());
    }

    public static synchronized String encryptSha256(String inputStr) {
        try {
            MessageDigest md = MessageDigest.getInstance("SHA-256");
            // Hashes the UTF-8 bytes and returns the 32-byte digest Base64-encoded as 44
            // characters, not hex; any exception yields null.
            final byte[] digest = md.digest(inputStr.getBytes("UTF-8"));
            // use BASE64 encode
            return new String(org.apache.commons.codec.binary.Base64.encodeBase64(digest));
        } catch (Exception e) {
            return null;
        }
    }

    public static String byte2hex(byte[] b) { // 二进制转字符串
        StringBuilder hs = new StringBuilder();
        String stmp = "";
        for (int n = 0; n < b.length; n++) {
            // Masking with 0xFF maps a negative byte into 0 to 255, so byte -1 gives "ff";
            // single-digit values get a leading zero, so 10 becomes "0a".
            stmp = Integer.toHexString(b[n] & 0XFF);
            if (stmp.length() == 1) {
                hs.append("0").append(stmp);
            } else {
                hs.append(stmp);
            }
        }
        return hs.toString().toLowerCase();
    }


    public static String decrypt(String message, String key) {

        String result = "";

        try {
            // message must be hex text such as encrypt returns; each pair of characters becomes
            // one ciphertext byte.
            byte[] bytesrc = stringToBytes(message);
            Cipher cipher = Cipher.getInstance(DEFAULT_CIPHER_ALGORITHM);
            // The key's UTF-8 bytes serve as both DES key and IV, and DES in CBC mode needs an
            // 8-byte IV, so the key must be exactly 8 bytes or init fails. Any failure, including
            // bad padding from a wrong key, surfaces as BaseException.
            DESKeySpec desKeySpec = new DESKeySpec(key.getBytes("UTF-8"));
            SecretKeyFactory keyFactory = SecretKeyFactory.getInstance(KEY_ALGORITHM);
            SecretKey secretKey = keyFactory.generateSecret(desKeySpec);
            IvParameterSpec iv = new IvParameterSpec(key.getBytes("UTF-8"));
            cipher.init(Cipher.DECRYPT_MODE, secretKey, iv);
            byte[] retByte = cipher.doFinal(bytesrc);
            result = new String(retByte, "UTF-8");

        } catch (Exception e) {
            throw new BaseException(e.getMessage(), e);
        }

        return result;

    }

    public static String decrypt(String message) {
    	// Uses the DES key held by the CryptConfig bean.
    	return decrypt(message, getCryptConfig().getDesKey());
    }

    public static String encrypt(String message, String key) {

        byte[] retByte = new byte[0];

        try {
            Cipher cipher = Cipher.getInstance(DEFAULT_CIPHER_ALGORITHM);
            DESKeySpec desKeySpec = new DESKeySpec(key.getBytes("UTF-8"));
            SecretKeyFactory keyFactory = SecretKeyFactory.getInstance(KEY_ALGORITHM);
            SecretKey secretKey = keyFactory.generateSecret(desKeySpec);
            IvParameterSpec iv = new IvParameterSpec(key.getBytes("UTF-8"));
            cipher.init(Cipher.ENCRYPT_MODE, secretKey, iv);
            retByte = cipher.doFinal(message.getBytes("UTF-8"));

        } catch (Exception e) {
            throw new BaseException(e.getMessage(), e);
        }

        // Output is lowercase hex, two characters per byte, the form decrypt reads.
        return bytesToString(retByte);

    }

    public static String encrypt(String message) {
        return encrypt(message, getCryptConfig().getDesKey());
    }

    public static byte[] stringToBytes(String hex) {
        // Each pair of characters becomes one byte, so "0aff" gives {10, -1}; an odd trailing
        // character is dropped, and a non-hex pair throws NumberFormatException.
        byte[] bytes = new byte[hex.length() / 2];
        for (int i = 0; i < bytes.length; i++) {
            String byteString = hex.substring(2 * i, 2 * i + 2);
            int byteValue = Integer.parseInt(byteString, 16);
            bytes[i] = (byte) byteValue;
        }

        return bytes;
    }

    public static String bytesToString(byte[] b) {
        StringBuilder hexString = new StringBuilder();
        for (int i = 0; i < b.length; i++) {
            // Same masking and zero-padding as byte2hex, so byte 5 becomes "05".
            String byteHex = Integer.toHexString(0xff & b[i]);
            if (byteHex.length() < 2)
                byteHex = StringUtil.build("0", byteHex);
            hexString.append(byteHex);
        }

        return hexString.toString();
    }

    /**
     * 按对应的算法，解密用户密码
     */
    public static String decryptPassword(String originData, String encryptName, String primaryKey, String publicKey, String ivKey) {
        String data = originData;
        // Dispatches on encryptName (base64, aes, rsa, rsa512) ignoring case; any other name, null
        // included, reaches the final throw.
        if (BASE_64.equalsIgnoreCase(encryptName)) {
            try {
                // Delegates to Base64.decodeBase64 and wraps its UnsupportedEncodingException in a
                // RuntimeException.
                data = originData = Base64.decodeBase64(originData);
            } catch (UnsupportedEncodingException e) {
                throw new RuntimeException("字符集不支持");
            }
        } else if (AES.equalsIgnoreCase(encryptName)) {
        	// The JDK path reads the hex text that AESUtil.encrypt yields; the other path uses a
        	// cached AES from AESUtil.createAES.
        	if(isJdkEnabled()) {
        		try {
        			data = originData = AESUtil.decrypt(originData, primaryKey, ivKey);
				} catch (Exception e) {
					throw new RuntimeException(e);
				}
        	} else {
        		//如果输出是非ASCII，需要将此改为对应的字符集，不使用默认的字符集
                AES aes = AESUtil.createAES(primaryKey, ivKey);
                data = originData = aes.decryptStr(originData);
        	}
        } else if (RSA.equalsIgnoreCase(encryptName)) {
        	if(isJdkEnabled()) {
        		try {
        			// primaryKey is the private key text here, turned into a key object by
        			// RSAUtil.getPrivateKey; publicKey is used only in the Hutool branch.
        			data = originData = RSAUtil.decrypt(originData, RSAUtil.getPrivateKey(primaryKey));
				} catch (Exception e) {
					throw new RuntimeException(e);
				}
        	} else {
                RSA rsa = RSAUtil.createRSA(primaryKey, publicKey);
                // Hutool decrypts with the private key, and the result bytes are read as UTF-8.
                byte[] decrypt = rsa.decrypt(originData, KeyType.PrivateKey);
                data = originData = StrUtil.utf8Str(decrypt);
        	}

        } else if (RSA512.equalsIgnoreCase(encryptName)) {
        	try {
    			// No Hutool alternative exists for this strategy, and the JDK switch is not
    			// consulted.
    			data = originData = RSAUtil.decrypt2048(originData, RSAUtil.getPrivateKey(primaryKey));
			} catch (Exception e) {
				throw new RuntimeException(e);
			}
        } else {
            throw new RuntimeException("加密策略不支持");
        }
        return data;
    }
    
    private static CryptConfig getCryptConfig() {
    	return EnvUtil.getBean(CryptConfig.class);
    }

    /**
     * 按对应的算法，解密用户密码
     */
    public static String decryptPassword(String originData) {
    	CryptConfig cryptConfig = getCryptConfig();
    	// When encryption is switched off in CryptConfig, the input is returned unchanged.
    	if(!cryptConfig.isEncrypt()) {
    		return originData;
    	}
    	String encryptName = cryptConfig.getEncryptName();
    	String primaryKey = cryptConfig.getPrimaryKey();
    	String publicKey = cryptConfig.getPublicKey();
    	String ivKey = cryptConfig.getIvKey();
    	
        return decryptPassword(originData, encryptName, primaryKey, publicKey, ivKey);
    }


    /**
     * 按对应的算法，系统配置密码算法属性加密字符串
     */
    public static String encryptPassword(String originData) {
    	CryptConfig cryptConfig = getCryptConfig();
    	// Mirrors decryptPassword(String): values pass through when the switch is off; otherwise
    	// the configured strategy and keys are applied.
    	if(!cryptConfig.isEncrypt()) {
    		return originData;
    	}
    	
    	String encryptName = cryptConfig.getEncryptName();
    	String primaryKey = cryptConfig.getPrimaryKey();
    	String publicKey = cryptConfig.getPublicKey();
    	String ivKey = cryptConfig.getIvKey();
    	
        return encryptPassword(originData, encryptName, primaryKey, publicKey, ivKey);
    }

    /**
     * 按对应的算法，加密用户密码
     *
     * @param originData 要加密的内容
     * @return 加密后的内容
     */
    public static String encryptPassword(String originData, String encryptName, String primaryKey, String publicKey, String ivKey) {
        String data = originData;
        // Same strategy dispatch as decryptPassword, with the same exception for an unknown or
        // null name.
        if (BASE_64.equalsIgnoreCase(encryptName)) {
            try {
                data = originData = Base64.encodeBase64(originData);
            } catch (UnsupportedEncodingException e) {
                throw new RuntimeException("字符集不支持");
            }
        } else if (AES.equalsIgnoreCase(encryptName)) {
        	if(isJdkEnabled()) {
        		try {
        			data = originData = AESUtil.encrypt(originData, primaryKey, ivKey);
				} catch (Exception e) {
					throw new RuntimeException(e);
				}
        	} else {
        		//如果输出是非ASCII，需要将此改为对应的字符集，不使用默认的字符集
                AES aes = AESUtil.createAES(primaryKey, ivKey);
                // Hutool returns hex, the same text form that AESUtil.encrypt produces.
                data = originData = aes.encryptHex(originData);
        	}
        } else if (RSA.equalsIgnoreCase(encryptName)) {
        	if(isJdkEnabled()) {
        		try {
        			// Only the public key is used to encrypt; primaryKey plays no part in this
        			// branch.
        			data = originData = RSAUtil.encrypt(data, RSAUtil.getPublicKey(publicKey));
				} catch (Exception e) {
					throw new RuntimeException(e);
				}
        	} else {
                RSA rsa = RSAUtil.createRSA(primaryKey, publicKey);
                byte[] dataArr = rsa.encrypt(originData, KeyType.PublicKey);
                // Hutool's RSA output is returned Base64-encoded.
                data = originData = cn.hutool.core.codec.Base64.encode(dataArr);
        	}
        } else if (RSA512.equalsIgnoreCase(encryptName)) {
        	try {
    			data = originData = RSAUtil.encrypt2048(data, RSAUtil.getPublicKey(publicKey));
			} catch (Exception e) {
				throw new RuntimeException(e);
			}
        } else {
            throw new RuntimeException("加密策略不支持");
        }

        return data;
    }
    
    /**
     * 是否启用jdk加解密
     */
    private static boolean isJdkEnabled() {
    	// Without a CommonConfig bean the JDK path is chosen, the same as the property's default
    	// of true.
    	CommonConfig commonConfig = EnvUtil.getBean(CommonConfig.class);
		if(BeanUtils.isEmpty(commonConfig)){
    		return true;
		}
		return commonConfig.isEncryptJdkEnabled();
	}

    @Deprecated
    public static RSA createRSA(String primaryKey, String publicKey){
    	return RSAUtil.createRSA(primaryKey, publicKey);
    }
    
    @Deprecated
    public static AES createAES(String primaryKey, String ivKey){
    	// Delegates to AESUtil.createAES, so instances come from its shared cache.
    	return AESUtil.createAES(primaryKey, ivKey);
    }
    
}
