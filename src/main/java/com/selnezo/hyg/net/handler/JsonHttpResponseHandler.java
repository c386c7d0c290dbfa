/*
 * Base response handler for async HTTP requests that parses a text response into a typed response
 * object with Gson and routes every outcome to one of two abstract callbacks. onStart records the
 * request URI, which is used in the logs and passed to both callbacks. A non-empty body is parsed
 * with the class from getResponseClazz(). A parsed body whose isPerfectRight() is true goes to
 * onSuccessParsed. Request failures, empty bodies, parse errors and parsed but wrong results all
 * reach onGlobalFailure with a matching FailureType.
 */
package com.selnezo.hyg.net.handler;

import com.selnezo.hyg.R;
import com.selnezo.hyg.net.request.holder.RequestHolder;
import com.selnezo.hyg.net.response.base.BaseResponse;
import com.selnezo.hyg.util.LogUtil;
import com.selnezo.hyg.util.ObjectUtils;
import com.selnezo.hyg.util.ResourceUtils;
import com.selnezo.hyg.util.StringUtils;
import com.selnezo.hyg.util.Toaster;
import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;
import com.loopj.android.http.TextHttpResponseHandler;

import java.nio.charset.Charset;

import org.apache.http.Header;

/**
 * @描述 请求响应器
 */
public abstract class JsonHttpResponseHandler<T extends BaseResponse> extends TextHttpResponseHandler {
    public static final String TAG = "JSON_HANDLER";

    /**
     * Set in onStart, so failure and success paths see the URI only after the request has started.
     */
    private String mUri;


    /**
     * REQUEST_FAILURE comes from onFailure, EMPTY_RESPONSE from a null or zero-length body,
     * PARSE_SUCCESS_BUT_WRONG_RESULT from a parsed response whose isPerfectRight() is false, and
     * PARSE_EXCEPTION from a Gson exception or null result.
     */
    public enum FailureType {
        REQUEST_FAILURE,
        EMPTY_RESPONSE,
        PARSE_SUCCESS_BUT_WRONG_RESULT,
        PARSE_EXCEPTION
    }

    private RequestHolder mRequestHolder;

    public JsonHttpResponseHandler() {
        super();
    }

    @Override
    public void onStart() {
        mUri = getRequestURI().toString();
        super.onStart();
    }

    @Override
    public void onProgress(long bytesWritten, long totalSize) {
        super.onProgress(bytesWritten, totalSize);

    }

    @Override
    public void onCancel() {
        logNormal("onCancel");
        super.onCancel();
    }

    @Override
    public void onRetry(int retryNo) {
        logNormal("onRetry");
        super.onRetry(retryNo);
    }

    @Override
    public void onFinish() {
        super.onFinish();
    }

    @Override
    public void onFailure(int statusCode, Header[] headers, byte[] responseBytes, Throwable throwable) {
        // A throwable is logged at error level; without one, the response body, if any, is
        // appended to the debug log.
        if (throwable != null) {
            logGlobalFailure(FailureType.REQUEST_FAILURE, throwable);
        } else {
            String logResponseStr = responseBytes == null ? "" : "\nresponseString: " + StringUtils.byteArrayToString(responseBytes);
            logGlobalFailure(FailureType.REQUEST_FAILURE, logResponseStr);
        }

        // A request failure has no parsed response, so null is passed.
        onGlobalFailure(FailureType.REQUEST_FAILURE, null);

        //对无网的提示进行处理
        noNetWorkHandling(responseBytes);
    }

    @Override
    public void onFailure(int statusCode, Header[] headers, String responseString, Throwable throwable) {
        // Converts the string with the platform default charset and reuses the byte-array path.
        onFailure(statusCode, headers, responseString == null ? null : responseString.getBytes(), throwable);
    }


    @Override
    public void onSuccess(int statusCode, Header[] headers, byte[] responseBytes) {
        // A null or zero-length body is reported as EMPTY_RESPONSE instead of being parsed.
        if (responseBytes != null && responseBytes.length != 0) {
            LogUtil.i("TTT","执行com.topjet.p2p.common.net.handler.JsonHttpResponseHandler.onSuccess()方法   " + new String(responseBytes, Charset.forName("utf-8")));
            String responseString = StringUtils.byteArrayToString(responseBytes);
            T response = parseResponse(responseString);
            // A null result needs no further handling because parseResponse has already reported
            // PARSE_EXCEPTION.
            if (response != null) {
                String code = response.getCode();
                String errMsg = response.getResultMsg();

                if (response.isPerfectRight()) {
                    logNormal("onSuccessParsed");

                    onSuccessParsed(response, responseString, mUri);
                } else {
                    onSuccessParsedButWrongResult(response);
                }
            }

        } else {
            onEmptyResponse();
        }
    }

    @Override
    public void onSuccess(int statusCode, Header[] headers, String responseString) {
        // Any exception thrown along the byte-array path, including one thrown inside a subclass's
        // onSuccessParsed, is reported as PARSE_EXCEPTION.
        try {
            onSuccess(statusCode, headers, responseString == null ? null : responseString.getBytes());
        } catch (Exception e) {
            onErrorParsing(e);
        }
    }

    public abstract Class<T> getResponseClazz();

    public T parseResponse(String responseString) {
        T response = null;
        try {
            // Gson maps the JSON onto the subclass's response class; malformed JSON throws and
            // lands in the catch below.
            response = new Gson().fromJson(responseString, getResponseClazz());

            // Gson can return null without throwing, for example for the body "null"; that case is
            // wrapped in a JsonSyntaxException so it is reported as PARSE_EXCEPTION like a thrown
            // error.
            if (response == null) {
                onErrorParsing(new JsonSyntaxException("Null parsing result.\nresponseString:" + responseString));
            }

        } catch (Exception e) {
            onErrorParsing(e);
        }

        return response;
    }

    public void onSuccessParsedButWrongResult(BaseResponse response) {
        String errorMsg = response.getResultMsg();
        logGlobalFailure(FailureType.PARSE_SUCCESS_BUT_WRONG_RESULT, errorMsg);

        onGlobalFailure(FailureType.PARSE_SUCCESS_BUT_WRONG_RESULT, response);
    }

    public void onErrorParsing(Exception e) {
        logGlobalFailure(FailureType.PARSE_EXCEPTION, e);

        onGlobalFailure(FailureType.PARSE_EXCEPTION, null);
    }

    public void onEmptyResponse() {
        logGlobalFailure(FailureType.EMPTY_RESPONSE);

        onGlobalFailure(FailureType.EMPTY_RESPONSE, null);
    }

    /**
     * 在对请求失败的全局统一处理之前，以便某一个页面来处理请求失败的情况
     */
    public abstract void onGlobalFailure(FailureType failureType, String uri, BaseResponse response);

    /**
     * 成功返回数据的事件通知
     *
     * @param t            返回数据
     * @param responseJson 返回的json
     * @param uri
     */
    public abstract void onSuccessParsed(T t, String responseJson, String uri);

    /**
     * Fills in the URI captured at start so internal callers need not pass it.
     */
    private void onGlobalFailure(FailureType failureType, BaseResponse response) {
        onGlobalFailure(failureType, mUri, response);
    }

    private void logGlobalFailure(FailureType type, Object... objs) {
        String strValue = "onGlobFailure: " + type.toString() + " " + mUri + "\n";

        // Only the first extra argument is used. A String is appended to the debug line. A
        // Throwable is logged at error level with an empty message, and the method returns early,
        // so the type and URI line is skipped. Any other value, or no argument, logs only the
        // header line.
        if (!ObjectUtils.isEmpty(objs)) {
            Object value = objs[0];
            if (value instanceof String) {
                strValue += value;
            } else if (value instanceof Throwable) {
                LogUtil.e(TAG, "", (Throwable) value);
                return;
            }
        }

        LogUtil.d(TAG, strValue);
    }

    private void logNormal(String hint) {
        LogUtil.d(TAG, hint + ": " + mUri);
    }


    private void jumpToSplashPage(String uri){

    }

    /**
     * 设置RequestHolder
     *
     * @param requestHolder
     */
    public void setRequestHolder(RequestHolder requestHolder) {
        mRequestHolder = requestHolder;
    }


    /**
     * 对无网的提示进行处理
     *
     * @param responseBytes
     */
    private void noNetWorkHandling(byte[] responseBytes) {
        // The toast appears only when the whole body string exactly equals the request_no_network
        // resource string; any other body is ignored.
        if (responseBytes != null) {
            String strResponse = StringUtils.byteArrayToString(responseBytes);
            String strNoNetWork = ResourceUtils.getString(R.string.request_no_network);
            if (strNoNetWork.equals(strResponse)) {
                Toaster.showShortToast(strNoNetWork);
            }
        }
    }

}
