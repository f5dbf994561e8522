/*
 * Base fragment that inflates the layout named by getLayoutId. It then calls initView and initData
 * before handing back the root view. It also turns raw error messages into display text through
 * ErrorMsgUtils.
 */
package com.mivaro.offlineplaza.base;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.Nullable;

import com.mivaro.offlineplaza.util.ErrorMsgUtils;
import com.mivaro.openplatform.framework.Ibase.SuningPropertyFragment;

/**
 * 类描述：基础fragment
 */

public abstract class SoBaseFragment extends SuningPropertyFragment {
    public View rootView;

    @Override
    @Nullable
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, Bundle savedInstanceState) {
        // attachToRoot is false because the fragment manager attaches the returned view. rootView
        // is assigned before initView runs, so subclasses can look up their views from it.
        rootView = inflater.inflate(getLayoutId(), container, false);
        initView();
        initData();
        return rootView;
    }

    /***
     * 获取布局
     *
     * @return int
     */
    public abstract int getLayoutId();

    public String getErrorMsg(String errorMsg) {
        // context is inherited from the parent fragment class.
        return ErrorMsgUtils.resolveErrorMsg(context, errorMsg);
    }
}
