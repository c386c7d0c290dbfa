/*
 * Decodes bytes as UTF-8 and tests strings: "  " is blank but not empty, and null counts as both.
 */
package com.selnezo.hyg.util;

import java.nio.charset.Charset;

public class StringUtils {

	public static String byteArrayToString(byte[] bytes) {
		return new String(bytes, Charset.forName("UTF-8"));
	}

	public static boolean isEmpty(String str) {
		return str == null || str.length() == 0;
	}

	public static boolean isBlank(String str) {
		return str == null || str.trim().length() == 0;
	}
}
