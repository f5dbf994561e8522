/*
 * Abstract fragment base that inflates the layout id a subclass supplies, keeps the view in
 * rootView, then runs the inherited initView and initData hooks in that order.
 */
package com.mivaro.msop.module.pluginmanager.base;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.Nullable;

import com.mivaro.openplatform.framework.Ibase.SuningPropertyFragment;

public abstract class PluginBaseFragment extends SuningPropertyFragment {
    public View rootView;
    @Override
    @Nullable
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, Bundle savedInstanceState) {
        // Inflated without attaching, so the fragment framework attaches the returned view;
        // rootView is set before the hooks run so they can find child views in it.
        rootView = inflater.inflate(getLayoutId(), container, false);
        initView();
        initData();
        return rootView;
    }
    public abstract int getLayoutId();
}
