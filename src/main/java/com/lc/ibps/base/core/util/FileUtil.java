/*
 * Reads an input stream fully into a byte array and closes it whether or not reading succeeds.
 * IOException is rethrown as the unchecked BaseException.
 */
package com.lc.ibps.base.core.util;

import com.lc.ibps.base.core.exception.BaseException;

import java.io.IOException;
import java.io.InputStream;

/**
 * 文件工具类
 */
public class FileUtil {

	/**
	 * 读取流的全部字节并关闭流
	 */
	public static byte[] readByte(InputStream is) {
		try (InputStream in = is) {
			return in.readAllBytes();
		} catch (IOException e) {
			throw new BaseException(e.getMessage(), e);
		}
	}
}
