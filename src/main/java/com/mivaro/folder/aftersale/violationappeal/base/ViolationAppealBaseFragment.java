/*
 * Lets a fragment open the violation-limit dialog through its host activity; when the host is
 * absent or is not a ViolationAppealBaseActivity, the call does nothing.
 */
package com.mivaro.folder.aftersale.violationappeal.base;

import com.mivaro.folder.aftersale.violationappeal.model.LimitModel;
import com.mivaro.openplatform.framework.Ibase.SuningPropertyFragment;

import java.util.List;

/**
 * 提供显示dialog的方法
 */
public abstract class ViolationAppealBaseFragment extends SuningPropertyFragment {

    /**
     * 显示违规限制详情
     */
    public void showViolationDetail(List<LimitModel> limitModels) {
        if (getActivity() != null && getActivity() instanceof ViolationAppealBaseActivity) {
            ((ViolationAppealBaseActivity) getActivity()).showDetailDialog(limitModels);
        }
    }
}
