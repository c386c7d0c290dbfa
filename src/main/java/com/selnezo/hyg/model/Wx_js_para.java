/*
 * Has no getters: Gson reads the private fields directly, so the field names are the JSON keys the
 * server receives.
 */
package com.selnezo.hyg.model;

/**
 * The values a page gives for a WeChat payment; sent with Gson as the Data of WeixinAppPay.
 */
public class Wx_js_para {
	private int type;
	private int uid;
	private int money;
	private String orderno;

	public Wx_js_para(int type, int uid, int money, String orderno) {
		this.type = type;
		this.uid = uid;
		this.money = money;
		this.orderno = orderno;
	}
}
