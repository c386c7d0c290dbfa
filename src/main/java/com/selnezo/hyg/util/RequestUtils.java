/*
 * Helpers for HTTP handling: they fire a failure callback on a response handler with a message,
 * and sort server error codes into login, frozen account, session, goods and overdue cases.
 */
package com.selnezo.hyg.util;

import com.selnezo.hyg.config.CConstants;
import com.loopj.android.http.AsyncHttpResponseHandler;

import org.apache.http.Header;

/**
 * RequestUtils
 * 
 */
public class RequestUtils {
	
	/**
	 * 调用 Http请求失败 
	 * 
	 * @param responseHandler 请求的响应函数
	 * @param stringResourceId 提示文字资源ID
	 */
	public static void callOnFailure(AsyncHttpResponseHandler responseHandler, int stringResourceId) {
		callOnFailure(responseHandler, ResourceUtils.getString(stringResourceId));
	}
	
	/**
	 * 调用 Http请求失败 
	 * 
	 * @param responseHandler 请求的响应函数
	 * @param msg 提示信息
	 */
	public static void callOnFailure(AsyncHttpResponseHandler responseHandler, String msg) {
		// Calls onFailure directly on the current thread with status 0, no headers, the message
		// bytes in the default charset and no exception.
		responseHandler.onFailure(0, new Header[0], msg.getBytes(), null);
	}

	public static boolean isUserNotLogin(String code) {
		return CConstants.ErrorCode.USER_NOT_LOGIN.equals(code);
	}

	public static boolean isAccountFrozen(String code) {
		return CConstants.ErrorCode.ACCOUNT_FROZEN.equals(code);
	}

	public static boolean needToRetrieveSession(String code) {
		return CConstants.ErrorCode.SESSION_OUT_OF_DATE.equals(code)
				|| CConstants.ErrorCode.SESSION_ERROR.equals(code)
				|| CConstants.ErrorCode.SESSION_NOT_EXIST.equals(code);
	}

	/**
	 * Includes E_GOODS_10, so every code accepted by isGoodsInfoWithdrawn is accepted here too.
	 */
	public static boolean isGoodsInfoDisable(String code) {
		return CConstants.ErrorCode.E_GOODS_7.equals(code)
				|| CConstants.ErrorCode.E_GOODS_8.equals(code)
				|| CConstants.ErrorCode.E_GOODS_9.equals(code)
				|| CConstants.ErrorCode.E_GOODS_10.equals(code);
	}

	public static boolean isGoodsInfoWithdrawn(String code) {
		return CConstants.ErrorCode.E_GOODS_10.equals(code);
	}

	public static boolean isStatusOverdue(String code) {

		// Unlike the other checks, this calls equals on code, so a null code throws
		// NullPointerException instead of returning false.
		return code.equals(CConstants.ErrorCode.E_SYS_9)
				|| code.equals(CConstants.ErrorCode.E_GOODS_3);
	}
}
