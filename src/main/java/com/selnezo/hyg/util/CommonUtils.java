/*
 * Hands out extra names made of a fixed prefix and a growing counter.
 */
package com.selnezo.hyg.util;

public class CommonUtils {
	public static final String EXTRA_NAME_PREFIX = "enp_";
	
	public static int sExtraNameIndex;
	
	static {
		sExtraNameIndex = 0;
	}
	
	/**
	 * Pre-increments, so the first call returns "enp_1".
	 */
	public static String nextExtraName() {
		return EXTRA_NAME_PREFIX + ++sExtraNameIndex;
	}
}
