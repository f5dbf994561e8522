/*
 * Base for the stock fragments: onCreateView inflates the subclass layout into rootView, then
 * calls initView before initData, so subclasses find their views before building adapters.
 */
package com.mivaro.folder.goods.stockment.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.Nullable;

import com.mivaro.openplatform.framework.Ibase.SuningPropertyFragment;

public abstract class StoreBaseFragment extends SuningPropertyFragment {
    public View rootView;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, Bundle savedInstanceState) {
        rootView = inflater.inflate(getLayoutId(), container, false);
        initView();
        initData();
        return rootView;
    }

    /**
     * 返回的布局id
     */
    public abstract int getLayoutId();

}
