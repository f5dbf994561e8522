/*
 * Request body for adding a complaint reply; SoComplaintManageController turns it into JSON with
 * Gson and sends it under the complain key. Every field is a String, including the time and
 * status, so any formatting of those values is left to the caller. Only plain accessors exist,
 * with no defaults or checks.
 */
package com.mivaro.complianctype.model.complainreply;

import java.io.Serializable;

public class SoComplainReplyDataRequestBody implements Serializable {

    private String shopCode;
    private String custNo;
    private String operateTime;
    private String complainStatus;
    private String complainCode;
    private String orderNo;
    /**
     * The field name, spelled imgeId, is the JSON key Gson writes, so renaming it changes the
     * request sent.
     */
    private String imgeId;
    private String replyDesc;
    /**
     * Left null unless set; Gson then leaves the key out of the reply JSON.
     */
    private String applySource;

    public String getShopCode() {
        return shopCode;
    }

    public void setShopCode(String shopCode) {
        this.shopCode = shopCode;
    }

    public String getComplainStatus() {
        return complainStatus;
    }

    public void setComplainStatus(String complainStatus) {
        this.complainStatus = complainStatus;
    }

    public String getOperateTime() {
        return operateTime;
    }

    public void setOperateTime(String operateTime) {
        this.operateTime = operateTime;
    }

    public String getCustNo() {
        return custNo;
    }

    public void setCustNo(String custNo) {
        this.custNo = custNo;
    }

    public String getComplainCode() {
        return complainCode;
    }

    public void setComplainCode(String complainCode) {
        this.complainCode = complainCode;
    }

    public String getReplyDesc() {
        return replyDesc;
    }

    public void setReplyDesc(String replyDesc) {
        this.replyDesc = replyDesc;
    }

    public String getImgeId() {
        return imgeId;
    }

    public void setImgeId(String imgeId) {
        this.imgeId = imgeId;
    }

    public String getOrderNo() {
        return orderNo;
    }

    public void setOrderNo(String orderNo) {
        this.orderNo = orderNo;
    }

    public String getApplySource() {
        return applySource;
    }

    public void setApplySource(String applySource) {
        this.applySource = applySource;
    }
}
