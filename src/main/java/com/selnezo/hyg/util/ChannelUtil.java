/*
 * Finds the channel name among the installed APK's entry names and caches it in SharedPreferences
 * on first use. An APK without such an entry caches the empty string, and since that is not null,
 * the file is never read again.
 */
package com.selnezo.hyg.util;

import android.content.Context;

import java.util.Enumeration;
import java.util.zip.ZipEntry;
import java.util.zip.ZipFile;

/**
 * The channel the installed package was built for: an entry META-INF/channel_<name> in the APK,
 * remembered in SharedPreferences; empty when the package names none.
 */
public class ChannelUtil {
	private static final String KEY = "channel";
	private static final String PREFIX = "META-INF/channel_";

	public static String getChannel(Context context) {
		String channel = SPUtils.getString(KEY, null);
		if (channel == null) {
			channel = readChannel(context.getApplicationInfo().sourceDir);
			SPUtils.putString(KEY, channel);
		}
		return channel;
	}

	private static String readChannel(String apkPath) {
		// Try-with-resources closes the zip on every path, and a read error is printed and treated
		// like a missing entry. For example, entry META-INF/channel_abc gives "abc"; the first
		// matching entry wins.
		try (ZipFile zip = new ZipFile(apkPath)) {
			Enumeration<? extends ZipEntry> entries = zip.entries();
			while (entries.hasMoreElements()) {
				String name = entries.nextElement().getName();
				if (name.startsWith(PREFIX)) {
					return name.substring(PREFIX.length());
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		return "";
	}
}
