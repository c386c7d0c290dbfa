/*
 * Builds small zip files with chosen entry names and points the application's sourceDir at them.
 * It then checks the channel ChannelActivity shows and the one ChannelUtil caches.
 */
package com.selnezo.hyg.activity;

import static org.junit.Assert.assertEquals;

import android.content.pm.ApplicationInfo;

import com.selnezo.hyg.util.ChannelUtil;

import java.io.File;
import java.io.FileOutputStream;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

public class ChannelActivityTest extends AppTest {

	/** Installs a package holding the given entries as the app's own. */
	private static void install(String... entries) throws Exception {
		// ChannelUtil only looks at entry names, so the entries are left empty; the file is
		// removed when the JVM exits.
		File apk = File.createTempFile("hyg", ".apk");
		apk.deleteOnExit();
		try (ZipOutputStream zip = new ZipOutputStream(new FileOutputStream(apk))) {
			zip.putNextEntry(new ZipEntry("AndroidManifest.xml"));
			for (String entry : entries) {
				zip.putNextEntry(new ZipEntry(entry));
			}
		}
		RuntimeEnvironment.getApplication().getApplicationInfo().sourceDir = apk.getPath();
	}

	private String shownChannel() {
		return start(Robolectric.buildActivity(ChannelActivity.class)).tv_channel.getText().toString();
	}

	@Test
	public void showsThePackagesChannelAndRemembersIt() throws Exception {
		install("META-INF/MANIFEST.MF", "META-INF/channel_huawei");
		assertEquals("huawei", shownChannel());

		// A second package names another channel, yet the first answer stays, because ChannelUtil
		// cached it in SharedPreferences.
		install("META-INF/channel_xiaomi");
		assertEquals("huawei", ChannelUtil.getChannel(RuntimeEnvironment.getApplication()));
	}

	@Test
	public void showsThePlaceholderWhenThePackageNamesNone() throws Exception {
		install("META-INF/MANIFEST.MF");
		// With no channel entry, the screen is expected to show its placeholder text for both
		// values.
		assertEquals("历史数据:空\n现在数据:空", shownChannel());
	}
}
