/*
 * Starts MainActivity under Robolectric against a local ShopServer, waits for the version check to
 * finish, then prints which page the web view loaded, which tabs are selected and whether the
 * update popup is open. The server is created before the activity so the check has something to
 * answer. The finally block stops the server even when setup throws.
 */
package com.selnezo.hyg.activity;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.widget.Button;

import com.selnezo.hyg.config.Config;
import com.selnezo.hyg.config.UrlIdentifier;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import shopserver.ShopServer;

/**
 * Starts the app as Android would, under Robolectric, against the shop server stand-in on this
 * machine, and prints what the screen shows. Not part of the test run: README names its command.
 */
@RunWith(RobolectricTestRunner.class)
public class StartApp {

	@Test
	public void start() throws Exception {
		ShopServer server = new ShopServer(UrlIdentifier.HYGURL, Config.getBaseUrl());
		try {
			ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class).setup();
			MainActivity activity = controller.get();
			// the version check runs behind the loading dialog: run the main looper until it closes
			for (int i = 0; i < 400 && ShadowDialog.getLatestDialog().isShowing(); i++) {
				shadowOf(Looper.getMainLooper()).idle();
				// Real sleeping gives the request's background threads time to answer. With at
				// most 400 rounds, the wait ends after about ten seconds even if the dialog stays
				// up.
				Thread.sleep(25);
			}
			// Joins the text of every selected tab, so two names in the output would mean more
			// than one tab is selected.
			String selected = "";
			for (Button tab : new Button[] { activity.btnMain, activity.btn_allGoods,
					activity.btn_newAnnounced, activity.btnAccount }) {
				if (tab.isSelected()) {
					selected += tab.getText() + " ";
				}
			}
			System.out.println("page loaded: " + shadowOf(activity.webView).getLastLoadedUrl());
			System.out.println("selected tab: " + selected.trim());
			System.out.println("update prompt shown: " + activity.updateApp_Popupwindow.isShowing());
			controller.destroy();
		} finally {
			server.stop();
		}
	}
}
