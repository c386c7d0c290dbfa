/*
 * Reads app strings through App.getInstance(), so it works only after App.onCreate.
 */
package com.selnezo.hyg.util;

import com.selnezo.hyg.App;

public class ResourceUtils {

	public static String getString(int resId) {
		return App.getInstance().getString(resId);
	}
}
