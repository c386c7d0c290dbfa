/*
 * Base event for paged requests, adding an isRefresh flag to the success and message fields of
 * BaseEvent.
 */
package com.selnezo.hyg.model.event.base;

/**
 * 分页请求Event基类
 */
public class PageRequestEvent extends BaseEvent {
    protected boolean isRefresh;

    /**
     * Leaves isRefresh false and BaseEvent fields at their defaults.
     */
    public PageRequestEvent() {
    }

    /**
     * Each constructor passes the shared values to the matching BaseEvent constructor and only
     * sets isRefresh itself.
     */
    public PageRequestEvent(boolean success, boolean isRefresh) {
        super(success);
        this.isRefresh = isRefresh;
    }

    public PageRequestEvent(boolean success, boolean isRefresh, String msg) {
        super(success, msg);
        this.isRefresh = isRefresh;
    }

    public PageRequestEvent(boolean success, boolean isRefresh, String msgId, String msg) {
        super(success, msgId, msg);
        this.isRefresh = isRefresh;
    }

    public boolean isRefresh() {
        return isRefresh;
    }

    public void setRefresh(boolean isRefresh) {
        this.isRefresh = isRefresh;
    }
}
