package com.mivaro.folder.shop.subaccount.base;

import com.mivaro.folder.shop.subaccount.submanager.bean.staff.SubStaffResult;
import com.mivaro.openplatform.framework.Ibase.OpenplatFormBaseActivity;
import com.mivaro.openplatform.framework.net.AjaxCallBackWrapper;

/**
 * @description:子账户模块基类
 */

public abstract class SubBaseActivity extends OpenplatFormBaseActivity {

    private int staffRequestSeq; // 最近一次员工列表请求的序号

    /**
     * Wraps callback for one new staff list request: only the reply to the latest request made
     * through this method is handed on to it. The reply type stays named here, as AjaxCallBack
     * reads it from this class to parse the reply.
     */
    protected AjaxCallBackWrapper<SubStaffResult> latestStaffReply(final AjaxCallBackWrapper<SubStaffResult> callback) {
        final int seq = ++staffRequestSeq;
        return new AjaxCallBackWrapper<SubStaffResult>(this) {
            @Override
            public void handleErrorType(int errorType) {
                if (seq == staffRequestSeq) callback.handleErrorType(errorType);
            }

            @Override
            public void handleResult(SubStaffResult result) {
                if (seq == staffRequestSeq) callback.handleResult(result);
            }
        };
    }
}
