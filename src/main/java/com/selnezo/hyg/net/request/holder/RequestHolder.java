/*
 * Bundles a request with its context, params and JSON response handler so they travel together.
 * CommonRequest builds one just before sending and hands it to the handler. The fields are plain
 * mutable references with getters and setters.
 */
package com.selnezo.hyg.net.request.holder;

import android.content.Context;

import com.selnezo.hyg.net.handler.JsonHttpResponseHandler;
import com.selnezo.hyg.net.request.CommonRequest;
import com.selnezo.hyg.net.request.params.base.CommonParams;

public class RequestHolder {

	private Context context;
	private CommonRequest commonRequest;
	private CommonParams params;
	private JsonHttpResponseHandler<?> handler;
	
	public RequestHolder(Context context, CommonRequest commonRequest, CommonParams params, JsonHttpResponseHandler<?> handler) {
		super();
		this.context = context;
		this.commonRequest = commonRequest;
		this.params = params;
		this.handler = handler;
	}

	public Context getContext() {
		return context;
	}

	public void setContext(Context context) {
		this.context = context;
	}

	public CommonRequest getCommonRequest() {
		return commonRequest;
	}

	public void setCommonRequest(CommonRequest commonRequest) {
		this.commonRequest = commonRequest;
	}

	public JsonHttpResponseHandler<?> getHandler() {
		return handler;
	}

	public void setHandler(JsonHttpResponseHandler<?> handler) {
		this.handler = handler;
	}

	public CommonParams getParams() {
		return params;
	}

	public void setParams(CommonParams params) {
		this.params = params;
	}

	/**
	 * Includes all four fields, so the output also relies on each field's own toString.
	 */
	@Override
	public String toString() {
		return "RequestHolder [context=" + context + ", commonRequest=" + commonRequest + ", params=" + params
				+ ", handler=" + handler + "]";
	}

}
