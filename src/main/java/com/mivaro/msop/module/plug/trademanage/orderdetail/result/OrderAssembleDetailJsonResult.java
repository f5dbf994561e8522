/*
 * Wraps a group detail body with a return flag and an error message, each a plain field set and
 * read unchanged.
 */
package com.mivaro.msop.module.plug.trademanage.orderdetail.result;

import java.io.Serializable;

public class OrderAssembleDetailJsonResult implements Serializable {
    private String returnFlag;
    /**
     * The nested OrderAssembleDetailJsonBody stays null until setGroupDetail is called, so its
     * fields can only be read after a null check.
     */
    private OrderAssembleDetailJsonBody groupDetail;
    private String errorMsg;

    public String getReturnFlag() {
        return returnFlag;
    }

    public void setReturnFlag(String returnFlag) {
        this.returnFlag = returnFlag;
    }

    public OrderAssembleDetailJsonBody getGroupDetail() {
        return groupDetail;
    }

    public void setGroupDetail(OrderAssembleDetailJsonBody groupDetail) {
        this.groupDetail = groupDetail;
    }

    public String getErrorMsg() {
        return errorMsg;
    }

    public void setErrorMsg(String errorMsg) {
        this.errorMsg = errorMsg;
    }
}
