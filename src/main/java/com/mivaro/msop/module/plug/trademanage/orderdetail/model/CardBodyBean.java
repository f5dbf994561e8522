/*
 * Serializable data holder for one card-check record: card numbers, a check time, a check flag, an
 * order item code and a nested list of CardJsonBean entries. It contains only getters and setters,
 * with no validation or conversion.
 */
package com.mivaro.msop.module.plug.trademanage.orderdetail.model;

import java.io.Serializable;
import java.util.List;

/**
 * 验卡信息对象
 */
public class CardBodyBean implements Serializable{

    private List<CardJsonBean> cardJson;
    private String cardNum;
    private String checkTime;
    /**
     * Held as a String rather than a boolean, so callers compare it against whatever text the
     * source supplies.
     */
    private String isCheck;
    private String orderItemCode;
    private String userCardNum;

    public List<CardJsonBean> getCardJson() {
        return cardJson;
    }

    public void setCardJson(List<CardJsonBean> cardJson) {
        this.cardJson = cardJson;
    }

    public String getCardNum() {
        return cardNum;
    }

    public void setCardNum(String cardNum) {
        this.cardNum = cardNum;
    }

    public String getCheckTime() {
        return checkTime;
    }

    public void setCheckTime(String checkTime) {
        this.checkTime = checkTime;
    }

    public String getIsCheck() {
        return isCheck;
    }

    public void setIsCheck(String isCheck) {
        this.isCheck = isCheck;
    }

    public String getOrderItemCode() {
        return orderItemCode;
    }

    public void setOrderItemCode(String orderItemCode) {
        this.orderItemCode = orderItemCode;
    }

    public String getUserCardNum() {
        return userCardNum;
    }

    public void setUserCardNum(String userCardNum) {
        this.userCardNum = userCardNum;
    }
}
