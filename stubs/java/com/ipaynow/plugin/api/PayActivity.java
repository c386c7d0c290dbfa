/*
 * Stand-in screen of the ipaynow payment plug-in (see README): nothing is ever paid here, so it
 * answers at once with respCode "02" and a message that the order was not paid.
 */
package com.ipaynow.plugin.api;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

public class PayActivity extends Activity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		Intent data = new Intent();
		data.putExtra("respCode", "02");
		data.putExtra("respMsg", "订单未支付");
		setResult(RESULT_CANCELED, data);
		finish();
	}
}
