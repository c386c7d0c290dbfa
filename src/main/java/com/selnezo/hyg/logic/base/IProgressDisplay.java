package com.selnezo.hyg.logic.base;

/**
 * @描述 显示或隐藏加载提示
 */
public interface IProgressDisplay {
    /**
     * 显示加载提示
     * @param objs
     */
    public void showProgress(Object... objs);

    /**
     * 隐藏加载提示
     * @param objs
     */
    public void dismissProgress(Object... objs);
}
