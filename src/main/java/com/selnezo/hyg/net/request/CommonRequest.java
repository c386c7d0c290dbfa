/*
 * Wraps BaseRequest so that a CommonParams object is sent as a JSON body. The params are
 * serialized with Gson and stored as entity data. On request(), a RequestHolder carrying this
 * request, its params and the handler is attached to a JsonHttpResponseHandler, and then
 * BaseRequest performs the call.
 */
package com.selnezo.hyg.net.request;

import android.content.Context;

import com.selnezo.hyg.net.handler.JsonHttpResponseHandler;
import com.selnezo.hyg.net.request.base.BaseRequest;
import com.selnezo.hyg.net.request.holder.RequestHolder;
import com.selnezo.hyg.net.request.params.base.CommonParams;
import com.selnezo.hyg.util.StringUtils;
import com.google.gson.Gson;
import com.loopj.android.http.AsyncHttpResponseHandler;
import com.loopj.android.http.RequestHandle;

/**
 * 类描述：公共请求
 */
public class CommonRequest extends BaseRequest {

    /**
     * The last params passed to resetRequestParams, kept so the RequestHolder can carry them.
     */
    private CommonParams mParams;

    public CommonRequest(Context context) {
        super(context);
    }

    public CommonRequest(Context context, String RequestUrl, CommonParams params) {

        this(context);
        this.setUrl(RequestUrl);
        this.setRequestParams(params);
    }

    public <T extends CommonParams> boolean setRequestParams(T params) {
  
        return resetRequestParams(params);
    }

    /**
     * Replaces the body with the params' Gson JSON; storing entity data clears any form params, so
     * POST and PUT send JSON. It returns false only when the JSON string is empty, leaving the old
     * body while mParams is still replaced.
     */
    public <T extends CommonParams> boolean resetRequestParams(T params) {
  
        this.mParams = params;
        boolean isSetParams = false;
        String strJson = new Gson().toJson(params);
        if (!StringUtils.isEmpty(strJson)) {
            this.setRequestEntityData(strJson);
            isSetParams = true;
        }
        return isSetParams;
    }

    @Override
    public RequestHandle request(AsyncHttpResponseHandler responseHandler) {

        this.setRequestHolder(responseHandler);
        return super.request(responseHandler);
    }

    private boolean isGetSession;
    /**
     * Only a JsonHttpResponseHandler gets a holder, and only while isGetSession is false; any
     * other handler is sent on unchanged.
     */
    private void setRequestHolder(AsyncHttpResponseHandler responseHandler) {

        if (!isGetSession && responseHandler instanceof JsonHttpResponseHandler) {
            JsonHttpResponseHandler<?> handler = (JsonHttpResponseHandler) responseHandler;
            handler.setRequestHolder(new RequestHolder(mContext, this, this.mParams, handler));
        }
    }
}
