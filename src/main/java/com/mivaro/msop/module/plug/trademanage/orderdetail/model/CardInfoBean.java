/*
 * Serializable wrapper for a card-check reply: an error code and message, an order code, a return
 * flag and the list of CardBodyBean records. It has getters and setters only; nothing here checks
 * whether the list is present or whether the error fields are set.
 */
package com.mivaro.msop.module.plug.trademanage.orderdetail.model;

import java.io.Serializable;
import java.util.List;

/**
 *  验卡信息实体对象
 *
 */
public class CardInfoBean implements Serializable{

    private String erroeCode;
    private String errorMsg;
    private String orderCode;
    private String returnFlag;
    /**
     * May be null when the source omits it; nothing here substitutes an empty list.
     */
    private List<CardBodyBean> orderCardList;

    public String getErroeCode() {
        return erroeCode;
    }

    public void setErroeCode(String erroeCode) {
        this.erroeCode = erroeCode;
    }

    public String getErrorMsg() {
        return errorMsg;
    }

    public void setErrorMsg(String errorMsg) {
        this.errorMsg = errorMsg;
    }

    public List<CardBodyBean> getOrderCardList() {
        return orderCardList;
    }

    public void setOrderCardList(List<CardBodyBean> orderCardList) {
        this.orderCardList = orderCardList;
    }

    public String getOrderCode() {
        return orderCode;
    }

    public void setOrderCode(String orderCode) {
        this.orderCode = orderCode;
    }

    public String getReturnFlag() {
        return returnFlag;
    }

    public void setReturnFlag(String returnFlag) {
        this.returnFlag = returnFlag;
    }
}
