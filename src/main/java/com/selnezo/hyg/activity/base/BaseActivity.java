/*
 * Base for the app's activities. It locks portrait, sets the layout, registers with EventBus and
 * runs ButterKnife injection in onCreate, then runs otherInit's fixed order initData, initViews,
 * initRequests unless a subclass asked to delay it. It packs one BaseExtra into each Intent under
 * a key shared by all intents and reads it back with getIntentExtra. It adds slide animations to
 * start and finish. Subclasses supply getLayoutResId and override the empty init hooks.
 */
package com.selnezo.hyg.activity.base;

import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.os.Bundle;
import android.os.IBinder;
import android.support.v4.app.FragmentActivity;
import android.view.MotionEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;

import butterknife.ButterKnife;

import com.selnezo.hyg.R;
import com.selnezo.hyg.model.event.FinishSelfEvent;
import com.selnezo.hyg.model.extra.base.BaseExtra;
import com.selnezo.hyg.net.request.base.RequestManager;
import com.selnezo.hyg.util.CommonUtils;

import de.greenrobot.event.EventBus;

public abstract class BaseActivity extends FragmentActivity {
    /**
     * Sentinel for the start helpers meaning "add no flags"; any other value is passed to
     * Intent.addFlags.
     */
    public static final int FLAG_ACTIVITY_NO_FLAG = -1;

    /**
     * Only takes effect if set before super.onCreate runs, because onCreate reads it just once; a
     * subclass that sets it must call otherInit itself.
     */
    protected boolean delayOtherInit; // 是否延迟otherInit

    // 强制竖屏操作
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Set before super.onCreate so the window is created in portrait.
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        super.onCreate(savedInstanceState);

        // save status or recover status
        if (savedInstanceState != null) {
            // 如果activity被不正常系统所释放(如app处于后台,资源不足,app被系统干掉了),直接关闭
            finish();
        } else {
            // Order matters: the layout must be set before ButterKnife.inject can find its views,
            // and both happen before otherInit uses them.
            dependToSetContentView();
            // Registers so onEventMainThread receives FinishSelfEvent; onDestroy unregisters.
            EventBus.getDefault().register(this);
            ButterKnife.inject(this);

            if (!delayOtherInit) {
                otherInit();
            }
        }
    }

    /**
     * 获取状态栏高度
     *
     * @return 状态栏高度
     */
    private int getStatusBarHeight() {
        int result = 0;
        int resourceId = getResources().getIdentifier("status_bar_height", "dimen", "android");
        if (resourceId > 0) {
            result = getResources().getDimensionPixelSize(resourceId);
        }
        return result;
    }

    protected void dependToSetContentView() {
        int layoutResId = getLayoutResId();
        // A zero or negative id skips setContentView, letting a subclass set its content another
        // way.
        if (layoutResId > 0) {
            setContentView(layoutResId);
        }
    }

    public abstract int getLayoutResId();

    @Override
    protected void onDestroy() {
        // Runs before EventBus unregistration and super.onDestroy, handing this activity to
        // RequestManager.cancelRequest.
        RequestManager.cancelRequest(this);
        EventBus.getDefault().unregister(this);

        super.onDestroy();
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent event) {
        // Only a finger-down is checked, so a drag or lift never hides the keyboard.
        if (event.getAction() == MotionEvent.ACTION_DOWN) {
            if (getCurrentFocus() != null && getCurrentFocus().getWindowToken() != null) {
                View v = getCurrentFocus();
                if (isShouldHideKeyboard(v, event)) {
                    hideKeyboard(v.getWindowToken());
                }
            }
        }
        // The event is always passed on, so hiding the keyboard does not swallow the touch.
        return super.dispatchTouchEvent(event);
    }

    /**
     * 触摸view，隐藏软件盘
     */
    private boolean isShouldHideKeyboard(View v, MotionEvent event) {
        // Returns true only when the focus is an EditText and the touch falls outside it; a
        // non-EditText focus never hides the keyboard.
        if (v != null && (v instanceof EditText)) {
            int[] l = {0, 0};
            v.getLocationOnScreen(l);
            int left = l[0];
            int top = l[1];
            int bottom = top + v.getHeight();
            int right = left + v.getWidth();
            // Raw screen coordinates are compared with getLocationOnScreen, so both use the same
            // origin. Example: an EditText at (100,200) sized 300x50 spans x 100..400, y 200..250;
            // a touch at (50,220) is outside and hides the keyboard. The bounds are strict, so a
            // touch exactly on the edge (x 100) counts as outside.
            if (event.getRawX() > left && event.getRawX() < right && event.getRawY() > top
                    && event.getRawY() < bottom) {
                // 点击EditText的事件，忽略它。
                return false;
            } else {
                return true;
            }
        }
        // 如果焦点不是EditText则忽略，这个发生在视图刚绘制完，第一个焦点不在EditView上，和用户用轨迹球选择其它的焦点
        return false;
    }

    private void hideKeyboard(IBinder token) {
        if (token != null) {
            InputMethodManager im = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
            // HIDE_NOT_ALWAYS leaves a keyboard that was shown with SHOW_FORCED open.
            im.hideSoftInputFromWindow(token, InputMethodManager.HIDE_NOT_ALWAYS);
        }
    }

    /**
     * 设置是否在onCreate中跳过otherInit,默认false
     *
     * @param delayOtherInit 为true时onCreate中不调用otherInit,默认false
     */
    protected void setDelayOtherInit(boolean delayOtherInit) {
        this.delayOtherInit = delayOtherInit;
    }

    protected Intent createJumpIntent(Class<?> targetClazz) {
        return new Intent(this, targetClazz);
    }

    protected <T extends BaseExtra> Intent createJumpIntentWidthData(Class<?> targetClazz,
                                                                     T baseExtra) {
        return autoCreateExtraIntent(createJumpIntent(targetClazz), baseExtra);
    }

    protected <T extends BaseExtra> Intent createJumpIntentWidthDataAndFlags(Class<?> targetClazz,
                                                                             T baseExtra, int flags) {
        Intent intent;
        // A null extra gives a plain intent with no extra put in.
        if (baseExtra == null) {
            intent = createJumpIntent(targetClazz);
        } else {
            intent = createJumpIntentWidthData(targetClazz, baseExtra);
        }

        if (flags != FLAG_ACTIVITY_NO_FLAG) {
            intent.addFlags(flags);
        }

        return intent;
    }

    protected <T extends BaseExtra> Intent createDataIntent(T baseExtra) {
        return autoCreateExtraIntent(new Intent(), baseExtra);
    }

    protected <T extends BaseExtra> Intent autoCreateExtraIntent(Intent intent,
                                                                 T baseExtra) {
        // The key is chosen once, on the first intent built, and kept on BaseExtra, so every later
        // intent and every reader uses the same name; receivers should read with
        // BaseExtra.getExtraName().
        if (BaseExtra.getExtraName() == null) {
            BaseExtra.setExtraName(CommonUtils.nextExtraName());
        }
        intent.putExtra(BaseExtra.getExtraName(), baseExtra);

        return intent;
    }

    protected <T extends BaseExtra> T getIntentExtra(String extraName) {
        return getIntentExtra(getIntent(), extraName);
    }

    protected <T extends BaseExtra> T getIntentExtra(Intent data, String extraName) {
        if (data != null) {
            // Returns null when the intent is null or holds nothing under extraName; the cast is
            // unchecked, so a wrong T fails with ClassCastException where the caller assigns the
            // result.
            return (T) data.getSerializableExtra(extraName);
        }

        return null;
    }

    public <T extends BaseExtra> void simpleSetResult(int resultCode, T baseExtra) {
        // A null baseExtra still puts an extra, with a null value, under the shared key.
        Intent data = createDataIntent(baseExtra);
        setResult(resultCode, data);
    }

    @Override
    public void finish() {
        super.finish();
        // The transition is applied after super.finish, which is when overridePendingTransition
        // takes effect.
        processDefaultFinishTransition();
    }

    /**
     * Finishes without the slide-out override; the start helpers use it so a finish right after a
     * start does not replace the slide-in animation.
     */
    public void rawFinish() {
        super.finish();
    }

    @Override
    public void startActivity(Intent intent) {
        super.startActivity(intent);
        processDefaultStartTransition();
    }

    @Override
    public void startActivityForResult(Intent intent, int requestCode) {
        super.startActivityForResult(intent, requestCode);
        processDefaultStartTransition();
    }


    /**
     * 处理finish的划出退出效果 动画效果 向右移动
     */
    public void processDefaultFinishTransition() {
        overridePendingTransition(R.anim.slide_in_from_left, R.anim.slide_out_to_right);
    }

    /**
     * 处理start的划入启动效果 动画效果 由右移动
     */
    public void processDefaultStartTransition() {
        overridePendingTransition(R.anim.slide_in_from_right, R.anim.slide_out_to_left);
    }

    // /////////////////////////public util function
    // 切换到某一个Activity,自定义Flag////////////
    public <T extends BaseExtra> void startActivityWithDataAndFlags(Class<?> targetClazz,
                                                                    T extra, int flags) {
        startActivity(createJumpIntentWidthDataAndFlags(targetClazz, extra, flags));
    }

    public <T extends BaseExtra> void startActivityWithDataAndFlagsForResult(
            Class<?> targetClazz, T extra, int flags, int requestCode) {
        startActivityForResult(
                createJumpIntentWidthDataAndFlags(targetClazz, extra, flags),
                requestCode);
    }

    public void quickStartActivity(Class<?> targetClazz, boolean isFinishCurrentActivity) {
        startActivityWithDataAndFlags(targetClazz, null, FLAG_ACTIVITY_NO_FLAG);

        if (isFinishCurrentActivity) {
            // Ordered after startActivity so the new activity is launched before this one
            // finishes.
            rawFinish();
        }
    }

    public void quickStartActivityForResult(Class<?> targetClazz, int requestCode,
                                            boolean isFinishCurrentActivity) {
        startActivityWithDataAndFlagsForResult(targetClazz, null, FLAG_ACTIVITY_NO_FLAG,
                requestCode);

        if (isFinishCurrentActivity) {
            rawFinish();
        }
    }

    public <T extends BaseExtra> void startActivityWithData(Class<?> targetClazz, T extra,
                                                            boolean isFinishCurrentActivity) {
        startActivityWithDataAndFlags(targetClazz, extra, FLAG_ACTIVITY_NO_FLAG);

        if (isFinishCurrentActivity) {
            rawFinish();
        }
    }

    public <T extends BaseExtra> void startActivityForResultWithData(Class<?> targetClazz, T extra,
                                                                     int requestCode, boolean isFinishCurrentActivity) {
        startActivityWithDataAndFlagsForResult(targetClazz, extra,
                FLAG_ACTIVITY_NO_FLAG, requestCode);

        if (isFinishCurrentActivity) {
            rawFinish();
        }
    }

    public void quickStartActivity(Class<?> targetClazz) {
        quickStartActivity(targetClazz, false);
    }

    public void quickStartActivityForResult(Class<?> targetClazz, int requestCode) {
        quickStartActivityForResult(targetClazz, requestCode, false);
    }

    public <T extends BaseExtra> void startActivityWithData(Class<?> targetClazz, T extra) {
        startActivityWithData(targetClazz, extra, false);
    }

    public <T extends BaseExtra> void startActivityForResultWithData(Class<?> targetClazz, T extra,
                                                                     int requestCode) {
        startActivityForResultWithData(targetClazz, extra, requestCode, false);
    }

    /**
     * Called from onCreate unless delayed; the three hooks always run in this order.
     */
    protected void otherInit() {
        initData();
        initViews();
        initRequests();
    }

    protected void initData() {
    }

    protected void initViews() {
    }

    protected void initRequests() {
    }

    /**
     * EventBus delivers this on the main thread by method-name convention; posting one
     * FinishSelfEvent finishes every registered BaseActivity.
     */
    public void onEventMainThread(FinishSelfEvent event) {
        finish();
    }
}
