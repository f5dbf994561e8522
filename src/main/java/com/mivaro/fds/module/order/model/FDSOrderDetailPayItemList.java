package com.mivaro.fds.module.order.model;

import java.io.Serializable;

/**
 * One payment of an order line in the order detail answer.
 *
 */
public class FDSOrderDetailPayItemList implements Serializable {
    private String payCode;

    private String payAmount;

    private String bankTypeCode;

    private String bankTypeName;


    public String getBankTypeCode() {
        return bankTypeCode;
    }

    public String getBankTypeName() {
        return bankTypeName;
    }

    public String getPayAmount() {
        return payAmount;
    }

    public String getPayCode() {
        return payCode;
    }

    public void setBankTypeCode(String bankTypeCode) {
        this.bankTypeCode = bankTypeCode;
    }

    public void setBankTypeName(String bankTypeName) {
        this.bankTypeName = bankTypeName;
    }

    public void setPayAmount(String payAmount) {
        this.payAmount = payAmount;
    }

    public void setPayCode(String payCode) {
        this.payCode = payCode;
    }

    @Override
    public String toString() {
        return "payItem{" +
                "payCode='" + payCode + '\'' +
                ", payAmount='" + payAmount + '\'' +
                ", bankTypeCode='" + bankTypeCode + '\'' +
                ", bankTypeName='" + bankTypeName + '\'' +
                '}';
    }
}
