/*
 * Builds the request that refuses a refund by sending the return application id and order code to
 * Constant.refuseRefundUrl. The task is typed with RefundEnsureMode. Its fields are set once in
 * the constructor and read only when getRequestBody builds the parameters.
 */
package com.mivaro.msop.module.plug.trademanage.refund.task;

import com.mivaro.msop.module.plug.trademanage.refund.beans.RefundEnsureMode;
import com.mivaro.msop.util.constants.Constant;
import com.mivaro.openplatform.framework.net.task.YunTaiNetTask;
import com.mivaro.openplatform.sdk.net.volley.AjaxParams;

/**
 * ls拒绝退物流下
 */
public class LSRejectRefundGoodsNotDelivered extends YunTaiNetTask<RefundEnsureMode> {
    private String returnApplyId;
    private String orderCode;

    public LSRejectRefundGoodsNotDelivered(String returnApplyId, String orderCode) {
        this.returnApplyId = returnApplyId;
        this.orderCode = orderCode;
    }

    @Override
    public String getUrl() {
        return Constant.refuseRefundUrl;
    }

    @Override
    public int getMethod() {
        // Method code 2, which all four refund tasks here return.
        return 2;
    }

    @Override
    public AjaxParams getRequestBody() {
        AjaxParams params = new AjaxParams();
        params.put("returnApplyId", this.returnApplyId);
        params.put("orderCode", this.orderCode);
        return params;
    }
}
