/*
 * Carries the outcome of a version update check to subscribers: a success flag, an error code
 * stored in msgId, a message and, when available, the parsed result.
 */
package com.selnezo.hyg.model.event;

import com.selnezo.hyg.model.event.base.BaseEvent;
import com.selnezo.hyg.model.result.CheckVersionUpdateResult;

/**
 * 检查版本更新事件
 */
public class CheckVersionUpdateEvent extends BaseEvent {

    private CheckVersionUpdateResult checkVersionUpdateResult;

    /**
     * Leaves the result null, so subscribers must check success or null before reading
     * getCheckVersionUpdateResult.
     */
    public CheckVersionUpdateEvent(boolean success, String errorCode, String msg) {
        this.success = success;
        this.msgId = errorCode;
        this.msg = msg;
    }

    public CheckVersionUpdateEvent(boolean success, CheckVersionUpdateResult checkVersionUpdateResult, String errorCode, String msg) {
        this.success = success;
        this.msgId = errorCode;
        this.msg = msg;
        this.checkVersionUpdateResult = checkVersionUpdateResult;
    }

    public CheckVersionUpdateResult getCheckVersionUpdateResult() {
        return checkVersionUpdateResult;
    }
}
