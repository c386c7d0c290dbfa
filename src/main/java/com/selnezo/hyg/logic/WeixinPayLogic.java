/*
 * Sends one request with action, message type and data to the base URL while a progress indicator
 * shows, and reports the outcome as a WeixinPayEvent through postEvent. A parsed response yields
 * an event with the success flag, a WeixinPayResult parsed from the response, the code and the
 * message. A parsed but wrong result yields a failed event with only the code and message, and any
 * other failure posts nothing.
 */
package com.selnezo.hyg.logic;

import android.content.Context;

import com.selnezo.hyg.config.Config;
import com.selnezo.hyg.logic.base.BaseLogic;
import com.selnezo.hyg.model.event.WeixinPayEvent;
import com.selnezo.hyg.model.result.WeixinPayResult;
import com.selnezo.hyg.net.handler.JsonHttpResponseHandler;
import com.selnezo.hyg.net.request.CommonRequest;
import com.selnezo.hyg.net.request.params.base.OrdinaryParams;
import com.selnezo.hyg.net.response.base.BaseResponse;
import com.selnezo.hyg.net.response.base.OrdinaryResponse;
import com.selnezo.hyg.util.LogUtil;

import org.apache.http.Header;

/**
 * 微信支付逻辑
 */
public class WeixinPayLogic extends BaseLogic {

    public WeixinPayLogic(Context context) {
        super(context);
    }

    public void requestService(String ActionName,String MessageType,String Data) {

        // Both the success callbacks and the failure callback dismiss this indicator, so it is
        // removed whatever the outcome.
        showProgress(null, null);

        OrdinaryParams params = new OrdinaryParams(ActionName, MessageType,Data);
        CommonRequest req = new CommonRequest(mContext, Config.getBaseUrl(), params);//参数1，传入activity，参数2，传入base_url，参数3，传入请求参数
        req.request(new JsonHttpResponseHandler<OrdinaryResponse>() {//发送请求

            @Override
            public Class<OrdinaryResponse> getResponseClazz() {
                return OrdinaryResponse.class;
            }

            @Override
            public void onSuccess(int statusCode, Header[] headers, byte[] responseBytes) {
                super.onSuccess(statusCode, headers, responseBytes);

                // onSuccessParsed dismisses again as well, so dismissProgress can run twice for
                // one successful response.
                dismissProgress();
            }

            @Override
            public void onSuccessParsed(OrdinaryResponse response, String responseString, String uri) {
                LogUtil.i("TTT", "WeixinPayLogic onSuccessParsed...");

                dismissProgress();
                // The WeixinPayResult is parsed unconditionally, even when isPerfectRight reports
                // false, so subscribers should check the flag before using the result.
                postEvent(new WeixinPayEvent(response.isPerfectRight(),
                        (WeixinPayResult) response.getObjectFromJsonStr(WeixinPayResult.class),
                        response.getCode(),
                        response.getResultMsg()));

            }

            @Override
            public void onGlobalFailure(FailureType failureType, String uri, BaseResponse response) {
                LogUtil.i("TTT", "WeixinPayLogic onGlobalFailure..." + failureType);

                dismissProgress();

                // Only a response that parsed but carried a wrong result is reported; network or
                // parse failures leave subscribers without any event.
                if (failureType == FailureType.PARSE_SUCCESS_BUT_WRONG_RESULT) {
                    postEvent(new WeixinPayEvent(false,
                            response.getCode(),
                            response.getResultMsg()));
                }
            }
        }

        );

    }

}
