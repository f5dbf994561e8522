/*
 * Base fragment that inflates the layout given by getLayoutId, then runs initView and initData
 * before returning the view.
 */
package com.mivaro.o2o.base;

import android.app.Activity;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.Nullable;

import com.mivaro.openplatform.framework.Ibase.SuningPropertyFragment;

public abstract class O2OBaseFragment extends SuningPropertyFragment {

    protected Activity activity;
    public View rootView;

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        this.activity = activity;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, Bundle savedInstanceState) {
        // rootView is assigned before initView and initData run so both can find views in it;
        // false uses the container only for layout params.
        rootView = inflater.inflate(getLayoutId(), container,false);
        initView();
        initData();
        return rootView;
    }

    public abstract int getLayoutId();
}
