/*
 * Describes the request that submits an audit decision for one change order, with the response
 * typed as ResultOfChangeOrderAuditModel. The order id, audit flag and reason are captured at
 * construction and sent as three string parameters to the status URL from Constant, with the
 * shared method code 2.
 */
package com.mivaro.msop.module.plug.trademanage.changeorder.tasks;

import com.mivaro.msop.module.plug.trademanage.changeorder.model.ResultOfChangeOrderAuditModel;
import com.mivaro.msop.util.constants.Constant;
import com.mivaro.openplatform.framework.net.task.YunTaiNetTask;
import com.mivaro.openplatform.sdk.net.volley.AjaxParams;

public class SynchronizeChangeOrderTask extends YunTaiNetTask<ResultOfChangeOrderAuditModel> {

    private String orderId;
    private String auditFlag;
    private String auditReason;

    /**
     * The reason is forwarded exactly as given, empty or not. Nothing here ties it to the flag, so
     * any rule that a rejection needs a reason must be enforced by the caller.
     */
    public SynchronizeChangeOrderTask(String orderId, String auditFlag, String auditReason) {
        this.orderId = orderId;
        this.auditFlag = auditFlag;
        this.auditReason = auditReason;
    }

    @Override
    public AjaxParams getRequestBody() {

        AjaxParams params = new AjaxParams();
        params.put("orderId", orderId);
        params.put("auditFlag", auditFlag);
        params.put("auditReason", auditReason);
        return params;
    }

    @Override
    public String getUrl() {
        return Constant.orderModifyStatusUrl;
    }

    @Override
    public int getMethod() {
        return 2;
    }
}
