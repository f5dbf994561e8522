package com.mivaro.msop.module.plug.returnedgoodsmanage.refuse.task;

import com.mivaro.msop.module.plug.returnedgoodsmanage.refuse.beans.RefuseReasonWrapperModule;
import com.mivaro.fds.module.RefundManager.model.RefuseActionEntity;
import com.mivaro.msop.util.constants.Constant;
import com.mivaro.openplatform.framework.net.task.YunTaiNetTask;
import com.mivaro.openplatform.sdk.net.volley.AjaxParams;

/**
 * Fetches the refuse reasons for an order; the response is read as RefuseReasonWrapperModule.
 */
public class QueryRefuseReasonsTask extends
        YunTaiNetTask<RefuseReasonWrapperModule> {
    // 订单来源
    private String orderSource;
    // 退货类型
    private String returnType;
    // 为空时按 "0" 提交
    private String onlyRefund;
    // 请求类型
    private String requestType;
    /**
     * Entity fields are copied once here, so changes to the entity after construction are not
     * sent.
     */
    public QueryRefuseReasonsTask(RefuseActionEntity entity,String requestType) {
    	this.orderSource = entity.getOrderSource();
    	this. returnType = entity.getReturnType();
    	this.onlyRefund = entity.getOnlyRefund();

        this.requestType = requestType;
    }

    @Override
    public AjaxParams getRequestBody() {
        AjaxParams params = new AjaxParams();

        params.put("orderSource",orderSource);
        params.put("returnType",returnType);
        // Only null is replaced; an empty string is sent as it is.
        if(onlyRefund == null){
            params.put("onlyRefund", "0");
        }else{
            params.put("onlyRefund", onlyRefund);
        }
        // requestType comes from the caller, not from the entity.
        params.put("requestType",requestType);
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
