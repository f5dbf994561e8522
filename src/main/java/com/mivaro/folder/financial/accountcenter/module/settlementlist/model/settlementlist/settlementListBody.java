/*
 * Serializable row for one settlement, holding the values shown in the list as plain strings plus
 * a local selection flag. Every field has a plain getter and setter with no checks or conversion,
 * so null stays null and amounts, tax rate and dates are never parsed here; callers must parse
 * them if they need numbers or dates. Instances sit in the page list carried by
 * settlementListResult.
 */
package com.mivaro.folder.financial.accountcenter.module.settlementlist.model.settlementlist;

import java.io.Serializable;

public class settlementListBody implements Serializable {
    private String accountDay;//对账日期
    private String accountNumber;//结算单号
    private String areaId;//地区ID

    private String areaName;//地区名称
    private String companyCode;//供应商编码
    private String companyName;//供应商名称
    private String createTime;//创建时间

    private String invoiceFlag;//发票标识
    /**
     * isSignName is a separate field set on its own, so nothing in this class keeps it consistent
     * with isSign.
     */
    private String isSign;//接单状态
    private String isSignName;
    private String operateFlag;
    private String operateType;
    /**
     * Amounts and the tax rate are stored as the given strings; a non-numeric value is accepted
     * without complaint.
     */
    private String setTotalAmount;//结算金额
    private String taxRate;//税率
    private String totalAmount;//对账总金额

    /**
     * Selection state for the row, false on construction; unlike the other fields it is a
     * primitive, so it is never null. It is read with isSelected() and written with setSelected().
     */
    private boolean isSelected=false;


    public String getAccountDay() {
        return accountDay;
    }

    public String getAccountNumber() {
        return accountNumber;
    }

    public String getAreaId() {
        return areaId;
    }

    public String getAreaName() {
        return areaName;
    }

    public String getCompanyCode() {
        return companyCode;
    }

    public String getCompanyName() {
        return companyName;
    }

    public String getCreateTime() {
        return createTime;
    }

    public String getInvoiceFlag() {
        return invoiceFlag;
    }

    public String getIsSign() {
        return isSign;
    }

    public String getIsSignName() {
        return isSignName;
    }

    public String getOperateFlag() {
        return operateFlag;
    }

    public String getOperateType() {
        return operateType;
    }

    public String getSetTotalAmount() {
        return setTotalAmount;
    }

    public String getTaxRate() {
        return taxRate;
    }

    public String getTotalAmount() {
        return totalAmount;
    }

    public boolean isSelected() {
        return isSelected;
    }

    public void setAccountDay(String accountDay) {
        this.accountDay = accountDay;
    }

    public void setAccountNumber(String accountNumber) {
        this.accountNumber = accountNumber;
    }

    public void setAreaId(String areaId) {
        this.areaId = areaId;
    }

    public void setAreaName(String areaName) {
        this.areaName = areaName;
    }

    public void setCompanyCode(String companyCode) {
        this.companyCode = companyCode;
    }

    public void setCompanyName(String companyName) {
        this.companyName = companyName;
    }

    public void setCreateTime(String createTime) {
        this.createTime = createTime;
    }

    public void setInvoiceFlag(String invoiceFlag) {
        this.invoiceFlag = invoiceFlag;
    }

    public void setIsSign(String isSign) {
        this.isSign = isSign;
    }

    public void setIsSignName(String isSignName) {
        this.isSignName = isSignName;
    }

    public void setOperateFlag(String operateFlag) {
        this.operateFlag = operateFlag;
    }

    public void setOperateType(String operateType) {
        this.operateType = operateType;
    }

    /**
     * Named setSelected rather than setIsSelected, pairing with the isSelected() getter for this
     * boolean field.
     */
    public void setSelected(boolean selected) {
        isSelected = selected;
    }

    public void setSetTotalAmount(String setTotalAmount) {
        this.setTotalAmount = setTotalAmount;
    }

    public void setTaxRate(String taxRate) {
        this.taxRate = taxRate;
    }

    public void setTotalAmount(String totalAmount) {
        this.totalAmount = totalAmount;
    }
}
