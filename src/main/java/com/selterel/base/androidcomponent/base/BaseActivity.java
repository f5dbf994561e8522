/*
 * Abstract activity base that fixes the startup order and ties resource cleanup to destruction.
 * onCreate sets the layout from getLayout unless it is 0, then calls initView, initData and
 * initListener in that order. Objects passed to addResource are registered with the shared
 * ResManager against this activity's ResControl list, and the whole list is released in onDestroy.
 */
package com.selterel.base.androidcomponent.base;

import android.os.Bundle;

import androidx.annotation.CallSuper;
import androidx.annotation.LayoutRes;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.selterel.base.androidcomponent.lifecycle.LifecycleActivity;
import com.selterel.tga.res.ResControl;
import com.selterel.tga.res.ResControlOwner;
import com.selterel.tga.res.ResManager;

import java.util.ArrayList;
import java.util.List;

public abstract class BaseActivity extends LifecycleActivity implements ResControlOwner<Object> {

    /**
     * Created in the constructor, so addResControl and addResource work even before onCreate.
     */
    private List<ResControl> RES_CONTROL;

    public BaseActivity() {
        this.RES_CONTROL = new ArrayList<>();
    }

    /**
     * 需要添加的资源
     */
    @Override
    public void addResControl(@NonNull ResControl resControl) {
        RES_CONTROL.add(resControl);
    }

    /**
     * 需要托管的资源
     */
    @Override
    public void addResource(@NonNull Object o) {
        ResManager.instance().add(RES_CONTROL, o);
    }


    @CallSuper
    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Layout 为 0 时不设置 ContentView
        int layout = getLayout();
        if (layout != 0) {
            setContentView(layout);
        }

        initView();
        initData(savedInstanceState);
        initListener();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Runs after super.onDestroy, so a subclass that overrides onDestroy still gets the
        // release as long as it calls super.
        releaseResource();
    }

    @Override
    public void releaseResource() {
        ResManager.instance().release(RES_CONTROL);
    }

    /**
     * 初始化 View
     */
    protected abstract void initView();

    /**
     * 初始化 数据
     */
    protected abstract void initData(Bundle savedInstanceState);

    /**
     * 初始化 事件
     */
    protected abstract void initListener();

    /**
     * 获取ContentView
     */
    @LayoutRes
    public abstract int getLayout();


    /**
     * Returns null by default; subclasses override it to return their own array.
     */
    public String[] requiredPermissions() {
        return null;
    }
}
