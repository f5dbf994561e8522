/*
 * Abstract fragment base that inflates the subclass's layout into the public contentView, calls
 * b() and then c(), and returns that view.
 */
package com.example.shopso.base;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.mivaro.openplatform.framework.Ibase.SuningPropertyFragment;

public abstract class SsoBaseFragment extends SuningPropertyFragment{
    public View contentView;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, Bundle savedInstanceState) {
        // Passing false for attachToRoot leaves adding the view to the container to the fragment
        // machinery.
        contentView = inflater.inflate(getLayoutId(), container, false);
        // contentView is assigned before b() and c() run, so any code in them that reads
        // contentView sees the inflated layout.
        b();
        c();
        return contentView;
    }

    /**
     * 布局资源ID，由子类提供
     */
    public abstract int getLayoutId();

}
