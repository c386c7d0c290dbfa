/*
 * Drives MainActivity after its version check has finished. It covers the first page and the
 * folder the activity creates, tab switching, the back key, the retry view shown on a failed load,
 * and the page bridge.
 */
package com.selnezo.hyg.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.KeyEvent;
import android.view.View;
import android.webkit.WebViewClient;
import android.widget.Button;

import com.selnezo.hyg.R;
import com.selnezo.hyg.config.UrlIdentifier;
import com.selnezo.hyg.dialog.ClipDialog;
import com.selnezo.hyg.model.event.CheckVersionUpdateEvent;
import com.selnezo.hyg.util.FileUtils;

import java.io.File;
import java.lang.reflect.Method;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.ShadowWebView;

public class MainActivityTest extends AppTest {

	@Test
	public void startLoadsHomeMakesFolderAndChecksVersion() {
		// A folder can only be deleted once it is empty, so .nomedia goes first; starting the
		// activity must then recreate the folder.
		File hyg = new File(FileUtils.DIR);
		new File(hyg, ".nomedia").delete();
		hyg.delete();
		MainActivity activity = startMain();

		assertEquals(UrlIdentifier.INDEX, shadowOf(activity.webView).getLastLoadedUrl());
		assertTrue(new File(FileUtils.DIR).isDirectory());
		// The loading dialog shown during the check is a ClipDialog. It is closed by now, since
		// startMain waited for that.
		assertTrue(ShadowDialog.getLatestDialog() instanceof ClipDialog);
		// The version check's event is the first one posted after start, carrying the local
		// server's answer parsed into its result.
		CheckVersionUpdateEvent check = (CheckVersionUpdateEvent) events.get(0);
		assertTrue(check.isSuccess());
		assertEquals("1", check.getCheckVersionUpdateResult().getInnoversion());
		assertFalse(activity.updateApp_Popupwindow.isShowing());
	}

	@Test
	public void eachTabLoadsItsPageAndIsTheOnlyOneSelected() {
		MainActivity activity = startMain();
		Button[] tabs = { activity.btnMain, activity.btn_allGoods, activity.btn_newAnnounced, activity.btnAccount };
		String[] pages = { UrlIdentifier.INDEX, UrlIdentifier.ALL_GOODS, UrlIdentifier.NEW_ANNOUNCED,
				UrlIdentifier.USER_INFO };
		// Visits the account tab first so every click changes the selection, and ends on the home
		// tab to check the way back. After each click, exactly one tab must be selected.
		for (int i : new int[] { 3, 1, 2, 0 }) {
			tabs[i].performClick();
			shadowOf(Looper.getMainLooper()).idle();
			assertEquals(pages[i], shadowOf(activity.webView).getLastLoadedUrl());
			for (int j = 0; j < tabs.length; j++) {
				assertEquals(i == j, tabs[j].isSelected());
			}
		}
	}

	@Test
	public void backGoesBackOnInnerPagesAndToastsOnATopPage() {
		MainActivity activity = startMain();
		ShadowWebView engine = shadowOf(activity.webView);
		// The shadow web view keeps no history of its own, so two entries are pushed to give the
		// first back press a page to return to.
		engine.performSuccessfulPageLoadClientCallbacks();
		engine.pushEntryToHistory(UrlIdentifier.INDEX);
		activity.webView.loadUrl(UrlIdentifier.HYGURL + "mobile/goods/7.html");
		engine.pushEntryToHistory(UrlIdentifier.HYGURL + "mobile/goods/7.html");
		shadowOf(Looper.getMainLooper()).idle();
		KeyEvent back = new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK);

		activity.onKeyDown(KeyEvent.KEYCODE_BACK, back);
		assertEquals(1, shadowOf(activity.webView).getGoBackInvocations());
		assertEquals(null, ShadowToast.getTextOfLatestToast());

		// On the second press there is no further goBack; instead a toast asks for another press
		// and the screen stays open.
		activity.onKeyDown(KeyEvent.KEYCODE_BACK, back);
		assertEquals(1, shadowOf(activity.webView).getGoBackInvocations());
		assertEquals(activity.getString(R.string.again_click_exit), ShadowToast.getTextOfLatestToast());
		assertFalse(activity.isFinishing());
	}

	@Test
	public void failedPageShowsRetryViewThatReloadsIt() throws Exception {
		MainActivity activity = startMain();
		String failing = UrlIdentifier.HYGURL + "mobile/goods/7.html";
		WebViewClient engine = shadowOf(activity.webView).getWebViewClient();
		int children = activity.webView.getChildCount();

		// The retry view is added as the web view's last child, as wide as the screen. Switching
		// tabs or clicking it removes it, and clicking it also reloads the failed address.
		engine.onReceivedError(activity.webView, WebViewClient.ERROR_CONNECT, "refused", failing);
		View retry = activity.webView.getChildAt(children);
		assertEquals(activity.getResources().getDisplayMetrics().widthPixels, retry.getLayoutParams().width);
		activity.btnMain.performClick();
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals(children, activity.webView.getChildCount());

		engine.onReceivedError(activity.webView, WebViewClient.ERROR_CONNECT, "refused", failing);
		activity.webView.getChildAt(children).performClick();
		assertEquals(children, activity.webView.getChildCount());
		assertEquals(failing, shadowOf(activity.webView).getLastLoadedUrl());

		// setAccessible lets the reflective call through even if the bridge's class is not public.
		Object bridge = shadowOf(activity.webView).getJavascriptInterface("hyg20161011");
		Method isApp = bridge.getClass().getMethod("hyg_isapp");
		isApp.setAccessible(true);
		assertEquals(true, isApp.invoke(bridge));
	}
}
