/*
 * Stand-in for the ipaynow payment plug-in, a billing service that can't be had here (see README).
 * pay opens PayActivity, which answers unpaid through the caller's onActivityResult.
 */
package com.ipaynow.plugin.api;

import android.app.Activity;
import android.content.Intent;

public class IpaynowPlugin {
	public static final int REQUEST_PAY = 0x1234;

	public static void pay(Activity activity, String payData) {
		Intent intent = new Intent(activity, PayActivity.class);
		intent.putExtra("payData", payData);
		activity.startActivityForResult(intent, REQUEST_PAY);
	}
}
