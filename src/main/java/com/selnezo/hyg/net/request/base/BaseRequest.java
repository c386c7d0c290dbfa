/*
 * Holds one HTTP call's method, URL and payload, and performs it through a new RequestManager. The
 * payload is either form RequestParams or a raw entity string, and the setters keep the two
 * mutually exclusive. request() picks the matching RequestManager overload by method and by which
 * payload is set. Problems found before sending are reported to the handler's failure path instead
 * of thrown.
 */
package com.selnezo.hyg.net.request.base;

import android.content.Context;

import com.selnezo.hyg.R;
import com.selnezo.hyg.net.request.base.RequestManager.RequestMethod;
import com.selnezo.hyg.util.NetworkUtils;
import com.selnezo.hyg.util.RequestUtils;
import com.loopj.android.http.AsyncHttpResponseHandler;
import com.loopj.android.http.RequestHandle;
import com.loopj.android.http.RequestParams;

import java.util.Map;

public class BaseRequest {


    /**
     * POST unless a constructor or setRequestMethod changes it.
     */
    protected RequestMethod mRequestMethod = RequestMethod.POST;
    protected RequestParams mRequestParams;
    protected String mRequestEntityData;
    protected Context mContext;
    protected String mUrl;

    public BaseRequest(Context context) {
        this.mContext = context;
    }

    public BaseRequest(Context context, RequestMethod method) {
        this.mContext = context;
        this.mRequestMethod = method;
    }

    public void setRequestMethod(RequestMethod method) {
        this.mRequestMethod = method;
    }

    /**
     * Clearing the entity string makes POST and PUT send these as form params.
     */
    public void setRequestParams(RequestParams params) {

        this.mRequestParams = params;
        this.mRequestEntityData = null;
    }

    public void setRequestParams(Map params) {

        this.mRequestParams = new RequestParams(params);
        this.mRequestEntityData = null;
    }

    /**
     * Clearing mRequestParams makes request() send this string as a JSON body for POST and PUT.
     */
    public void setRequestEntityData(String requestEntityData) {

        this.mRequestEntityData = requestEntityData;
        this.mRequestParams = null;
    }

    public void setUrl(String url) {
        this.mUrl = url;
    }

    public String getUrl() {
        return this.mUrl;
    }

    public RequestHandle request(AsyncHttpResponseHandler responseHandler) {

        RequestHandle requestHandle = null;

        // A missing context, handler or URL, or no network, ends here with a failure callback
        // carrying a string resource, and null is returned.
        if (mContext == null || responseHandler == null || this.mUrl == null) {
            RequestUtils.callOnFailure(responseHandler, R.string.request_missing_data);
            return requestHandle;
        }

        if (!NetworkUtils.isNetworkOn(mContext)) {
            RequestUtils.callOnFailure(responseHandler, R.string.request_no_network);
            return requestHandle;
        }

        RequestManager requestMgr = new RequestManager(mContext);
        switch (this.mRequestMethod) {
            case GET:
                // GET sends only form params; any entity data is ignored.
                requestHandle = requestMgr.get(this.mUrl, this.mRequestParams, responseHandler);
                break;
            case POST:
                requestHandle = mRequestEntityData != null ?
                        requestMgr.post(this.mUrl, this.mRequestEntityData, responseHandler) :
                        requestMgr.post(this.mUrl, this.mRequestParams, responseHandler);
                break;
            case PUT:
                requestHandle = mRequestEntityData != null ?
                        requestMgr.put(this.mUrl, this.mRequestEntityData, responseHandler) :
                        requestMgr.put(this.mUrl, this.mRequestParams, responseHandler);
                break;
            case DELETE:
                // DELETE sends no payload at all.
                requestHandle = requestMgr.delete(this.mUrl, responseHandler);
                break;
        }

        return requestHandle;
    }
}
