/*
 * Response holder for one order's settlement detail: an error code and message, a return flag,
 * three more String fields and a list of line items. Each field starts as null and each setter
 * stores its value unchecked, so callers test for null before use.
 */
package com.mivaro.accountcenter.module.ordersettlement.model.ordersettlementdetail;

import java.io.Serializable;
import java.util.ArrayList;

public class OrderSettlementDetailBody implements Serializable {
    private String errorCode;
    private String errorMsg;
    private String refundInfoNum;
    private String tbId1;
    private String tbId2;
    /**
     * The getter hands back this same list, not a copy, so a caller's edits change this object;
     * the elements are Serializable, so the whole body can be written with Java serialization.
     */
    private ArrayList<OrderSettlementDetailItemBody> baseInfo;
    private String returnFlag;

    public String getReturnFlag() {
        return returnFlag;
    }

    public void setReturnFlag(String returnFlag) {
        this.returnFlag = returnFlag;
    }

    public String getErrorCode() {
        return errorCode;
    }

    public void setErrorCode(String errorCode) {
        this.errorCode = errorCode;
    }

    public String getErrorMsg() {
        return errorMsg;
    }

    public void setErrorMsg(String errorMsg) {
        this.errorMsg = errorMsg;
    }

    public String getRefundInfoNum() {
        return refundInfoNum;
    }

    public void setRefundInfoNum(String refundInfoNum) {
        this.refundInfoNum = refundInfoNum;
    }

    public String getTbId1() {
        return tbId1;
    }

    public void setTbId1(String tbId1) {
        this.tbId1 = tbId1;
    }

    public String getTbId2() {
        return tbId2;
    }

    public void setTbId2(String tbId2) {
        this.tbId2 = tbId2;
    }

    public ArrayList<OrderSettlementDetailItemBody> getBaseInfo() {
        return baseInfo;
    }

    public void setBaseInfo(ArrayList<OrderSettlementDetailItemBody> baseInfo) {
        this.baseInfo = baseInfo;
    }
}
