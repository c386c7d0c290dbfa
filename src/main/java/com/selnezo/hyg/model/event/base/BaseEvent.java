/*
 * Common shape of the events posted on EventBus: a success flag, read through isSuccess(), plus an
 * optional message id and text that have no getter here. The no-argument constructor leaves
 * success false.
 */
package com.selnezo.hyg.model.event.base;

/**
 * Event基类
 */
public class BaseEvent {
    protected boolean success;
    protected String msgId;
    protected String msg;

    public BaseEvent() {
    }

    public BaseEvent(boolean success) {
        this.success = success;
    }

    public BaseEvent(boolean success, String msg) {
        this.success = success;
        this.msg = msg;
    }

    public BaseEvent(boolean success, String msgId, String msg) {
        this.success = success;
        this.msgId = msgId;
        this.msg = msg;
    }

    public boolean isSuccess() {
        return success;
    }
}
