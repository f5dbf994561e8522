/*
 * Wraps a receipt-list response: three status strings and one nested SPReceiptListInfoResult
 * holding the receipt lines and paging data. It mirrors SPOrderDetail in shape, and the nested
 * result starts as an empty instance so it can be read before anything is set.
 */
package com.mivaro.folder.goods.selfpurchase.module.purcharse.purcharsedetail.model;

import java.io.Serializable;

/**
 * 收货单列表实体
 */
public class SPReceiptListInfo implements Serializable {

    private String returnFlag;
    private String errorMsg;
    private String errorCode;
    /**
     * Non-null by default, so the getter returns null only after the setter is called with null.
     */
    private SPReceiptListInfoResult puOrderReceivedQuSe=new SPReceiptListInfoResult();

    public String getErrorCode() {
        return errorCode;
    }

    public String getErrorMsg() {
        return errorMsg;
    }

    public SPReceiptListInfoResult getPuOrderReceivedQuSe() {
        return puOrderReceivedQuSe;
    }

    public String getReturnFlag() {
        return returnFlag;
    }

    public void setErrorCode(String errorCode) {
        this.errorCode = errorCode;
    }

    public void setErrorMsg(String errorMsg) {
        this.errorMsg = errorMsg;
    }

    public void setPuOrderReceivedQuSe(SPReceiptListInfoResult puOrderReceivedQuSe) {
        this.puOrderReceivedQuSe = puOrderReceivedQuSe;
    }

    public void setReturnFlag(String returnFlag) {
        this.returnFlag = returnFlag;
    }

    @Override
    public String toString() {
        // Prints the nested result through its toString, which in turn includes every receipt
        // line.
        return "SPReceiptListInfo{" +
                "returnFlag='" + returnFlag + '\'' +
                ", errorMsg='" + errorMsg + '\'' +
                ", errorCode='" + errorCode + '\'' +
                ", puOrderReceivedQuSe=" + puOrderReceivedQuSe +
                '}';
    }
}
