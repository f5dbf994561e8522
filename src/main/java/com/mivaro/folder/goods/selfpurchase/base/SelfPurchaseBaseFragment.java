/*
 * Base fragment that inflates its layout from getLayoutId() and then runs initView() followed by
 * initData(). Subclasses only supply the layout id and these two hooks.
 */
package com.mivaro.folder.goods.selfpurchase.base;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.mivaro.openplatform.framework.Ibase.SuningPropertyFragment;

/**
 *
 * <p>Title: 自营的所有Fragment的基类.</p>
 *
 */
public abstract class SelfPurchaseBaseFragment extends SuningPropertyFragment {

    /**
     * Holds the inflated view so that subclasses can find their widgets in initView().
     */
    public View rootView;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, Bundle savedInstanceState) {
        // The view is inflated with attachToRoot false, because the fragment framework attaches
        // the returned view itself.
        rootView = inflater.inflate(getLayoutId(), container, false);
        // initView() runs before initData(), so data loading can rely on the widgets already being
        // bound.
        initView();
        initData();
        return rootView;
    }

    /**
     * 获取layoutId
     *
     * @return 布局资源id
     */
    public abstract int getLayoutId();

}
