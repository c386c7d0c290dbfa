/*
 * Serializable base for extras.
 */
package com.selnezo.hyg.model.extra.base;

import java.io.Serializable;

/**
 * Extra 基类
 */
public abstract class BaseExtra implements Serializable {
    private static final long serialVersionUID = 1L;

    /**
     * Static, so one value is shared by this class and every subclass, and it is not part of any
     * serialized instance.
     */
    protected static String sExtraName;

    public static String getExtraName() {
        return sExtraName;
    }

    public static void setExtraName(String extraName) {
        BaseExtra.sExtraName = extraName;
    }
}
