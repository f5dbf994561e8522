package cn.calvavel.sdk.react.base.fragment;

import android.os.Bundle;

import cn.calvavel.sdk.react.PushReactLogic;
import cn.calvavel.sdk.react.dagger.base.BaseComponent;
import cn.calvavel.sdk.react.dagger.modules.FragmentModule;

/**
 * A fragment whose members come from the React layer's fragment component (C); initInject runs
 * once it is attached, before its view is made.
 */
public abstract class DaggerFragment<C extends BaseComponent> extends BaseFragment {

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initInject();
    }

    public void initInject() {
    }

    @SuppressWarnings("unchecked")
    protected C initCommon() {
        return (C) PushReactLogic.getInstance().getApplicationComponent()
                .provideFragmentComponent(new FragmentModule(this))
                .provideCommonComponent();
    }
}
