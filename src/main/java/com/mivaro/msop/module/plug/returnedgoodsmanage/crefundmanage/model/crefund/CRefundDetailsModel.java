/*
 * Holds the full refund detail for one order in a plain bean: scalar fields as strings, plus three
 * lists for handles, order lines (OrderDetailBody) and operation records (RecordsBody). Callers
 * fill it through the setters and read it back through the getters; no method computes, validates
 * or converts anything. Its scalar fields match ReturnInfoBody except for countdownFormat, which
 * only ReturnInfoBody has. toString nests the list elements' own toString output, so one call
 * prints the whole tree.
 */
package com.mivaro.msop.module.plug.returnedgoodsmanage.crefundmanage.model.crefund;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * Description：C单退单信息描述
 */
public class CRefundDetailsModel implements Serializable {
    /**
     * Every scalar field, including money, times and the countdown, is kept as text; nothing here
     * parses or checks it, so code that turns returnMoney or countdown into numbers must handle
     * null or non-numeric values itself.
     */
    private String returnStatus;//售后状态码
    private String returnStatusMsg;//售后状态信息
    private String countdown;//售后倒计时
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

    /**
     * The three lists start as empty ArrayLists, so a new instance returns empty, non-null lists
     * until a setter replaces them; ArrayList and both element types are Serializable, so the
     * defaults do not block serialization.
     */
    private List<String> handles = new ArrayList<>();
    private List<OrderDetailBody> orderDetail = new ArrayList<>();
    private List<RecordsBody> records = new ArrayList<>();


    public String getApplyTime() {
        return applyTime;
    }

    public String getComplainstatus() {
        return complainstatus;
    }

    public String getCountdown() {
        return countdown;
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

    /**
     * Returns the stored list itself, not a copy, so adding to it changes this model's handles
     * directly.
     */
    public List<String> getHandles() {
        return handles;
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

    /**
     * Like getHandles, this hands out the live list, and edits by the caller show up in later
     * calls and in toString.
     */
    public List<OrderDetailBody> getOrderDetail() {
        return orderDetail;
    }

    public String getOrderSaleTime() {
        return orderSaleTime;
    }

    public List<RecordsBody> getRecords() {
        return records;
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

    public void setExpressComany(String expressComany) {
        this.expressComany = expressComany;
    }

    public void setExpressCompanyCode(String expressCompanyCode) {
        this.expressCompanyCode = expressCompanyCode;
    }

    public void setExpressNo(String expressNo) {
        this.expressNo = expressNo;
    }

    /**
     * Stores the given reference as is; passing null discards the empty default, and getHandles
     * then returns null.
     */
    public void setHandles(List<String> handles) {
        this.handles = handles;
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

    /**
     * The caller's list is kept without copying, so later changes the caller makes to it are seen
     * here; a null argument leaves getOrderDetail returning null.
     */
    public void setOrderDetail(List<OrderDetailBody> orderDetail) {
        this.orderDetail = orderDetail;
    }

    public void setOrderSaleTime(String orderSaleTime) {
        this.orderSaleTime = orderSaleTime;
    }

    /**
     * Same rule as the other list setters: the reference is kept, and null replaces the empty
     * default.
     */
    public void setRecords(List<RecordsBody> records) {
        this.records = records;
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
        // Lists print through ArrayList.toString, which calls each element's toString, so one
        // record shows as records=[RecordsBody{...}]; null string fields show as 'null' inside the
        // quotes.
        return "CRefundDetailsModel{" +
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
                ", handles=" + handles +
                ", orderDetail=" + orderDetail +
                ", records=" + records +
                '}';
    }
}
