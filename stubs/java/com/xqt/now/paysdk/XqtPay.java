/*
 * Stand-in for the XQT payment SDK, a billing service that can't be had here (see README).
 * Transit checks the order fields and hands them on as one payData string; it takes no payment.
 */
package com.xqt.now.paysdk;

import android.app.Activity;

public class XqtPay {
	public static String mhtOrderNo;
	public static String payChannelType;
	public static String consumerId;
	public static String mhtOrderName;
	public static String mhtOrderDetail;
	public static String mhtOrderAmt;
	public static String notifyUrl;
	public static String superid;
	public static String sign;

	public interface XqtPayListener {
		void success(String payData);

		void error(String msg);
	}

	/**
	 * Answers error when the order has no number, amount or sign, else success with the order's
	 * fields as key=value pairs joined by '&amp;'.
	 */
	public static void Transit(Activity activity, XqtPayListener listener) {
		if (isEmpty(mhtOrderNo) || isEmpty(mhtOrderAmt) || isEmpty(sign)) {
			listener.error("order incomplete");
			return;
		}
		listener.success("mhtOrderNo=" + mhtOrderNo + "&payChannelType=" + payChannelType
				+ "&consumerId=" + consumerId + "&mhtOrderName=" + mhtOrderName
				+ "&mhtOrderDetail=" + mhtOrderDetail + "&mhtOrderAmt=" + mhtOrderAmt
				+ "&notifyUrl=" + notifyUrl + "&superid=" + superid + "&sign=" + sign);
	}

	private static boolean isEmpty(String s) {
		return s == null || s.length() == 0;
	}
}
