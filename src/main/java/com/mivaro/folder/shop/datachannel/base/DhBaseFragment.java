/*
 * Fragment base that inflates getLayoutId into rootView, then calls initView and initData in that
 * order before returning the view.
 */
package com.mivaro.folder.shop.datachannel.base;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.Nullable;

import com.mivaro.openplatform.framework.Ibase.SuningPropertyFragment;

public abstract class DhBaseFragment extends SuningPropertyFragment {
    public View rootView;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container,
                             Bundle savedInstanceState) {

        // Inflated with attachToRoot false because the fragment host attaches the returned view
        // itself. rootView is set before initView runs, so subclasses can look up child views in
        // it.
        rootView = inflater.inflate(getLayoutId(), container, false);
        initView();
        initData();
        return rootView;
    }

    public abstract int getLayoutId();

}
