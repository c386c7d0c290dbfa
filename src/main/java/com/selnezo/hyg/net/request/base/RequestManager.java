/*
 * Performs calls on one AsyncHttpClient shared by all instances. It is created lazily on first use
 * and configured once with language and gzip headers, a 15-second timeout and one retry. Each
 * instance only supplies the Context that tags its requests, which cancelRequest matches on.
 * String payloads are wrapped as UTF-8 entities sent as application/json; form payloads go through
 * RequestParams.
 */
package com.selnezo.hyg.net.request.base;

import android.content.Context;
import android.util.Xml;

import com.selnezo.hyg.util.LocaleUtils;
import com.loopj.android.http.AsyncHttpClient;
import com.loopj.android.http.RequestHandle;
import com.loopj.android.http.RequestParams;
import com.loopj.android.http.ResponseHandlerInterface;

import java.io.UnsupportedEncodingException;

import org.apache.http.entity.StringEntity;

public class RequestManager {

    /**
     * Delay between retries, so the single retry starts without waiting.
     */
    private static final int RETRY_INTERVAL = 0; // milliseconds(0s)
    private static final int RETRIES = 1;
    private static final int TIME_OUT_MILLS = 15 * 1000;
    private Context mContext;
    private static AsyncHttpClient sAsyncHttpClient;

    public enum RequestMethod {
  
        GET, POST, PUT, DELETE
    }

    public RequestManager(Context context) {
        this.mContext = context;
    }

    /**
     * Every RequestManager uses this one client, so the headers and timeouts set at creation apply
     * to all later calls.
     */
    public AsyncHttpClient getAsyncHttpClient() {
        if (sAsyncHttpClient == null) {
            sAsyncHttpClient = createAsyncHttpClient();
        }
        return sAsyncHttpClient;
    }

    private AsyncHttpClient createAsyncHttpClient() {
        AsyncHttpClient asyncHttpClient = new AsyncHttpClient();
        // The language is read once, when the client is created, so later locale changes do not
        // update this header.
        asyncHttpClient.addHeader("Accept-Language", LocaleUtils.getLanguage());
        asyncHttpClient.addHeader("Accept-Encoding", "gzip");
        asyncHttpClient.setTimeout(TIME_OUT_MILLS);
        asyncHttpClient.setMaxRetriesAndTimeout(RETRIES, RETRY_INTERVAL);
        return asyncHttpClient;
    }

    public RequestHandle get(String url, RequestParams params, ResponseHandlerInterface responseHandler) {

        return getAsyncHttpClient().get(mContext, url, params, responseHandler);
    }

    public RequestHandle post(String url, RequestParams params, ResponseHandlerInterface responseHandler) {

        // With null params the overload without a Context is used, and no form body is built.
        return (params == null) ?
                getAsyncHttpClient().post(url, responseHandler) :
                getAsyncHttpClient().post(mContext, url, params, responseHandler);
    }

    /**
     * Returns null if the UTF-8 entity cannot be built; in that case the handler is not called
     * from here.
     */
    public RequestHandle post(String url, String entityData, ResponseHandlerInterface responseHandler) {
        RequestHandle requestHandle = null;
        try {
            StringEntity entity = new StringEntity(entityData, "UTF-8");
            requestHandle = getAsyncHttpClient().post(mContext,
                    url, entity, "application/json", responseHandler);
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
        return requestHandle;
    }

    public RequestHandle put(String url, RequestParams params, ResponseHandlerInterface responseHandler) {
        return getAsyncHttpClient().put(mContext, url, params, responseHandler);
    }

    /**
     * Same as the string post, but with PUT, and it also returns null when the entity cannot be
     * built.
     */
    public RequestHandle put(String url, String entityData, ResponseHandlerInterface responseHandler) {
        RequestHandle requestHandle = null;
        try {
            StringEntity entity = new StringEntity(entityData, "UTF-8");
            requestHandle = getAsyncHttpClient().put(mContext,
                    url, entity, "application/json", responseHandler);
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
        return requestHandle;
    }

    public RequestHandle delete(String url, ResponseHandlerInterface responseHandler) {
        return getAsyncHttpClient().delete(mContext, url, responseHandler);
    }

    /**
     * Cancels only requests started with this context, interrupting those already running; it does
     * nothing before the client exists.
     */
    public static void cancelRequest(Context context) {
        if (sAsyncHttpClient != null) {
            sAsyncHttpClient.cancelRequests(context, true);
        }
    }

    /**
     * The context argument is ignored; every request on the shared client is cancelled.
     */
    public static void cancelAllRequests(Context context) {

        if (sAsyncHttpClient != null) {
            sAsyncHttpClient.cancelAllRequests(true);
        }
    }
}
