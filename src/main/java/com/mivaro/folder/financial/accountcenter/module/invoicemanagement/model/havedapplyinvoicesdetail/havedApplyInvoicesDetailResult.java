/*
 * Holds the body of one applied invoice's detail: the apply-state, bill and mail sub-objects, the
 * month charge lines and the invoice list. It also holds String values for error code and message,
 * return flag, taxpayer type, invoice type and operBtn. havedApplyInvoicesDetail owns one of
 * these, and each sub-object or list is reached through its getter.
 */
package com.mivaro.folder.financial.accountcenter.module.invoicemanagement.model.havedapplyinvoicesdetail;

import java.io.Serializable;
import java.util.List;

/**
 * 已申请发票详情的 实体
 */
public class havedApplyInvoicesDetailResult implements Serializable {

    /**
     * The three sub-objects are created along with the result, so their getters give empty objects
     * rather than null until a setter replaces them.
     */
    private AcApplyStateInfoMap applyStateInfo = new AcApplyStateInfoMap();
    private AcBillInfoMap billInfo = new AcBillInfoMap();
    /**
     * Error code, message and returnFlag are plain Strings here; this class does not interpret
     * them or raise anything on an error value.
     */
    private String errorCode;
    private String errorMsg;

    private String invoiceType;
    private AcMailInfoMap mailInfo = new AcMailInfoMap();
    private String operBtn;
    private String returnFlag;
    private String taxpayerType;
    /**
     * Unlike the sub-objects, both lists start null, so a reader must handle null as well as empty
     * before iterating.
     */
    private List<AcMonthList> monthList;
    private List<AcInvoiceList> invoiceList;

    public AcApplyStateInfoMap getApplyStateInfo() {
        return applyStateInfo;
    }

    public AcBillInfoMap getBillInfo() {
        return billInfo;
    }

    public String getErrorCode() {
        return errorCode;
    }

    public String getErrorMsg() {
        return errorMsg;
    }

    public List<AcInvoiceList> getInvoiceList() {
        return invoiceList;
    }

    public String getInvoiceType() {
        return invoiceType;
    }

    public AcMailInfoMap getMailInfo() {
        return mailInfo;
    }

    public List<AcMonthList> getMonthList() {
        return monthList;
    }

    public String getOperBtn() {
        return operBtn;
    }

    public String getReturnFlag() {
        return returnFlag;
    }

    public String getTaxpayerType() {
        return taxpayerType;
    }

    public void setApplyStateInfo(AcApplyStateInfoMap applyStateInfo) {
        this.applyStateInfo = applyStateInfo;
    }

    public void setBillInfo(AcBillInfoMap billInfo) {
        this.billInfo = billInfo;
    }

    public void setErrorCode(String errorCode) {
        this.errorCode = errorCode;
    }

    public void setErrorMsg(String errorMsg) {
        this.errorMsg = errorMsg;
    }

    public void setInvoiceList(List<AcInvoiceList> invoiceList) {
        this.invoiceList = invoiceList;
    }

    public void setInvoiceType(String invoiceType) {
        this.invoiceType = invoiceType;
    }

    public void setMailInfo(AcMailInfoMap mailInfo) {
        this.mailInfo = mailInfo;
    }

    public void setMonthList(List<AcMonthList> monthList) {
        this.monthList = monthList;
    }

    public void setOperBtn(String operBtn) {
        this.operBtn = operBtn;
    }

    public void setReturnFlag(String returnFlag) {
        this.returnFlag = returnFlag;
    }

    public void setTaxpayerType(String taxpayerType) {
        this.taxpayerType = taxpayerType;
    }
}
