/*
 * Reports the language code of the JVM's default locale, such as "en".
 */
package com.selnezo.hyg.util;

import java.util.Locale;

public class LocaleUtils {

	public static String getLanguage() {
		return Locale.getDefault().getLanguage();
	}
}
