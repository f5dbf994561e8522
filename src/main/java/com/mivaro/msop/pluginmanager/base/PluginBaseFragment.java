/*
 * Abstract fragment base that inflates the layout id a subclass returns from getLayoutId, keeps it
 * in rootView, then calls initView and initData before handing the view back.
 */
package com.mivaro.msop.pluginmanager.base;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.mivaro.openplatform.framework.Ibase.SuningPropertyFragment;

public abstract class PluginBaseFragment extends SuningPropertyFragment {
    public View rootView;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, Bundle savedInstanceState) {
        // attachToRoot is false because the fragment system adds the returned view to the
        // container itself.
        rootView = inflater.inflate(getLayoutId(), container, false);
        initView();
        initData();
        return rootView;
    }

    public abstract int getLayoutId();
}
