/*
 * Base fragment that inflates the layout given by getLayoutId into rootView, then calls initView
 * and then initData, so both hooks run with rootView already set.
 */
package com.mivaro.folder.marketing.contentoperation.base;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.Nullable;

import com.mivaro.openplatform.framework.Ibase.SuningPropertyFragment;

public abstract class SsoBaseFragment extends SuningPropertyFragment {
    public View rootView;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, Bundle savedInstanceState) {
        // Inflated without attaching to the container, because the fragment system adds the
        // returned view itself.
        rootView = inflater.inflate(getLayoutId(),container,false);
        initView();
        initData();
        return rootView;
    }

    public abstract int getLayoutId();

}
