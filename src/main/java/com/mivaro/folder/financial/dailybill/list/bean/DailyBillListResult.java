/*
 * Holds one row of the daily bill list as plain string fields. The five-argument constructor fills
 * the bill number, bill date, pay day, amount and pay result. The store and supplier codes stay
 * null until their setters are called. The list screen reads getBillNum from a tapped row to open
 * its detail screen.
 */
package com.mivaro.folder.financial.dailybill.list.bean;

import java.io.Serializable;

/**
 * 日结对账列表结果
 */

public class DailyBillListResult implements Serializable {
    private String billNum;//日结账单号
    private String bilDate;
    private String storeCode;
    private String supplierCode;
    /**
     * The amount is kept as the string received and is never parsed or checked here.
     */
    private String setamt;
    private String payDay;
    private String payResult;

    /**
     * The arguments come in a different order from the fields: payDay comes before setamt. Callers
     * must pass them in this order or the two values end up swapped.
     */
    public DailyBillListResult(String billNum, String bilDate, String payDay, String setamt, String payResult) {
        this.billNum = billNum;
        this.bilDate = bilDate;
        this.setamt = setamt;
        this.payDay = payDay;
        this.payResult = payResult;
    }

    public String getBilDate() {
        return bilDate;
    }

    public String getBillNum() {
        return billNum;
    }


    public String getPayDay() {
        return payDay;
    }

    public String getPayResult() {
        return payResult;
    }

    public String getSetamt() {
        return setamt;
    }

    public String getStoreCode() {
        return storeCode;
    }

    public String getSupplierCode() {
        return supplierCode;
    }

    public void setBilDate(String bilDate) {
        this.bilDate = bilDate;
    }

    public void setBillNum(String billNum) {
        this.billNum = billNum;
    }


    public void setPayDay(String payDay) {
        this.payDay = payDay;
    }

    public void setPayResult(String payResult) {
        this.payResult = payResult;
    }

    public void setSetamt(String setamt) {
        this.setamt = setamt;
    }

    public void setStoreCode(String storeCode) {
        this.storeCode = storeCode;
    }

    public void setSupplierCode(String supplierCode) {
        this.supplierCode = supplierCode;
    }

}
