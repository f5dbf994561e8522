/*
 * Holds one daily-bill detail line as strings: bill number, account, consumer order id, product
 * name, charge type, amount and settlement date, with plain getters and setters.
 */
package com.mivaro.folder.financial.dailybill.detail.model;

import java.io.Serializable;

public class DailyBillDetailBean implements Serializable {
    private String billNum;//账单单号
    private String accountNumber;//账户编号
    private String b2cOrderId;//C端订单号
    private String cmmdtyName;//商品名称
    private String chargeType;//收费类型
    private String payAmount;//支出金额
    private String payDay;//结算日期

    public String getAccountNumber() {
        return accountNumber;
    }

    /**
     * DailyBillDetailAdapter shows this id and passes it unchanged to its copy callback.
     */
    public String getB2cOrderId() {
        return b2cOrderId;
    }

    /**
     * Kept on the row, but DailyBillDetailAdapter does not display it.
     */
    public String getBillNum() {
        return billNum;
    }

    public String getChargeType() {
        return chargeType;
    }

    public String getCmmdtyName() {
        return cmmdtyName;
    }

    /**
     * Returned as received text; the adapter displays it with no formatting or parsing.
     */
    public String getPayAmount() {
        return payAmount;
    }

    public String getPayDay() {
        return payDay;
    }

    public void setAccountNumber(String accountNumber) {
        this.accountNumber = accountNumber;
    }

    public void setB2cOrderId(String b2cOrderId) {
        this.b2cOrderId = b2cOrderId;
    }

    public void setBillNum(String billNum) {
        this.billNum = billNum;
    }

    public void setChargeType(String chargeType) {
        this.chargeType = chargeType;
    }

    public void setCmmdtyName(String cmmdtyName) {
        this.cmmdtyName = cmmdtyName;
    }

    public void setPayAmount(String payAmount) {
        this.payAmount = payAmount;
    }

    public void setPayDay(String payDay) {
        this.payDay = payDay;
    }

    @Override
    public String toString() {
        // Wraps each value in single quotes, so a null billNum prints as billNum='null' and looks
        // the same as the text "null".
        return "DailyBillDetailBean{" +
                "billNum='" + billNum + '\'' +
                ", accountNumber='" + accountNumber + '\'' +
                ", b2cOrderId='" + b2cOrderId + '\'' +
                ", cmmdtyName='" + cmmdtyName + '\'' +
                ", chargeType='" + chargeType + '\'' +
                ", payAmount='" + payAmount + '\'' +
                ", payDay='" + payDay + '\'' +
                '}';
    }
}
