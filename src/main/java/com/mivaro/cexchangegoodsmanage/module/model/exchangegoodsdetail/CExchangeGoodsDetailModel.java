/*
 * Top level of the exchange detail response. It pairs the result fields errorCode, errorMsg and
 * returnFlag with the nested barterDetail, whose changeOrderInfo carries the order itself.
 * Reaching the order means calling getBarterDetail().getChangeOrderInfo(), and either step may
 * return null.
 */
package com.mivaro.cexchangegoodsmanage.module.model.exchangegoodsdetail;

import java.io.Serializable;

/**
 * 描述--换货详情-实体
 */

public class CExchangeGoodsDetailModel implements Serializable{
    private String errorCode;
    private String errorMsg;
    /**
     * All three result fields are strings; the class defines no success value for them and does no
     * checking.
     */
    private String returnFlag;
    private BarterDetailModel barterDetail;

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

    public String getReturnFlag() {
        return returnFlag;
    }

    public void setReturnFlag(String returnFlag) {
        this.returnFlag = returnFlag;
    }

    public BarterDetailModel getBarterDetail() {
        return barterDetail;
    }

    public void setBarterDetail(BarterDetailModel barterDetail) {
        this.barterDetail = barterDetail;
    }

    /**
     * Prints the nested models through their own toString.
     */
    @Override
    public String toString() {
        return "CExchangeGoodsDetailModel{" +
                "errorCode='" + errorCode + '\'' +
                ", errorMsg='" + errorMsg + '\'' +
                ", returnFlag='" + returnFlag + '\'' +
                ", barterDetail=" + barterDetail +
                '}';
    }
}
