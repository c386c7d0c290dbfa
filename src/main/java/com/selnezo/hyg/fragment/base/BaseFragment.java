/*
 * A base fragment that fixes the setup order for subclasses. onCreate optionally registers with
 * EventBus and then calls initData. onCreateView inflates getLayoutResId with the attached
 * activity, injects ButterKnife views, then runs initViews followed by initRequests. onDestroy
 * undoes the EventBus registration and the injection. The helpers build Intents to activities,
 * optionally carrying one BaseExtra under a shared extra name.
 */
package com.selnezo.hyg.fragment.base;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import butterknife.ButterKnife;

import com.selnezo.hyg.model.extra.base.BaseExtra;
import com.selnezo.hyg.util.CommonUtils;

import de.greenrobot.event.EventBus;

/**
 * 碎片基类
 */
public abstract class BaseFragment extends Fragment {

    /**
     * This must be set before onCreate, because registration and unregistration both read it;
     * changing it in between would leave them unbalanced.
     */
    protected boolean allowEventBus;    //是否允许EventBus注册;

    // 碎片类名
    protected String mName = getClass().getSimpleName();
    // 对应活动
    protected Activity mActivity;

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);

        // Used as the context for inflating the layout and for building jump intents.
        mActivity = activity;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        if (allowEventBus) {
            EventBus.getDefault().register(this);
        }

        initData();
    }

    public void setAllowEventBus(boolean allowEventBus) {
        this.allowEventBus = allowEventBus;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {

        // The view is inflated without the container, so the root layout parameters in the XML are
        // not resolved against it.
        View view = View.inflate(mActivity, getLayoutResId(),
                null);

        ButterKnife.inject(this, view);

        // This runs after injection, so subclasses can use injected views in initViews and
        // initRequests.
        otherInit();

        return view;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (allowEventBus) {
            EventBus.getDefault().unregister(this);
        }
        // Clears the injected view references, which are set in onCreateView.
        ButterKnife.reset(this);
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        // Hiding or showing calls this fragment's onStop/onStart directly, so subclass overrides
        // of those methods also react to hide and show; super.onHiddenChanged is not called.
        if (hidden) {
            onStop();
        } else {
            onStart();
        }
    }

    /**
     * 其他初始化操作
     */
    private void otherInit() {
        // 初始化控件
        initViews();
        // 初始网络请求
        initRequests();
    }

    /**
     * 子类覆盖去初始化数据
     */
    protected void initData() {
    }

    /**
     * 子类覆盖去初始化控件
     */
    protected void initViews() {

    }

    /**
     * 子类覆盖去初始化网络请求
     */
    protected void initRequests() {

    }

    /**
     * 获取碎片布局id
     */
    abstract public int getLayoutResId();

    /**
     * 刷新自身
     */
    public void refreshSelf() {
    }

    /**
     * 无数据跳转第一步:创建Intent
     */
    protected Intent createJumpIntent(Class<?> targetClazz) {
        return new Intent(mActivity, targetClazz);
    }

    /**
     * 快速无数据跳转
     */
    protected void quickStartActivity(Class<?> targetClazz) {
        startActivity(createJumpIntent(targetClazz));
    }

    /**
     * 一般带有数据的Intent
     */
    protected <T extends BaseExtra> Intent createDataIntent(T baseExtra) {
        // The intent carries the extra but has no target class set.
        return autoCreateExtraIntent(new Intent(), baseExtra);
    }

    /**
     * 有数据跳转第一步:创建Intent
     */
    protected <T extends BaseExtra> Intent createJumpIntentWidthData(Class<?> targetClazz, T baseExtra) {

        return autoCreateExtraIntent(createJumpIntent(targetClazz), baseExtra);
    }

    /**
     * 快速带有数据跳转
     */
    public <T extends BaseExtra> void startActivityWithData(Class<?> targetClazz, T baseExtra) {
        startActivity(createJumpIntentWidthData(targetClazz, baseExtra));
    }

    /**
     * 自动创建含插值intent
     */
    protected <T extends BaseExtra> Intent autoCreateExtraIntent(Intent intent, T baseExtra) {

        // The extra name is generated once and stored statically on BaseExtra, so every later
        // intent built here uses the same key.
        String extraName = BaseExtra.getExtraName();
        if (extraName == null) {
            extraName = CommonUtils.nextExtraName();
            BaseExtra.setExtraName(extraName);
        }

        intent.putExtra(extraName, baseExtra);

        return intent;
    }

}
