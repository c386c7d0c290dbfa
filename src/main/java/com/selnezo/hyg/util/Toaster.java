/*
 * Shows short or long toasts through one static context taken from the application. init must run
 * before any show method, because every show method reads sContext.
 */
package com.selnezo.hyg.util;

import android.content.Context;
import android.widget.Toast;

import com.selnezo.hyg.App;

/**
 * Toast工具类
 *
 */
public class Toaster {
	/** 上下文对象 */
	private static Context sContext;
	
	/**
	 * 初始化Toast
	 */
	public static void init() {
		sContext = App.getInstance();
	}
	
	/**
	 * Text短提示
	 * @param text    提示内容
	 */
	public static void showShortToast(CharSequence text) {
		Toast.makeText(sContext, text, Toast.LENGTH_SHORT).show();
	}
	
	/**
	 * Resource短提示
	 * @param resourceId 提示资源
	 */
	public static void showShortToast(int resourceId) {
		// Resolves the string first, so an unknown id fails here before any toast is made.
		showShortToast(sContext.getResources().getString(resourceId));
	}
	
	/**
	 * Text长提示
	 * @param text    提示内容
	 */
	public static void showLongToast(CharSequence text) {
		Toast.makeText(sContext, text, Toast.LENGTH_LONG).show();
	}
	
	/**
	 * Resource长提示
	 * @param resourceId 提示资源
	 */
	public static void showLongToast(int resourceId) {
		showLongToast(sContext.getResources().getString(resourceId));
	}
}
