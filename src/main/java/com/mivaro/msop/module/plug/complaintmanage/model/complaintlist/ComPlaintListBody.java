/*
 * Holds one complaint as a list entry, stored entirely as strings: status, remaining-time fields,
 * order and complaint codes, product and picture details, the complaint's kind, name, description
 * and reason, deal and request times, item, member and order-line numbers. Each field has a plain
 * getter and setter, with no validation or conversion, so callers parse values such as times
 * themselves. The class is Serializable, so an instance can be placed in an Android Bundle or
 * Intent extra and passed between screens.
 */
package com.mivaro.msop.module.plug.complaintmanage.model.complaintlist;

import java.io.Serializable;

/**
 * Serializable lets the object travel as an extra, so every field must itself be serializable; all
 * of them are String.
 */
public class ComPlaintListBody implements Serializable {
    private String complaintStatus;
    /**
     * Kept as text exactly as received; nothing in this class checks that it is numeric.
     */
    private String remainingTime;
    private String remainingTimeMsg;
    private String orderCode;
    private String complaintCode;
    private String picUrl;
    private String productName;
    private String complaintDesc;
    private String complainkind;
    private String complaintName;
    private String dealTime;
    private String b2cItemNo;
    private String memberNo;
    private String complaintReasonDesc;
    private String complaintReqTime;
    private String orderLineNumber;

    /**
     * Getters return the stored reference as is, and return null for any field that was never set.
     */
    public String getB2cItemNo() {
        return b2cItemNo;
    }

    public String getComplainkind() {
        return complainkind;
    }

    public String getComplaintCode() {
        return complaintCode;
    }

    public String getComplaintDesc() {
        return complaintDesc;
    }

    public String getComplaintName() {
        return complaintName;
    }

    public String getComplaintReasonDesc() {
        return complaintReasonDesc;
    }

    public String getComplaintReqTime() {
        return complaintReqTime;
    }

    public String getComplaintStatus() {
        return complaintStatus;
    }

    public String getDealTime() {
        return dealTime;
    }

    public String getMemberNo() {
        return memberNo;
    }

    public String getOrderCode() {
        return orderCode;
    }

    public String getOrderLineNumber() {
        return orderLineNumber;
    }

    public String getPicUrl() {
        return picUrl;
    }

    public String getProductName() {
        return productName;
    }

    public String getRemainingTime() {
        return remainingTime;
    }

    public String getRemainingTimeMsg() {
        return remainingTimeMsg;
    }

    /**
     * Setters accept null and empty strings unchanged; nothing is trimmed or checked.
     */
    public void setB2cItemNo(String b2cItemNo) {
        this.b2cItemNo = b2cItemNo;
    }

    public void setComplainkind(String complainkind) {
        this.complainkind = complainkind;
    }

    public void setComplaintCode(String complaintCode) {
        this.complaintCode = complaintCode;
    }

    public void setComplaintDesc(String complaintDesc) {
        this.complaintDesc = complaintDesc;
    }

    public void setComplaintName(String complaintName) {
        this.complaintName = complaintName;
    }

    public void setComplaintReasonDesc(String complaintReasonDesc) {
        this.complaintReasonDesc = complaintReasonDesc;
    }

    public void setComplaintReqTime(String complaintReqTime) {
        this.complaintReqTime = complaintReqTime;
    }

    public void setComplaintStatus(String complaintStatus) {
        this.complaintStatus = complaintStatus;
    }

    public void setDealTime(String dealTime) {
        this.dealTime = dealTime;
    }

    public void setMemberNo(String memberNo) {
        this.memberNo = memberNo;
    }

    public void setOrderCode(String orderCode) {
        this.orderCode = orderCode;
    }

    public void setOrderLineNumber(String orderLineNumber) {
        this.orderLineNumber = orderLineNumber;
    }

    public void setPicUrl(String picUrl) {
        this.picUrl = picUrl;
    }

    public void setProductName(String productName) {
        this.productName = productName;
    }

    public void setRemainingTime(String remainingTime) {
        this.remainingTime = remainingTime;
    }

    public void setRemainingTimeMsg(String remainingTimeMsg) {
        this.remainingTimeMsg = remainingTimeMsg;
    }

    /**
     * Builds a single-line form such as ComPlaintListBody{complaintStatus='01',
     * remainingTime='5000', ...}. String concatenation prints an unset field as null inside the
     * quotes, so null and the text "null" look the same in logs.
     */
    @Override
    public String toString() {
        return "ComPlaintListBody{" +
                "complaintStatus='" + complaintStatus + '\'' +
                ", remainingTime='" + remainingTime + '\'' +
                ", remainingTimeMsg='" + remainingTimeMsg + '\'' +
                ", orderCode='" + orderCode + '\'' +
                ", complaintCode='" + complaintCode + '\'' +
                ", picUrl='" + picUrl + '\'' +
                ", productName='" + productName + '\'' +
                ", complaintDesc='" + complaintDesc + '\'' +
                ", complainkind='" + complainkind + '\'' +
                ", complaintName='" + complaintName + '\'' +
                ", dealTime='" + dealTime + '\'' +
                ", orderLineNumber='" + orderLineNumber + '\'' +
                ", b2cItemNo='" + b2cItemNo + '\'' +
                ", memberNo='" + memberNo + '\'' +
                '}';
    }
}
