/*
 * Every call reopens the private preferences file "hyg" through App.getInstance(). putString uses
 * commit, so the value is on disk when the call returns, at the cost of blocking the caller.
 */
package com.selnezo.hyg.util;

import android.content.Context;
import android.content.SharedPreferences;

import com.selnezo.hyg.App;

/**
 * The app's SharedPreferences
 */
public class SPUtils {
	private static final String NAME = "hyg";

	private static SharedPreferences getSP() {
		return App.getInstance().getSharedPreferences(NAME, Context.MODE_PRIVATE);
	}

	public static String getString(String key, String defValue) {
		return getSP().getString(key, defValue);
	}

	public static void putString(String key, String value) {
		getSP().edit().putString(key, value).commit();
	}
}
