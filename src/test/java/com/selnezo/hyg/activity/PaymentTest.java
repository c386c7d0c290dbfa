/*
 * Drives a page payment end to end: the bridge call from the page, the order request to the local
 * server, the pay screen it starts, and the result that loads the order's result page.
 */
package com.selnezo.hyg.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.content.pm.PackageInfo;

import com.ipaynow.plugin.api.PayActivity;
import com.selnezo.hyg.R;
import com.selnezo.hyg.config.UrlIdentifier;
import com.selnezo.hyg.model.event.WeixinPayEvent;
import com.xqt.now.paysdk.XqtPay;

import java.lang.reflect.Method;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.ShadowDialog;

public class PaymentTest extends AppTest {

	/** Calls hyg20161011.hyg_wxpay as a page does. */
	private static void payFromPage(MainActivity activity) throws Exception {
		// The arguments are type 1, uid 42, money 100 and order NO1001, the same values the
		// assertions below expect to find in XqtPay.
		Object bridge = shadowOf(activity.webView).getJavascriptInterface("hyg20161011");
		Method pay = bridge.getClass().getMethod("hyg_wxpay", int.class, int.class, int.class, String.class);
		pay.setAccessible(true);
		pay.invoke(bridge, 1, 42, 100, "NO1001");
	}

	@Test
	public void pagePaymentMakesTheOrderRunsThePaySdkAndLoadsBackurl() throws Exception {
		MainActivity activity = startMain();
		// Installs a package named com.tencent.mm so that AppUtil.isWeixinAvilible reports true.
		PackageInfo weixin = new PackageInfo();
		weixin.packageName = "com.tencent.mm";
		shadowOf(activity.getPackageManager()).installPackage(weixin);
		// Cleared so that the payment's event lands at index 0.
		events.clear();
		payFromPage(activity);

		// A one-element array is used because the lambda cannot assign a local variable.
		ShadowActivity.IntentForResult[] pay = new ShadowActivity.IntentForResult[1];
		waitFor(() -> (pay[0] = shadowOf(activity).peekNextStartedActivityForResult()) != null);
		assertTrue(((WeixinPayEvent) events.get(0)).isSuccess());
		assertEquals("NO1001", XqtPay.mhtOrderNo);
		assertEquals("100", XqtPay.mhtOrderAmt);
		assertEquals("42", XqtPay.consumerId);
		for (Dialog dialog : ShadowDialog.getShownDialogs()) {
			assertFalse(dialog.isShowing());
		}

		// Runs the pay screen with the intent the app sent. Its result, respCode "02", is fed back
		// through receiveResult, after which the page loads payresult.html for the order.
		Activity payScreen = start(Robolectric.buildActivity(PayActivity.class, pay[0].intent));
		Intent answer = shadowOf(payScreen).getResultIntent();
		assertEquals("02", answer.getStringExtra("respCode"));
		shadowOf(activity).receiveResult(pay[0].intent, shadowOf(payScreen).getResultCode(), answer);
		assertEquals(UrlIdentifier.HYGURL + "mobile/payresult.html?orderno=NO1001",
				shadowOf(activity.webView).getLastLoadedUrl());
	}

	@Test
	public void withoutWeixinToastsAndSendsNothing() throws Exception {
		MainActivity activity = startMain();
		events.clear();
		payFromPage(activity);
		// The condition holds at once, so the looper never idles; the checks below see only what
		// the bridge call did directly.
		waitFor(() -> true);

		assertEquals(activity.getString(R.string.noweixin), ShadowToast.getTextOfLatestToast());
		assertTrue(events.isEmpty());
	}
}
