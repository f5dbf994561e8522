/*
 * Carries one row of the applied-invoice list: business number, charge month, service type and
 * name, amount, apply state, apply date and operBtn, all as Strings. havedApplyInvoicesListResult
 * keeps these in its dataList. Only the apply date is mapped to a JSON key that differs from its
 * field name.
 */
package com.mivaro.folder.financial.accountcenter.module.invoicemanagement.model.havedapplyinvoiceslist;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

/**
 * 已申请发票列表的 实体
 */
public class havedApplyInvoicesListBody implements Serializable {

    private String businessNum;
    private String chargeMonth;
    private String serviceType;
    private String serviceName;
    private String chargeAmount;
    private String applyState;

    /**
     * Gson reads and writes this field under the JSON key createDate, so a payload carrying
     * createDate fills applyDate. Without the annotation, Gson would look for applyDate and leave
     * this field null. Renaming the field does not change the key.
     */
    @SerializedName("createDate")
    private String applyDate;
    private String operBtn;

    public String getApplyDate() {
        return applyDate;
    }

    public String getApplyState() {
        return applyState;
    }

    public String getBusinessNum() {
        return businessNum;
    }

    public String getChargeAmount() {
        return chargeAmount;
    }

    public String getChargeMonth() {
        return chargeMonth;
    }

    public String getOperBtn() {
        return operBtn;
    }

    public String getServiceName() {
        return serviceName;
    }

    public String getServiceType() {
        return serviceType;
    }

    public void setApplyDate(String applyDate) {
        this.applyDate = applyDate;
    }

    public void setApplyState(String applyState) {
        this.applyState = applyState;
    }

    public void setBusinessNum(String businessNum) {
        this.businessNum = businessNum;
    }

    public void setChargeAmount(String chargeAmount) {
        this.chargeAmount = chargeAmount;
    }

    public void setChargeMonth(String chargeMonth) {
        this.chargeMonth = chargeMonth;
    }

    public void setOperBtn(String operBtn) {
        this.operBtn = operBtn;
    }

    public void setServiceName(String serviceName) {
        this.serviceName = serviceName;
    }

    public void setServiceType(String serviceType) {
        this.serviceType = serviceType;
    }
}
