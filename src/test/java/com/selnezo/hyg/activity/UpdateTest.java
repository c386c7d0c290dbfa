/*
 * Drives the app's update flow under Robolectric. Each test adds a release to the shop server kept
 * by AppTest and starts MainActivity, which is expected to have checked for a new version and
 * shown the update popup by the time startMain returns. The tests then work the popup's buttons.
 * The download half runs UpdateAppService against real HTTP servers on the loopback address and
 * checks three results: the saved package, the installer intent and the progress notification. The
 * activity, the service and the tests share state only through SPUtils preferences: "AppUri" holds
 * the package address and "Check_and_update" gates starting the service.
 */
package com.selnezo.hyg.activity;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.os.Environment;
import android.os.Looper;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.selnezo.hyg.R;
import com.selnezo.hyg.util.SPUtils;
import com.selnezo.hyg.util.UpdateAppService;
import com.sun.net.httpserver.HttpServer;

import java.io.File;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.file.Files;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ServiceController;

import shopserver.ShopServer;

public class UpdateTest extends AppTest {

	/**
	 * ShopServer answers CheckVersionUpdate with the release of highest innoversion for the asked
	 * system type, so this one is offered only where its innoversion beats every release already
	 * listed for type 1. Its file, release.apk, must also be a resource beside ShopServer, since
	 * the download context answers 404 for any file no release names or that isn't found there.
	 */
	private MainActivity startWithRelease(String innoversion, String isforced) {
		ShopServer.Release release = new ShopServer.Release();
		release.systemtype = "1";
		release.systemversion = "2.0";
		release.innoversion = innoversion;
		release.isforced = isforced;
		release.description = "newer";
		release.file = "release.apk";
		server.addRelease(release);
		return startMain();
	}

	@Test
	public void newerReleaseShowsPromptAndLaterClosesIt() {
		MainActivity activity = startWithRelease("2", "0");
		View popup = activity.updateApp_Popupwindow.getContentView();
		assertTrue(activity.updateApp_Popupwindow.isShowing());
		// With isforced "0" the update is optional, so the close icon must show and no_tel must
		// dismiss the popup.
		assertEquals(View.VISIBLE, popup.findViewById(R.id.img_close).getVisibility());

		popup.findViewById(R.id.no_tel).performClick();
		assertFalse(activity.updateApp_Popupwindow.isShowing());
	}

	@Test
	public void forcedReleaseHidesLaterAndClose() {
		MainActivity activity = startWithRelease("3", "1");
		View popup = activity.updateApp_Popupwindow.getContentView();
		assertTrue(activity.updateApp_Popupwindow.isShowing());
		// With isforced "1" the user must have no way to dismiss the prompt, so both no_tel and
		// img_close are gone.
		assertEquals(View.GONE, popup.findViewById(R.id.no_tel).getVisibility());
		assertEquals(View.GONE, popup.findViewById(R.id.img_close).getVisibility());
	}

	@Test
	public void updateNowDuringADownloadStartsNoSecondOne() {
		MainActivity activity = startWithRelease("2", "0");
		// Set after the popup is shown and before the tap, so the value is read when yes_tel is
		// handled: with "1" there, the tap must only close the popup and start no service.
		SPUtils.putString("Check_and_update", "1");
		activity.updateApp_Popupwindow.getContentView().findViewById(R.id.yes_tel).performClick();
		assertNull(shadowOf(activity).getNextStartedService());
		assertFalse(activity.updateApp_Popupwindow.isShowing());
	}

	@Test
	public void packageSentWithoutItsLengthOpensTheInstallerOnceWhole() throws Exception {
		// (byte) i wraps every 256, e.g. index 300 holds 44, so a dropped, repeated or reordered
		// 1000-byte chunk changes the file and fails the comparison.
		byte[] data = new byte[10000];
		for (int i = 0; i < data.length; i++) {
			data[i] = (byte) i;
		}
		// Port 0 lets the system pick a free port, read back below through getAddress.
		HttpServer chunked = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
		chunked.createContext("/", exchange -> {
			// In com.sun.net.httpserver a length of 0 means chunked transfer, so no Content-Length
			// is sent and the service must read until the stream ends rather than up to a known
			// size.
			exchange.sendResponseHeaders(200, 0);
			try (OutputStream out = exchange.getResponseBody()) {
				for (int i = 0; i < data.length; i += 1000) {
					out.write(data, i, 1000);
					// Flushing after each 1000 bytes sends them as separate chunks, so the body
					// reaches the service over several reads.
					out.flush();
				}
			}
		});
		chunked.start();
		// The service is built below without an intent of the app's own, so this preference is
		// where it finds the package address.
		SPUtils.putString("AppUri", "http://" + InetAddress.getLoopbackAddress().getHostAddress() + ":"
				+ chunked.getAddress().getPort() + "/release.apk");
		ServiceController<UpdateAppService> controller = Robolectric.buildService(UpdateAppService.class);
		controller.create().startCommand(0, 1);
		// The service empties "AppUri" once it is through with the download. The test takes that
		// as the end, stops the server, then idles the main looper so anything the service posted
		// to the main thread runs before the checks.
		waitFor(() -> SPUtils.getString("AppUri", "").isEmpty());
		chunked.stop(0);
		shadowOf(Looper.getMainLooper()).idle();

		// Exactly one installer start: the first read must find an activity and the second none,
		// so a download finished twice would fail here.
		assertNotNull(shadowOf(controller.get()).getNextStartedActivity());
		assertNull(shadowOf(controller.get()).getNextStartedActivity());
		File apk = new File(Environment.getExternalStorageDirectory(), "龙驹/app/FineHorse.apk");
		assertArrayEquals(data, Files.readAllBytes(apk.toPath()));
		Notification notification = shadowOf((NotificationManager) controller.get()
				.getSystemService(Context.NOTIFICATION_SERVICE)).getNotification(100);
		View shown = notification.contentView.apply(controller.get(), new FrameLayout(controller.get()));
		// The service posts under notification id 100, and its bar must reach 100 even though the
		// total size was never sent.
		assertEquals(100, ((ProgressBar) shown.findViewById(R.id.progressbar)).getProgress());
		controller.destroy();
	}

	@Test
	public void updateNowDownloadsThePackageAndOpensTheInstaller() throws Exception {
		MainActivity activity = startWithRelease("2", "0");
		activity.updateApp_Popupwindow.getContentView().findViewById(R.id.yes_tel).performClick();
		// The tap only asks for the service; Robolectric records the intent without running it, so
		// the service is built from that same intent by hand.
		Intent service = shadowOf(activity).getNextStartedService();
		assertEquals(UpdateAppService.class.getName(), service.getComponent().getClassName());

		ServiceController<UpdateAppService> controller = Robolectric.buildService(UpdateAppService.class, service);
		controller.create().startCommand(0, 1);
		Intent[] installer = new Intent[1];
		// peek leaves the intent queued, and the one-element array carries it out of the lambda,
		// which may only capture effectively final locals.
		waitFor(() -> (installer[0] = shadowOf(controller.get()).peekNextStartedActivity()) != null);

		File apk = new File(Environment.getExternalStorageDirectory(), "龙驹/app/FineHorse.apk");
		assertEquals(Intent.ACTION_VIEW, installer[0].getAction());
		assertEquals("application/vnd.android.package-archive", installer[0].getType());
		assertEquals("file://" + apk.getPath(), installer[0].getDataString());
		try (InputStream in = ShopServer.class.getResourceAsStream("release.apk")) {
			// ShopServer serves release.apk from this same resource, so the saved file must match
			// it byte for byte.
			assertArrayEquals(in.readAllBytes(), Files.readAllBytes(apk.toPath()));
		}
		NotificationManager manager = (NotificationManager) activity.getSystemService(Context.NOTIFICATION_SERVICE);
		Notification notification = shadowOf(manager).getNotification(100);
		// The finished notification must carry a content intent, a full progress bar and the
		// finished text checked below.
		assertNotNull(notification.contentIntent);
		View shown = notification.contentView.apply(activity, new FrameLayout(activity));
		assertEquals(100, ((ProgressBar) shown.findViewById(R.id.progressbar)).getProgress());
		assertEquals("已经下载成功、点击安装", ((TextView) shown.findViewById(R.id.tv_progress)).getText().toString());
		controller.destroy();
	}
}
