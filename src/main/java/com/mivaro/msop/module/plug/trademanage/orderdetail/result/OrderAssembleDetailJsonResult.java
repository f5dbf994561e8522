package com.mivaro.msop.module.plug.trademanage.orderdetail.result;

import java.io.Serializable;

public class OrderAssembleDetailJsonResult implements Serializable {
    private String returnFlag;
    private String groupDetail;
    private String errorMsg;

    public String getReturnFlag() {
        return returnFlag;
    }

    public void setReturnFlag(String returnFlag) {
        this.returnFlag = returnFlag;
    }

    public String getGroupDetail() {
        return groupDetail;
    }

    public void setGroupDetail(String groupDetail) {
        this.groupDetail = groupDetail;
    }

    public String getErrorMsg() {
        return errorMsg;
    }

    public void setErrorMsg(String errorMsg) {
        this.errorMsg = errorMsg;
    }
}
