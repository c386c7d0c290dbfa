/*
 * Interprets flag strings. The constants sit on the left, so a null argument gives false instead
 * of throwing.
 */
package com.selnezo.hyg.util;

public class FormatUtils {

	/**
	 * "1" or "true" (any case) is true; anything else, null too, is false.
	 */
	public static boolean strToBoolean(String str) {
		return "1".equals(str) || "true".equalsIgnoreCase(str);
	}
}
