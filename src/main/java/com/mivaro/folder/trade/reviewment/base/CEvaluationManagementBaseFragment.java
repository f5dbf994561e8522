/*
 * Base fragment for the evaluation screens. onCreateView asks the subclass for its content view
 * and then runs initView and initData. Toast requests are forwarded to the host only when it is a
 * CEvaluationManagementBaseActivity.
 */
package com.mivaro.folder.trade.reviewment.base;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.FragmentActivity;

import com.mivaro.openplatform.framework.Ibase.SuningPropertyFragment;

/**
 * 基础Fragment父类
 */

public abstract class CEvaluationManagementBaseFragment extends SuningPropertyFragment {

    /**
     * Empty default that a subclass may override.
     */
    public void refreshView(String tag, boolean isRefresh) {

    }

    protected abstract View createContentView(LayoutInflater inflater, ViewGroup container);

    protected void showToastById(int messageId, boolean isSuccess){
        // Skipped when detached: getActivity() is then null, and the string could not be resolved.
        if(getActivity() != null){
            showToast(getActivity().getString(messageId),isSuccess);
        }
    }

    protected void showToast(String message, boolean isSuccess){
        FragmentActivity activity = getActivity();
        // The toast is silently dropped when the host is null or any other activity type, since
        // instanceof is false for null.
        if(activity instanceof CEvaluationManagementBaseActivity && activity != null){
            ((CEvaluationManagementBaseActivity)activity).showToast(message, isSuccess);
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // initView and initData run before the view is returned, so getView() is still null inside
        // them. They must work from contentView-derived state.
        View contentView = createContentView(inflater, container);
        initView();
        initData();
        return contentView;
    }


}
