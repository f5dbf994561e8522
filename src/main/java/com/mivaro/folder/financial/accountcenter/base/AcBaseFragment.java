/*
 * Base fragment that inflates the layout id a subclass supplies, then calls initView and initData
 * in that order before returning the view.
 */
package com.mivaro.folder.financial.accountcenter.base;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.Nullable;

import com.mivaro.openplatform.framework.Ibase.SuningPropertyFragment;

/**
 * @类功能 基类Fragment
 */
public abstract class AcBaseFragment extends SuningPropertyFragment{

    public View rootView;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, Bundle savedInstanceState) {
        // Assigned before initView so subclasses can look up child views through rootView there.
        rootView = inflater.inflate(getLayoutId(), container, false);
        initView();
        initData();
        return rootView;
    }

    /**
     *
     * 方法功能 布局文件
     */
    public abstract int getLayoutId();

}
