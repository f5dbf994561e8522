/*
 * Base fragment that inflates the layout named by getLayoutId and then runs the inherited initView
 * and initData hooks.
 */
package com.mivaro.datachannel.base;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.mivaro.openplatform.framework.Ibase.SuningPropertyFragment;

public abstract class DhBaseFragment extends SuningPropertyFragment {

    public View rootView;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, Bundle savedInstanceState) {
        // rootView is assigned before initView and initData run, so both can look up views in it.
        rootView = inflater.inflate(getLayoutId(), container, false);
        initView();
        initData();
        return rootView;
    }

    public abstract int getLayoutId();
}
