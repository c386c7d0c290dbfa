/*
 * Marker event with no data of its own; subscribers act on its type alone.
 */
package com.selnezo.hyg.model.event;

import com.selnezo.hyg.model.event.base.BaseEvent;

/**
 * 结束自身页面事件
 */
public class FinishSelfEvent extends BaseEvent {


    public FinishSelfEvent() {

    }
}
