/*
 * Carries the scalar refund-detail fields on their own: the same string fields as
 * CRefundDetailsModel plus countdownFormat, with no order lines, handles or records. It is a plain
 * Serializable bean with only String fields, so default serialization covers all of its state.
 * Values go in through the setters and come out unchanged through the getters.
 */
package com.mivaro.msop.module.plug.returnedgoodsmanage.crefundmanage.model.crefund;

import java.io.Serializable;

/**
 * Description：退单详细信息
 */
public class ReturnInfoBody implements Serializable {
    /**
     * All fields are strings; status codes, money and times are neither parsed nor checked here,
     * so callers must handle null or non-numeric values when they convert them.
     */
    private String returnStatus;//售后状态码
    private String returnStatusMsg;//售后状态信息
    private String countdown;//售后倒计时
    /**
     * countdown and countdownFormat are independent: setting one never updates the other, and
     * nothing in this class derives one from the other.
     */
    private String countdownFormat;//售后倒计时
    private String refundType;//退单类型
    private String complainstatus;//是否已申请客服介入
    private String expressCompanyCode;//物流公司代码
    private String expressNo;//物流编号
    private String expressComany;//物流公司
    private String returnMoney;//退款金额
    private String returnReason;//退货原因
    private String applyTime;//申请时间
    private String returnDesc;//退货描述

    private String operatetime;//操作时间
    private String orderCode;//订单编号

    private String orderSaleTime;//订购时间

    private String userName;//收货人
    private String mobNum;//联系电话


    public String getApplyTime() {
        return applyTime;
    }

    public String getComplainstatus() {
        return complainstatus;
    }

    public String getCountdown() {
        return countdown;
    }

    /**
     * Returns whatever string was last set, or null if setCountdownFormat was never called.
     */
    public String getCountdownFormat() {
        return countdownFormat;
    }

    public String getExpressComany() {
        return expressComany;
    }

    public String getExpressCompanyCode() {
        return expressCompanyCode;
    }

    public String getExpressNo() {
        return expressNo;
    }

    public String getMobNum() {
        return mobNum;
    }

    public String getOperatetime() {
        return operatetime;
    }

    public String getOrderCode() {
        return orderCode;
    }

    public String getOrderSaleTime() {
        return orderSaleTime;
    }

    public String getRefundType() {
        return refundType;
    }

    public String getReturnDesc() {
        return returnDesc;
    }

    public String getReturnMoney() {
        return returnMoney;
    }

    public String getReturnReason() {
        return returnReason;
    }

    public String getReturnStatus() {
        return returnStatus;
    }

    public String getReturnStatusMsg() {
        return returnStatusMsg;
    }

    public String getUserName() {
        return userName;
    }

    public void setApplyTime(String applyTime) {
        this.applyTime = applyTime;
    }

    public void setComplainstatus(String complainstatus) {
        this.complainstatus = complainstatus;
    }

    public void setCountdown(String countdown) {
        this.countdown = countdown;
    }

    public void setCountdownFormat(String countdownFormat) {
        this.countdownFormat = countdownFormat;
    }

    public void setExpressComany(String expressComany) {
        this.expressComany = expressComany;
    }

    public void setExpressCompanyCode(String expressCompanyCode) {
        this.expressCompanyCode = expressCompanyCode;
    }

    public void setExpressNo(String expressNo) {
        this.expressNo = expressNo;
    }

    public void setMobNum(String mobNum) {
        this.mobNum = mobNum;
    }

    public void setOperatetime(String operatetime) {
        this.operatetime = operatetime;
    }

    public void setOrderCode(String orderCode) {
        this.orderCode = orderCode;
    }

    public void setOrderSaleTime(String orderSaleTime) {
        this.orderSaleTime = orderSaleTime;
    }

    public void setRefundType(String refundType) {
        this.refundType = refundType;
    }

    public void setReturnDesc(String returnDesc) {
        this.returnDesc = returnDesc;
    }

    public void setReturnMoney(String returnMoney) {
        this.returnMoney = returnMoney;
    }

    public void setReturnReason(String returnReason) {
        this.returnReason = returnReason;
    }

    public void setReturnStatus(String returnStatus) {
        this.returnStatus = returnStatus;
    }

    public void setReturnStatusMsg(String returnStatusMsg) {
        this.returnStatusMsg = returnStatusMsg;
    }

    public void setUserName(String userName) {
        this.userName = userName;
    }

    @Override
    public String toString() {
        // countdownFormat is printed last, after mobNum, not in its declared place after
        // countdown, so log output does not follow field order; null values print as 'null' inside
        // the quotes.
        return "ReturnInfoBody{" +
                "returnStatus='" + returnStatus + '\'' +
                ", returnStatusMsg='" + returnStatusMsg + '\'' +
                ", countdown='" + countdown + '\'' +
                ", refundType='" + refundType + '\'' +
                ", complainstatus='" + complainstatus + '\'' +
                ", expressCompanyCode='" + expressCompanyCode + '\'' +
                ", expressNo='" + expressNo + '\'' +
                ", expressComany='" + expressComany + '\'' +
                ", returnMoney='" + returnMoney + '\'' +
                ", returnReason='" + returnReason + '\'' +
                ", applyTime='" + applyTime + '\'' +
                ", returnDesc='" + returnDesc + '\'' +
                ", operatetime='" + operatetime + '\'' +
                ", orderCode='" + orderCode + '\'' +
                ", orderSaleTime='" + orderSaleTime + '\'' +
                ", userName='" + userName + '\'' +
                ", mobNum='" + mobNum + '\'' +
                ", countdownFormat='" + countdownFormat + '\'' +
                '}';
    }
}
