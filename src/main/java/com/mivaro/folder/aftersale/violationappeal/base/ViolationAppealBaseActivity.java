package com.mivaro.folder.aftersale.violationappeal.base;

import com.mivaro.folder.aftersale.violationappeal.model.LimitModel;
import com.mivaro.folder.aftersale.violationappeal.widget.ViolationDescDialog;
import com.mivaro.folder.aftersale.violationappeal.widget.ViolationDetailDialog;
import com.mivaro.folder.aftersale.violationappeal.widget.ViolationTipDialog;
import com.mivaro.openplatform.framework.Ibase.OpenplatFormBaseActivity;

import java.util.List;

/**
 *  违规申诉 Base Activity
 */
public abstract class ViolationAppealBaseActivity extends OpenplatFormBaseActivity {
    /**
     * 违规申诉 提示 弹框
     *
     * @param msg
     */
    public void showTipDialog(String msg,boolean cancelFlag) {
        // cancelFlag goes straight to the builder, so the caller decides whether the tip can be
        // dismissed.
        ViolationTipDialog.Builder tipBuilder = new ViolationTipDialog.Builder();
        tipBuilder.setMessage(msg);
        tipBuilder.setCancelableFlag(cancelFlag);
        showDialog(tipBuilder.build());
    }

    /**
     *  显示说明详情
     * @param recontent
     */
    public void showDescDialog(String recontent,String content) {
        // Both texts go into one setContents call, recontent first and content second; swapping
        // the arguments swaps them in the dialog.
        ViolationDescDialog.Builder tipBuilder = new ViolationDescDialog.Builder();
        tipBuilder.setContents(recontent,content);
        showDialog(tipBuilder.build());
    }

    /**
     * 违规状态 限制
     * @param limitModels
     */
    public void showDetailDialog(List<LimitModel> limitModels) {
        ViolationDetailDialog.Builder tipBuilder = new ViolationDetailDialog.Builder();
        tipBuilder.setLimits(limitModels);
        // Unlike the tip dialog, this one is always built with setCancelableFlag(true), and the list
        // is passed to the builder as it is.
        tipBuilder.setCancelable(true);
        showDialog(tipBuilder.build());
    }
}
