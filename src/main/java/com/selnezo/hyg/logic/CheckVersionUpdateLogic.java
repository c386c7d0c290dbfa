/*
 * Sends one version-check request with the given action, message type and data to the base URL
 * while a progress indicator shows. A parsed response becomes a CheckVersionUpdateEvent, posted
 * through postEvent, that carries the success flag, a parsed CheckVersionUpdateResult, the code
 * and the message. A response that parses but is judged wrong posts a failed event with only the
 * code and message. Other failures just hide the progress and post nothing.
 */
package com.selnezo.hyg.logic;

import android.content.Context;

import com.selnezo.hyg.config.Config;
import com.selnezo.hyg.logic.base.BaseLogic;
import com.selnezo.hyg.model.event.CheckVersionUpdateEvent;
import com.selnezo.hyg.model.result.CheckVersionUpdateResult;
import com.selnezo.hyg.net.handler.JsonHttpResponseHandler;
import com.selnezo.hyg.net.request.CommonRequest;
import com.selnezo.hyg.net.request.params.base.OrdinaryParams;
import com.selnezo.hyg.net.response.base.BaseResponse;
import com.selnezo.hyg.net.response.base.OrdinaryResponse;
import com.selnezo.hyg.util.LogUtil;

import org.apache.http.Header;

/**
 * 检查版本升级逻辑
 */
public class CheckVersionUpdateLogic extends BaseLogic {

    public CheckVersionUpdateLogic(Context context) {
        super(context);
    }

    public void requestCheckVersionUpdate(String ActionName,String MessageType,String Data) {

        // Each callback below dismisses this indicator; on success both onSuccess and
        // onSuccessParsed call dismissProgress, so repeated dismisses must be harmless.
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

                            dismissProgress();

                        }

                        @Override
                        public void onSuccessParsed(OrdinaryResponse response, String responseString, String uri) {
                            LogUtil.i("TTT", "CheckVersionUpdateLogic onSuccessParsed...");

                            dismissProgress();
                            // isPerfectRight sets the event's success flag, while the result
                            // object is parsed from the response's JSON whatever that flag is.
                            postEvent(new CheckVersionUpdateEvent(response.isPerfectRight(),
                                    (CheckVersionUpdateResult) response.getObjectFromJsonStr(CheckVersionUpdateResult.class),
                                    response.getCode(),
                                    response.getResultMsg()));

                        }

                        @Override
                        public void onGlobalFailure(FailureType failureType, String uri, BaseResponse response) {
                            LogUtil.i("TTT", "CheckVersionUpdateLogic onGlobalFailure..." + failureType);

                            dismissProgress();

                            // Network and parse failures post no event, so subscribers waiting on
                            // CheckVersionUpdateEvent get nothing in those cases.
                            if (failureType == FailureType.PARSE_SUCCESS_BUT_WRONG_RESULT) {
                                postEvent(new CheckVersionUpdateEvent(false,
                                        response.getCode(),
                                        response.getResultMsg()));
                            }
                        }
                    }

        );

    }

}
