/*
 * Widens with a mask so the sign bit is kept as value: -1 becomes 4294967295.
 */
package com.selnezo.hyg.util;

public class ToUnsigned {

	public static long getUnSignedLong(int data) {
		return data & 0xFFFFFFFFL;
	}
}
