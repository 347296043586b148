/*
 * Encodes the UTF-8 bytes of a string as standard Base64 text, and decodes Base64 text back into a
 * UTF-8 string.
 */
package com.lc.ibps.base.core.encrypt;

import java.io.UnsupportedEncodingException;

/**
 * Base64编解码(UTF-8文本)
 */
public class Base64 {

	private static final String CHARSET = "UTF-8";

	public static String encodeBase64(String data) throws UnsupportedEncodingException {
		return java.util.Base64.getEncoder().encodeToString(data.getBytes(CHARSET));
	}

	/**
	 * Input that is not valid Base64 makes the JDK decoder throw IllegalArgumentException.
	 */
	public static String decodeBase64(String data) throws UnsupportedEncodingException {
		return new String(java.util.Base64.getDecoder().decode(data), CHARSET);
	}
}
