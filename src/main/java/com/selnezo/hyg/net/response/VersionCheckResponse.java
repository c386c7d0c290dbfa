/*
 * Response carrying version-check data in result; it skips signature checking, so isPerfectRight
 * depends only on the returned code.
 */
package com.selnezo.hyg.net.response;

import com.selnezo.hyg.model.result.VersionCheckData;
import com.selnezo.hyg.net.response.base.BaseResponse;

/**
 * 版本检测
 *
 */
public class VersionCheckResponse extends BaseResponse {

	private static final long serialVersionUID = 600811507928132758L;
	
	/**
	 * There is no setter; the value is only read through getResult and toString.
	 */
	private VersionCheckData result;

	public VersionCheckData getResult() {
		return result;
	}

	@Override
	public String toString() {
		return "VersionCheckResponse{" +
				"result=" + result +
				"} " + super.toString();
	}

	@Override
	protected boolean isPassSign() {
		return true;
	}
}
