package com.mivaro.fds.module.RefundManager.task;

import com.mivaro.fds.module.RefundManager.model.RefuseActionEntity;
import com.mivaro.fds.module.RefundManager.model.RefuseReasonWrapperModule;
import com.mivaro.fds.utils.constants.Constant;
import com.mivaro.openplatform.framework.net.task.YunTaiNetTask;
import com.mivaro.openplatform.sdk.net.volley.AjaxParams;

/**
 * 拒绝 退单原因 请求
 */

public class QueryRefuseReasonsTask extends YunTaiNetTask<RefuseReasonWrapperModule> {
    private String orderSource;
    private String returnType;
    private String onlyRefund;
    private String requestType;

    public QueryRefuseReasonsTask(RefuseActionEntity refuseActionEntity, String type) {
        this.orderSource = refuseActionEntity.getOrderSource();
        this.returnType = refuseActionEntity.getReturnType();
        this.onlyRefund = refuseActionEntity.getOnlyRefund();
        this.requestType = type;
    }

    @Override
    public AjaxParams getRequestBody() {
        AjaxParams params = new AjaxParams();
        params.put("orderSource", this.orderSource);
        params.put("returnType", this.returnType);
        if (this.onlyRefund == null) {
            params.put("onlyRefund", "0");
        }else{
            params.put("onlyRefund", this.onlyRefund);
        }
        params.put("requestType", this.requestType);
        return params;
    }

    @Override
    public String getUrl() {
        return Constant.refundReasonUrl;
    }

    @Override
    public int getMethod() {
        return 2;
    }
}
