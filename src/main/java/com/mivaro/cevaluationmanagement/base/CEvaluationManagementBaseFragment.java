/*
 * Abstract fragment base that fixes the order of view creation. The subclass builds the root view,
 * then initView and initData run, and the view is returned. It also offers a toast helper that
 * looks up a string resource and forwards it to the hosting activity's reused toast.
 */
package com.mivaro.cevaluationmanagement.base;

import android.app.Activity;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.mivaro.openplatform.framework.Ibase.SuningPropertyFragment;

public abstract class CEvaluationManagementBaseFragment extends SuningPropertyFragment {

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // initView and initData run before this method returns, so the fragment's getView() is
        // still null inside them. References to views must come from what createView built.
        View view = createView(inflater, container);
        initView();
        initData();
        return view;
    }

    /**
     * 创建view
     *
     * @param inflater  布局加载器
     * @param container 容器视图
     * @return 根视图
     */
    protected abstract View createView(LayoutInflater inflater, ViewGroup container);

    //===============================================================================================================
    //=============================================显示吐司集合=======================================================
    //===============================================================================================================

    public void onToastMessage(String content) {
    }

    public final void showToast(int id, boolean isShortDuration) {
        Activity activity = getActivity();
        // Does nothing when the host is not a CEvaluationManagementBaseActivity, and this includes
        // a detached fragment whose getActivity() is null.
        if (!(activity instanceof CEvaluationManagementBaseActivity)) {
            return;
        }
        if (activity == null) {
            return;
        }
        String content = activity.getString(id);
        ((CEvaluationManagementBaseActivity) activity).showToast(content, isShortDuration);

    }
}
