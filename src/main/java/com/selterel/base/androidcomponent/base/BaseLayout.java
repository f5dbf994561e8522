package com.selterel.base.androidcomponent.base;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.FrameLayout;

import androidx.annotation.AttrRes;
import androidx.annotation.LayoutRes;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleObserver;
import androidx.lifecycle.OnLifecycleEvent;

/**
 * A view made from its layout (getLayout) that then runs initView, initData and initListener;
 * registered with a screen's lifecycle, it is told onDestroy with the screen.
 */
public abstract class BaseLayout extends FrameLayout implements LifecycleObserver {

    public BaseLayout(@NonNull Context context) {
        this(context, null);
    }

    public BaseLayout(@NonNull Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public BaseLayout(@NonNull Context context, @Nullable AttributeSet attrs, @AttrRes int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        int layout = getLayout();
        if (layout != 0) {
            LayoutInflater.from(context).inflate(layout, this, true);
        }
        if (initView()) {
            initData();
            initListener();
        }
    }

    @LayoutRes
    protected abstract int getLayout();

    /** Looks up the views; false when the rest (data, listeners) should not be set up. */
    protected boolean initView() {
        return true;
    }

    protected void initData() {
    }

    protected void initListener() {
    }

    public void registryObserver(@NonNull Lifecycle lifecycle) {
        lifecycle.addObserver(this);
    }

    @OnLifecycleEvent(Lifecycle.Event.ON_DESTROY)
    public void onDestroy() {
    }
}
