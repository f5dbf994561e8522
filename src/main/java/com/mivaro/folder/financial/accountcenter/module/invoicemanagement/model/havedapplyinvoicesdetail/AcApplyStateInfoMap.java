/*
 * Carries the apply-state part of one applied invoice's detail as seven String fields with plain
 * getters and setters and no checks. The dates, the state and the mail number keep whatever text
 * was set and stay null until set. havedApplyInvoicesDetailResult creates one of these eagerly for
 * its applyStateInfo field.
 */
package com.mivaro.folder.financial.accountcenter.module.invoicemanagement.model.havedapplyinvoicesdetail;

import java.io.Serializable;

/**
 * 已申请发票详情的 实体
 */
public class AcApplyStateInfoMap implements Serializable {

    /**
     * Every date field here is a String rather than a date type, so comparing or sorting dates
     * needs parsing first; nothing in this class converts or validates the text.
     */
    private String applyDate;
    private String applyState;
    private String expressCom;
    private String invoiceReturnDate;
    private String mailNum;
    private String sendDate;
    private String signDate;

    public String getApplyDate() {
        return applyDate;
    }

    public String getApplyState() {
        return applyState;
    }

    public String getExpressCom() {
        return expressCom;
    }

    public String getInvoiceReturnDate() {
        return invoiceReturnDate;
    }

    public String getMailNum() {
        return mailNum;
    }

    public String getSendDate() {
        return sendDate;
    }

    public String getSignDate() {
        return signDate;
    }

    public void setApplyDate(String applyDate) {
        this.applyDate = applyDate;
    }

    public void setApplyState(String applyState) {
        this.applyState = applyState;
    }

    public void setExpressCom(String expressCom) {
        this.expressCom = expressCom;
    }

    public void setInvoiceReturnDate(String invoiceReturnDate) {
        this.invoiceReturnDate = invoiceReturnDate;
    }

    public void setMailNum(String mailNum) {
        this.mailNum = mailNum;
    }

    public void setSendDate(String sendDate) {
        this.sendDate = sendDate;
    }

    public void setSignDate(String signDate) {
        this.signDate = signDate;
    }
}
