package com.selnezo.hyg.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.widget.Button;

import com.selnezo.hyg.config.UrlIdentifier;
import com.selnezo.hyg.dialog.ClipDialog;
import com.selnezo.hyg.model.event.CheckVersionUpdateEvent;
import com.selnezo.hyg.util.FileUtils;

import java.io.File;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;

public class MainActivityTest extends AppTest {

	@Test
	public void startLoadsHomeMakesFolderAndChecksVersion() {
		File hyg = new File(FileUtils.DIR);
		new File(hyg, ".nomedia").delete();
		hyg.delete();
		MainActivity activity = startMain();

		assertEquals(UrlIdentifier.INDEX, shadowOf(activity.webView).getLastLoadedUrl());
		assertTrue(new File(FileUtils.DIR).isDirectory());
		assertTrue(ShadowDialog.getLatestDialog() instanceof ClipDialog);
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
		for (int i : new int[] { 3, 1, 2, 0 }) {
			tabs[i].performClick();
			shadowOf(Looper.getMainLooper()).idle();
			assertEquals(pages[i], shadowOf(activity.webView).getLastLoadedUrl());
			for (int j = 0; j < tabs.length; j++) {
				assertEquals(i == j, tabs[j].isSelected());
			}
		}
	}
}
