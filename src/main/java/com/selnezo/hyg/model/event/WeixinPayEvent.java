/*
 * Carries a payment outcome to subscribers: success flag, error code in msgId, message and
 * optionally the parsed WeixinPayResult.
 */
package com.selnezo.hyg.model.event;

import com.selnezo.hyg.model.event.base.BaseEvent;
import com.selnezo.hyg.model.result.WeixinPayResult;

/**
 * 微信支付事件
 */
public class WeixinPayEvent extends BaseEvent {

    private WeixinPayResult weixinPayResult;

    /**
     * Leaves the result null, so getResult returns null for events built this way.
     */
    public WeixinPayEvent(boolean success, String errorCode, String msg) {
        this.success = success;
        this.msgId = errorCode;
        this.msg = msg;
    }

    public WeixinPayEvent(boolean success, WeixinPayResult weixinPayResult, String errorCode, String msg) {
        this.success = success;
        this.msgId = errorCode;
        this.msg = msg;
        this.weixinPayResult = weixinPayResult;
    }

    public WeixinPayResult getResult() {
        return weixinPayResult;
    }
}
