package com.mivaro.msop.module.plug.complaintmanage.model.complaintdetails;

import java.io.Serializable;

/**
 * Holds one complaint's summary within the details: code, status, reason, kind, description,
 * applicant, request and deal times, countdown, member number, product, appeal channel and the
 * node that chooses the operate buttons, plus its handling guidance. Every field except
 * compOpeguideInfo is a string, so times and countdowns are kept as text, and this class does no
 * parsing or formatting. No field has a default, so each one reads as null until it is set.
 * ComplaintdetailsModel keeps a list of these under result.
 */
public class ResultBody implements Serializable {

    private String appealPort; // 申诉通道
    /**
     * Unlike the nested objects in ComplaintdetailsModel, this has no initializer. Callers must
     * check it for null before reading its flags.
     */
    private CompOpeguideInfoBean compOpeguideInfo;
    private String complainkind; // 投诉类型

    private String complaintCode;

    private String complaintDesc;/*全部带进度的描述，容易登录账号，订单号，申请人，最后期限时间，投诉类型，买家描述*/
    private String complaintName;/*申请人姓名，注册人姓名*/
    private String complaintReason;

    private String complaintReqTime;/*发起投诉时间（母投诉单的提交时间）*/
    private String complaintStatus;/* 投诉单状态 */

    private String countdownFormat;/*倒计时，订单子单级别，仅商家端有*/
    private String dealTime;/*订单成功时间或投诉完成时间*/

    private String memberNo;/*会员号*/
    private String operateButton;/*操作按钮展示节点  判断是哪个页面*/
    private String productName;
    /**
     * Kept as separate text. Nothing in this class relates it to countdownFormat or derives one
     * from the other.
     */
    private String remainingTime;

    public String getAppealPort() {
        return appealPort;
    }

    public CompOpeguideInfoBean getCompOpeguideInfo() {
        return compOpeguideInfo;
    }

    /**
     * The property name spelled out by the accessor pair is complainkind, so any mapping by name
     * must use that spelling.
     */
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

    public String getComplaintReason() {
        return complaintReason;
    }

    public String getComplaintReqTime() {
        return complaintReqTime;
    }

    public String getComplaintStatus() {
        return complaintStatus;
    }

    public String getCountdownFormat() {
        return countdownFormat;
    }

    public String getDealTime() {
        return dealTime;
    }

    public String getMemberNo() {
        return memberNo;
    }

    public String getOperateButton() {
        return operateButton;
    }

    public String getProductName() {
        return productName;
    }

    public String getRemainingTime() {
        return remainingTime;
    }

    public void setAppealPort(String appealPort) {
        this.appealPort = appealPort;
    }

    /**
     * Stores the given guidance object itself, not a copy, so later changes to it show through
     * this summary.
     */
    public void setCompOpeguideInfo(CompOpeguideInfoBean compOpeguideInfo) {
        this.compOpeguideInfo = compOpeguideInfo;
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

    public void setComplaintReason(String complaintReason) {
        this.complaintReason = complaintReason;
    }

    public void setComplaintReqTime(String complaintReqTime) {
        this.complaintReqTime = complaintReqTime;
    }

    public void setComplaintStatus(String complaintStatus) {
        this.complaintStatus = complaintStatus;
    }

    public void setCountdownFormat(String countdownFormat) {
        this.countdownFormat = countdownFormat;
    }

    public void setDealTime(String dealTime) {
        this.dealTime = dealTime;
    }

    public void setMemberNo(String memberNo) {
        this.memberNo = memberNo;
    }

    public void setOperateButton(String operateButton) {
        this.operateButton = operateButton;
    }

    public void setProductName(String productName) {
        this.productName = productName;
    }

    public void setRemainingTime(String remainingTime) {
        this.remainingTime = remainingTime;
    }

    /**
     * Prints all fifteen fields. CompOpeguideInfoBean does not override toString, so that part
     * prints as its class name and hash, or as "null" when unset.
     */
    @Override
    public String toString() {
        return "ResultBody{" +
                "complaintStatus='" + complaintStatus + '\'' +
                ", remainingTime='" + remainingTime + '\'' +
                ", complaintCode='" + complaintCode + '\'' +
                ", productName='" + productName + '\'' +
                ", complaintDesc='" + complaintDesc + '\'' +
                ", complaintReason='" + complaintReason + '\'' +
                ", complainkind='" + complainkind + '\'' +
                ", complaintReqTime='" + complaintReqTime + '\'' +
                ", complaintName='" + complaintName + '\'' +
                ", countdownFormat='" + countdownFormat + '\'' +
                ", dealTime='" + dealTime + '\'' +
                ", memberNo='" + memberNo + '\'' +
                ", appealPort='" + appealPort + '\'' +
                ", operateButton='" + operateButton + '\'' +
                ", compOpeguideInfo=" + compOpeguideInfo +
                '}';
    }
}
