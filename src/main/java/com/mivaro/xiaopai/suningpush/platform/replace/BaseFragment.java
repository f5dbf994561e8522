/*
 * Base fragment that splits setup into hooks. onCreateView takes a view from getInflateView or
 * inflates getLayout() and passes it to initView; onActivityCreated then calls initData and then
 * initListener. It also turns setUserVisibleHint into an onUiVisible callback once the fragment
 * has passed onActivityCreated, and flags the first such call.
 */
package com.mivaro.xiaopai.suningpush.platform.replace;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

public abstract class BaseFragment extends Fragment {

    private boolean created;
    private boolean pendingFirstVisible = true;

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        created = true;
        initData(savedInstanceState);
        initListener();
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // A subclass that returns a non-null view here skips inflating getLayout().
        View view = getInflateView();
        if (view == null) {
            view = View.inflate(getContext(), getLayout(), null);
        }
        initView(view);
        return view;
    }


    protected View getInflateView() {
        return null;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();

    }

    protected void initData(@Nullable Bundle savedInstanceState) {

    };

    protected void initView(View view) {}

    protected abstract int getLayout();

    protected void initListener(){}

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        // Hints that arrive before onActivityCreated are ignored and never replayed.
        // pendingFirstVisible clears after the first delivered call, so the hints true, false,
        // true give onUiVisible(true) and then onUiVisible(false).
        if (isVisibleToUser && created) {
            onUiVisible(pendingFirstVisible);
            pendingFirstVisible = false;
        }
    }

    public void onUiVisible(boolean isFirst) {
        //用户可见回调，子类如果需要在切换tab后（对用户可见）触发事件的，重写该方法
    }

}
