/*
 * Reads facts about the device through the Context: the app's own version from the PackageManager,
 * the screen size from the display metrics, and whether the package com.tencent.mm is installed.
 */
package com.selnezo.hyg.util;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.util.DisplayMetrics;

public class AppUtil {

	/**
	 * The app's own version: 1 gives its versionCode as text, anything else its versionName.
	 */
	public static String Get_the_system(Context context, int type) {
		try {
			PackageInfo info = context.getPackageManager().getPackageInfo(context.getPackageName(), 0);
			return type == 1 ? String.valueOf(info.versionCode) : info.versionName;
		} catch (PackageManager.NameNotFoundException e) {
			return null;
		}
	}

	/**
	 * {width, height} of the screen in pixels.
	 */
	public static int[] getScreenDispaly(Context context) {
		DisplayMetrics dm = context.getResources().getDisplayMetrics();
		return new int[] { dm.widthPixels, dm.heightPixels };
	}

	/**
	 * Whether WeChat (com.tencent.mm) is installed.
	 */
	public static boolean isWeixinAvilible(Context context) {
		try {
			// Finding any package info, even with flags 0, means the package is installed.
			// PaymentTest installs one in the shadow PackageManager to make this return true.
			context.getPackageManager().getPackageInfo("com.tencent.mm", 0);
			return true;
		} catch (PackageManager.NameNotFoundException e) {
			return false;
		}
	}
}
