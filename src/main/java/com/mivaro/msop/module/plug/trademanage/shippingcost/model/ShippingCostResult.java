/*
 * Response model for a shipping-cost submission, with isSuccess, failedMsg and operateTime all
 * kept as Strings. OrderModifyShippingCostActivity treats isSuccess "Y" in any case as success and
 * shows failedMsg otherwise; the button error fields it also reads come from BaseModel.
 */
package com.mivaro.msop.module.plug.trademanage.shippingcost.model;

import com.mivaro.msop.common.BaseModel;

public class ShippingCostResult extends BaseModel {
    private String isSuccess;
    private String failedMsg;
    private String operateTime;


    public String getFailedMsg() {
        return failedMsg;
    }

    public String getIsSuccess() {
        return isSuccess;
    }

    public String getOperateTime() {
        return operateTime;
    }

    public void setFailedMsg(String failedMsg) {
        this.failedMsg = failedMsg;
    }

    public void setIsSuccess(String isSuccess) {
        this.isSuccess = isSuccess;
    }

    public void setOperateTime(String operateTime) {
        this.operateTime = operateTime;
    }

    @Override
    public String toString() {
        // Lists only the three fields declared here, none from BaseModel.
        return "ShippingCostResult{" +
                "isSuccess='" + isSuccess + '\'' +
                ", failedMsg='" + failedMsg + '\'' +
                ", operateTime='" + operateTime + '\'' +
                '}';
    }
}
