/*
 * A base class for the SDK's fragments. onCreateView builds the view from getInflateView or
 * getLayout, binds ButterKnife, tries to register with EventBus, finds the title bar and calls
 * initView; onActivityCreated then marks the fragment attached and runs initData and initListener.
 * setUserVisibleHint drives onUiVisible, passing true only on the first visible hint after
 * attachment. onDestroyView unbinds the views, unregisters from EventBus and clears bitmap cache
 * entries stored under getKey; resume, pause and view destruction are also reported to a
 * LifecycleManager delegate. Helpers look up, hide or remove child fragments by tag, and the
 * SystemBar methods give defaults.
 */
package cn.calvavel.sdk.react.base.fragment;

import android.app.Activity;
import android.graphics.Color;
import android.os.Bundle;
import android.support.annotation.LayoutRes;
import android.support.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import butterknife.ButterKnife;
import butterknife.Unbinder;

import cn.calvavel.sdk.react.R;
import cn.calvavel.sdk.react.base.SystemBar;
import cn.calvavel.sdk.react.base.rx.RxFragment;

import com.selterel.coreviews.TitleBarView;
import com.selterel.tga.lifecycle.LifecycleManager;
import com.selterel.utils.android.BitmapHelper;
import com.selterel.utils.android.PluLog;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.EventBusException;

/**
 * Fragment公共父类
 */
public abstract class BaseFragment extends RxFragment implements SystemBar, TitleBarView.TitleBarListener {
    /**
     * 当前fragment是否界面可见
     */
    public boolean isVisibleToUser;
    /**
     * Set again on each onCreateView, and null when the layout lacks react_titleBar.
     */
    public TitleBarView activityTitle;
    protected Activity mContext;
    protected Unbinder unbind;
    protected String mUmengTag = null;
    protected String mLRTag = null;
    /**
     * Set in onActivityCreated and not cleared anywhere in this class, so it stays true after the
     * view is recreated.
     */
    private boolean hasAttach;
    /**
     * Cleared after the first onUiVisible call, so later visible hints pass false.
     */
    private boolean isFirstVisible = true;
    private int KEY_CACHE = -1;
    public final String UUID = java.util.UUID.randomUUID().toString();

    @LayoutRes
    protected abstract int getLayout();

    protected abstract void initData();

    /**
     * Runs after initData. Overrides should call super to keep the title bar callbacks.
     */
    protected void initListener() {
        if (activityTitle == null) {
            return;
        }
        activityTitle.setTitleBarListener(this);
    }

    protected void initView(View view) {
    }

    protected <T extends Fragment> T findFragment(Class<T> tClass, String tag, Bundle bundle) {
        // An existing child with this tag is returned as it is and the bundle is ignored.
        // Otherwise a new instance is created but not added, so the caller must add it under the
        // same tag. The cast is unchecked, so a tag held by another class fails where the result
        // is assigned.
        Fragment fragment = getChildFragmentManager().findFragmentByTag(tag);
        if (fragment == null) {
            fragment = Fragment.instantiate(getActivity(), tClass.getName(), bundle);
        }
        return (T) fragment;
    }

    protected void hideFragment(String tag) {
        FragmentManager manager = getChildFragmentManager();
        Fragment fragment = manager.findFragmentByTag(tag);
        if (fragment != null) {
            // commitAllowingStateLoss also works after the state is saved, but the change can then
            // be lost on restore.
            manager.beginTransaction().hide(fragment).commitAllowingStateLoss();
        }
    }

    protected void removeFragment(String tag) {
        FragmentManager manager = getChildFragmentManager();
        Fragment fragment = manager.findFragmentByTag(tag);
        if (fragment != null) {
            manager.beginTransaction().remove(fragment).commitAllowingStateLoss();
        }
    }

    protected void setUmengTag(String mUmengTag) {
        this.mUmengTag = mUmengTag;
    }

    public String getLRTag() {
        if (mLRTag == null) {
            mLRTag = getClass().getSimpleName();
        }
        return mLRTag;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Reset to the class name on every view creation, which overrides any earlier setUmengTag
        // call.
        mUmengTag = getClass().getSimpleName();
        // Called for its side effect of filling mLRTag.
        getLRTag();
        mContext = getActivity();
        View view = getInflateView();
        if (view == null) {
            // With a null parent, the root's layout params from XML are not applied.
            view = View.inflate(getContext(), getLayout(), null);
        }
        unbind = ButterKnife.bind(this, view);
        // Registered only while a view exists and only if the class has subscriber methods;
        // onDestroyView unregisters, and a recreated view registers again.
        try {
            EventBus.getDefault().register(this);
        } catch (EventBusException e) {
            PluLog.info("no subscriber methods: " + getClass().getSimpleName());
        }
        // Looked up before initView, so initView can already use activityTitle.
        activityTitle = (TitleBarView) view.findViewById(R.id.react_titleBar);
        initView(view);

        LifecycleManager.getFragmentDelegate(this).onFragmentLife(1,
                inflater, container, savedInstanceState);
        return view;

    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Set before initData, so a visible hint arriving during initData already triggers
        // onUiVisible.
        hasAttach = true;
        initData();
        initListener();
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        this.isVisibleToUser = isVisibleToUser;
        // A visible hint that comes before onActivityCreated calls nothing and leaves
        // isFirstVisible true. The first call then waits for a later visible hint.
        if (isVisibleToUser && hasAttach) {
            onUiVisible(isFirstVisible);
            isFirstVisible = false;
        }
    }

    /**
     * 界面对用户可见时通知(需已完成onActivityCreated)
     *
     * @param onRefresh true 第一次可见  false 非第一次可见
     */
    public void onUiVisible(boolean onRefresh) {

    }

    protected boolean hasAttachView() {
        return hasAttach;
    }

    @Override
    public void onResume() {
        super.onResume();
        LifecycleManager.getFragmentDelegate(this)
                .onFragmentLife(8);
    }

    @Override
    public void onPause() {
        super.onPause();
        LifecycleManager.getFragmentDelegate(this)
                .onFragmentLife(4);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // unbind stays null if onCreateView never ran.
        if (unbind != null) {
            unbind.unbind();
        }
        LifecycleManager.getFragmentDelegate(this)
                .onFragmentLife(6);
        LifecycleManager.removeDelegate(BaseFragment.this);
        EventBus.getDefault().unregister(this);
        // getKey is cached, so each recreated view clears entries under the same key.
        BitmapHelper.getInstance().removeMemoryCacheByType(getKey());
        PluLog.info("销毁Fragment");
    }

    public void setTitle(CharSequence txt) {
        if (activityTitle != null) {
            activityTitle.setTitleText(txt);
        }
    }

    public void setRightTitle(CharSequence text) {
        activityTitle.setRightText(text);
    }

    public void setRightTitle(int resId) {
        activityTitle.setRightText(resId);
    }

    protected TitleBarView getTitleBarView() {
        return activityTitle;
    }

    @Override
    public void onClickLeft() {

    }

    @Override
    public void onClickRight() {

    }

    @Override
    public void onClickTitle() {

    }

    @Override
    public void onDoubleClickTitle() {

    }

    @Override
    public void onMoreViewClick(View v) {

    }

    /**
     * 数据唯一标识(同Activity)
     */
    public int getKey() {
        if (KEY_CACHE == -1) {
            KEY_CACHE = this.hashCode();
        }
        return KEY_CACHE;
    }

    public View getInflateView() {
        return null;
    }

    /**
     * 默认不拦截返回键
     */
    public boolean onBack() {
        return false;
    }

    /**
     * 默认不处理状态栏颜色
     */
    @Override
    public void setSystemBarColor(int color) {

    }

    /**
     * 默认白色
     */
    @Override
    public int getSystemBarColor() {
        return Color.WHITE;
    }

    /**
     * 默认状态栏不显示
     */
    @Override
    public boolean isOpenSystemBar() {
        return false;
    }
}
