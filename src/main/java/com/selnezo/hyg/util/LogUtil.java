/*
 * Logging is on from the start. Because the flag is static and shared, setDebug(false) silences
 * all three levels across the whole process.
 */
package com.selnezo.hyg.util;

import android.util.Log;

/**
 * Log工具类: writes only while debug is on.
 */
public class LogUtil {
	private static boolean sDebug = true;

	public static void setDebug(boolean debug) {
		sDebug = debug;
	}

	public static void i(String tag, String msg) {
		if (sDebug) {
			Log.i(tag, msg);
		}
	}

	public static void d(String tag, String msg) {
		if (sDebug) {
			Log.d(tag, msg);
		}
	}

	public static void e(String tag, String msg, Throwable tr) {
		if (sDebug) {
			Log.e(tag, msg, tr);
		}
	}
}
