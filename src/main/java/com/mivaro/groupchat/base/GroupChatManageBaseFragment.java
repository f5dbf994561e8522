/*
 * Abstract fragment base that inflates a subclass's layout, then runs view setup and data loading
 * before returning the view.
 */
package com.mivaro.groupchat.base;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.mivaro.openplatform.framework.Ibase.SuningPropertyFragment;

public abstract class GroupChatManageBaseFragment extends SuningPropertyFragment {
    public View rootView;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, Bundle savedInstanceState) {
        // rootView is set before both hooks run, so they can find child views through it.
        rootView = inflater.inflate(getLayoutId(), container, false);
        initView();
        loadData();
        return rootView;
    }

    public abstract int getLayoutId();

}
