/*
 * One row of the settlement list. It holds account, tax and total amounts, area and company codes
 * and names, creation time, invoice template and type, operation type and tax rate, all as
 * Strings, plus a boolean selection flag. It shares the field names areaId and companyCode with
 * AcOpenInvoiceRequestSubBody, and invoiceModel with AcOpenInvoiceRequestBody.
 */
package com.mivaro.folder.financial.accountcenter.module.invoicesynthesis.model.paysettleheadlist;

import java.io.Serializable;

/**
 * 货款/服务费 - 列表
 *
 */

public class AcPaySettleHeadListBody implements Serializable{
    //账号
    private String accountNumber;
    //税额
    private String amountTax;
    //服务范围编码
    private String areaId;
    //服务范围名称
    private String areaName;
    //入账主体编码
    private String companyCode;
    //入账主体名称
    private String companyName;
    //创建时间
    private String createTime;
    //发票模板
    private String invoiceModel;
    //发票类型
    private String invoiceType;
    //操作类型
    private String operateType;
    //税率
    private String taxRate;
    /**
     * Total amount as text. Nothing checks it against amountTax or taxRate.
     */
    private String totalAmount;

    //我们自己是否选择的标识
    private boolean isSelected = false;

    public String getAccountNumber() {
        return accountNumber;
    }

    public String getAmountTax() {
        return amountTax;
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

    /**
     * Creation time kept as text, in whatever format it arrived.
     */
    public String getCreateTime() {
        return createTime;
    }

    public String getInvoiceModel() {
        return invoiceModel;
    }

    public String getInvoiceType() {
        return invoiceType;
    }

    public String getOperateType() {
        return operateType;
    }

    public String getTaxRate() {
        return taxRate;
    }

    public String getTotalAmount() {
        return totalAmount;
    }

    /**
     * Starts false on every new instance and changes only through setSelected. The field is not
     * transient, so Java serialization carries it along with the row data.
     */
    public boolean isSelected() {
        return isSelected;
    }

    public void setAccountNumber(String accountNumber) {
        this.accountNumber = accountNumber;
    }

    public void setAmountTax(String amountTax) {
        this.amountTax = amountTax;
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

    public void setInvoiceModel(String invoiceModel) {
        this.invoiceModel = invoiceModel;
    }

    public void setInvoiceType(String invoiceType) {
        this.invoiceType = invoiceType;
    }

    public void setOperateType(String operateType) {
        this.operateType = operateType;
    }

    /**
     * Bean-style name pairing: setSelected and isSelected form the property "selected", while the
     * field itself is named isSelected.
     */
    public void setSelected(boolean selected) {
        isSelected = selected;
    }

    public void setTaxRate(String taxRate) {
        this.taxRate = taxRate;
    }

    public void setTotalAmount(String totalAmount) {
        this.totalAmount = totalAmount;
    }
}
