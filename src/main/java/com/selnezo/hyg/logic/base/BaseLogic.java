/*
 * Shared base for screen logic objects: it holds a context, a loading dialog and the input method
 * manager, and offers helpers built on them. The loading dialog is created in the constructor and
 * reused by every show and dismiss call; the finishWhileCancel flag is handed to it. The keyboard
 * helpers come in pairs: an immediate form calls the input method manager directly, and a delayed
 * form posts that same immediate call to a Handler after SOFT_INPUT_SHOWING_DELAY. Events go out
 * on the default EventBus, and intents are built against the held context.
 */
package com.selnezo.hyg.logic.base;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

import com.selnezo.hyg.dialog.ClipDialog;

import de.greenrobot.event.EventBus;

public class BaseLogic implements IProgressDisplay {
    protected Context mContext;
    protected Dialog mLoadingTip;
    protected InputMethodManager mInputMethodManager;
    protected boolean finishWhileCancel;
    protected boolean cancelRequestWhenDestroy = true;
    /**
     * Delay in milliseconds used by the delayed keyboard helpers, so a deferred call runs about
     * 0.35 s after it is requested.
     */
    public static final int SOFT_INPUT_SHOWING_DELAY = 350;


    /**
     * Creates the loading dialog eagerly and looks up the input method manager that all keyboard
     * helpers depend on.
     */
    public BaseLogic(Context context, boolean finishWhileCancel) {
        mContext = context;
        this.finishWhileCancel = finishWhileCancel;
        mLoadingTip = new ClipDialog(mContext, finishWhileCancel);
        mInputMethodManager = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
    }

    /**
     * Defaults finishWhileCancel to true for the dialog.
     */
    public BaseLogic(Context context) {
        this(context, true);
    }

    /**
     * 发布消息
     *
     * @param event
     */
    public void postEvent(Object event) {
        // Posts to the process-wide default EventBus, so every subscriber registered there for the
        // event's type receives it.
        EventBus.getDefault().post(event);
    }

    /**
     * 创建intent
     *
     * @param targetClazz
     * @return
     */
    protected Intent createIntent(Class<?> targetClazz) {
        return new Intent(mContext, targetClazz);
    }

    /**
     * 显示加载菊花
     *
     * @param objs
     */
    @Override
    public void showProgress(Object... objs) {
        // The objs arguments are ignored; both interface methods simply show or hide the single
        // loading dialog.
        showOriginalProgress();
    }

    /**
     * 隐藏加载菊花
     *
     * @param objs
     */
    @Override
    public void dismissProgress(Object... objs) {
        dismissOriginalProgress();
    }

    public void onDestroy() {
        if (cancelRequestWhenDestroy) {
        }
    }

    /**
     * 显示加载菊花
     */
    public void showOriginalProgress() {
        // The constructor always sets the dialog, so this only runs if the protected field was
        // cleared afterwards; the new dialog uses the current finishWhileCancel value.
        if (mLoadingTip == null) {
            mLoadingTip = new ClipDialog(mContext, finishWhileCancel);
        }
        mLoadingTip.show();
    }

    /**
     * 隐藏加载菊花
     */
    public void dismissOriginalProgress() {
        if (mLoadingTip != null)
            mLoadingTip.dismiss();
    }


    /**
     * 显示键盘
     *
     * @param view
     */
    public void showSoftInput(View view) {
        // SHOW_FORCED asks the input method to show even without an explicit user request.
        mInputMethodManager.showSoftInput(view, InputMethodManager.SHOW_FORCED);
    }

    /**
     * 隐藏键盘
     *
     * @param activity
     */
    public void hideSoftInputFromWindow(Activity activity) {
        // Hiding needs the focused view's window token; with no focused view nothing is hidden.
        View view = activity.getCurrentFocus();
        if (view != null) {
            mInputMethodManager.hideSoftInputFromWindow(view.getWindowToken(), 0);
        }
    }

    /**
     * 显示或隐藏键盘
     */
    public void toggleSoftInput() {
        mInputMethodManager.toggleSoftInput(0, InputMethodManager.SHOW_FORCED);
    }

    /**
     * 显示键盘
     *
     * @param view
     * @param showImmediately
     */
    public void showSoftInput(final View view, boolean showImmediately) {
        if (showImmediately) {
            showSoftInput(view);
        } else {
            // new Handler() binds to the calling thread's Looper, so this must be called on a
            // thread that has one, such as the main thread; the runnable later runs on that same
            // thread.
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    showSoftInput(view);
                }
            }, SOFT_INPUT_SHOWING_DELAY);
        }
    }

    /**
     * 隐藏键盘
     *
     * @param activity
     * @param showImmediately
     */
    public void hideSoftInputFromWindow(final Activity activity, boolean showImmediately) {
        // True hides at once; false defers the same call by SOFT_INPUT_SHOWING_DELAY.
        if (showImmediately) {
            hideSoftInputFromWindow(activity);
        } else {
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    hideSoftInputFromWindow(activity);
                }
            }, SOFT_INPUT_SHOWING_DELAY);
        }
    }

    /**
     * 隐藏或显示键盘
     *
     * @param showImmediately
     */
    public void toggleSoftInput(boolean showImmediately) {
        if (showImmediately) {
            toggleSoftInput();
        } else {
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    toggleSoftInput();
                }
            }, SOFT_INPUT_SHOWING_DELAY);
        }
    }

    /**
     * Returns the input method manager's isActive() result.
     */
    protected boolean isSoftInputActive() {
        return mInputMethodManager.isActive();
    }
}
