/*
 * Treats a null array and a zero-length array alike as empty.
 */
package com.selnezo.hyg.util;

public class ObjectUtils {

	public static boolean isEmpty(Object[] objs) {
		return objs == null || objs.length == 0;
	}
}
