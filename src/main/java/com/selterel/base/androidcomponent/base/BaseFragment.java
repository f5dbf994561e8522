/*
 * Fragment base that splits setup between view creation and activity creation and reports
 * visibility to subclasses through onUiVisible. onCreateView builds the view and calls initView.
 * onActivityCreated then calls initData and initListener and marks the fragment attached.
 * setUserVisibleHint and onActivityCreated share the isVisibleToUser, hasAttach and isFirstVisible
 * flags, so onUiVisible fires with true the first time and false afterwards. Resources added
 * through addResource are released in onDestroyView, so they last only as long as the view.
 */
package com.selterel.base.androidcomponent.base;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.CallSuper;
import androidx.annotation.LayoutRes;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.selterel.base.androidcomponent.lifecycle.LifecycleFragment;
import com.selterel.tga.res.ResControl;
import com.selterel.tga.res.ResControlOwner;
import com.selterel.tga.res.ResManager;

import java.util.ArrayList;
import java.util.List;

public abstract class BaseFragment extends LifecycleFragment implements ResControlOwner {
    /**
     * Cleared after the first onUiVisible call and never set again.
     */
    private boolean isFirstVisible = true;
    private boolean isVisibleToUser;  // 记录上一次的 Visible 状态

    public BaseFragment() {
        this.RES_CONTROL = new ArrayList<>();
    }

    /**
     * Set in onActivityCreated and never reset, so later visible hints call onUiVisible directly.
     */
    private boolean hasAttach;

    private List<ResControl> RES_CONTROL;

    @Override
    public void addResControl(@NonNull ResControl resControl) {
        RES_CONTROL.add(resControl);
    }

    @Override
    public void addResource(@NonNull Object o) {
        ResManager.instance().add(RES_CONTROL, o);
    }

    /**
     * 日志打点tag
     */
    protected String	mLRTag	= null;

    /**
     * 日志打点　tag,未设置时直接取类名
     */
    public String getLRTag() {
        // Lazily defaults to the simple class name and caches it; a subclass can assign mLRTag
        // first to use its own tag.
        if (mLRTag == null) {
            mLRTag = this.getClass().getSimpleName();
        }

        return mLRTag;
    }


    @CallSuper
    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        hasAttach = true;
        initData(savedInstanceState);
        initListener();
        // Handles a visible hint that arrived before attach: a true hint followed by
        // onActivityCreated gives onUiVisible(true).
        if (isVisibleToUser) {
            onUiVisible(isFirstVisible);
            isFirstVisible = false;
        }
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = getInflateView();
        // getInflateView lets a subclass supply a ready view; only when it returns null is the
        // getLayout resource inflated with no parent.
        if (view == null) {
            view = View.inflate(getContext(), getLayout(), null);
        }

        initView(view);
        return view;
    }


    @Override
    public void onDestroyView() {
        super.onDestroyView();
        releaseResource();
    }

    @Override
    public void releaseResource() {
        ResManager.instance().release(RES_CONTROL);
    }

    /**
     * 初始化 View
     */
    protected void initView(View view){};

    /**
     * 初始化 数据
     */
    protected void initData(@Nullable Bundle savedInstanceState) {};

    /**
     * 初始化 事件
     */
    protected void initListener() {};


    /**
     * 获取ContentView
     */
    @LayoutRes
    protected abstract int getLayout();


    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        this.isVisibleToUser = isVisibleToUser;
        // A visible hint that arrives before onActivityCreated only records the state. onUiVisible
        // is called for that hint once the activity is created.
        if (isVisibleToUser && hasAttach) {
            onUiVisible(isFirstVisible);
            isFirstVisible = false;
        }
    }

    /**
     * 当前页面可见的时候可以调用
     * @param isFirstVisible  是否第一次可见
     */
    public void onUiVisible(boolean isFirstVisible){};


    protected View getInflateView() {
        return null;
    }
}
