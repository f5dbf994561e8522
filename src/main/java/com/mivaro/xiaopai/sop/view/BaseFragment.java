/*
 * Base fragment that splits setup into hooks. onCreateView takes the view from getInflateView, or
 * inflates getLayout, and passes it to initView. onActivityCreated marks the fragment ready and
 * then runs initData and initListener. setUserVisibleHint reports visibility through onUiVisible
 * only once the fragment is ready, passing true the first time.
 */
package com.mivaro.xiaopai.sop.view;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

public abstract class BaseFragment extends Fragment {
    private boolean dataInitialized;
    private boolean firstVisible=true;

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        dataInitialized=true;
        initData(savedInstanceState);
        initListener();
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View inflateView=getInflateView();
        // With no view supplied, the layout is inflated without a parent.
        if(inflateView==null){
            inflateView=View.inflate(getContext(),getLayout(),null);
        }
        initView(inflateView);
        return inflateView;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        // Example: a visible hint before onActivityCreated is dropped and firstVisible stays true;
        // the next visible hint afterwards calls onUiVisible(true), and later ones pass false.
        if (isVisibleToUser && dataInitialized) {
            onUiVisible(firstVisible);
            firstVisible=false;
        }
    }

    protected View getInflateView(){
        return null;
    }

    //当前页面对用户可见了
    public void onUiVisible(boolean firstVisible){

    }

    protected void initData(@Nullable Bundle savedInstanceState) {
    }

    protected void initListener() {
    }

    protected void initView(View inflateView) {
    }

    protected abstract int getLayout();
}
