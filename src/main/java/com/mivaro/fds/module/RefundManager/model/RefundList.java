/*
 * Flat record for one return or refund entry in a list, holding order, product, logistics, money,
 * status and time fields, each stored as a String exactly as set. Only the operate list has a
 * default; every other field stays null until its setter runs. Nothing here parses or validates
 * values, so the caller must convert amounts such as returnMoney and dealMoney, and the
 * timestamps.
 */
package com.mivaro.fds.module.RefundManager.model;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * Serializable requires every field value to be serializable, so a list passed to setOperate must
 * be a serializable List implementation for writing to succeed.
 */
public class RefundList implements Serializable {
    // 退货更新时的 时间戳
    private String statusPassTime;
    //订单详情ID
    private String itemNo;
    // 商品图片
    private String picUrl;
    // 订单号
    private String orderCode;
    // 商品编码
    private String productCode;
    // 退货单状态名称，和returnStatus 对应
    private String returnStatusMsg;
    // 申请时间
    private String applyTime;
    // 客户名称
    private String customer;


    // 返回单ID
    private String returnId;
    // 退货类型
    private String returnType;
    // 退款金额
    private String returnMoney;
    // 业务单号
    private String b2citemno;
    // 运单号
    private String expressNo;
    // 成交价
    private String dealMoney;
    // 返回单状态
    private String returnStatus;
    // 投诉状态
    private String complainstatus;
    // 商品名称
    private String productName;
    // 物流编码
    private String expressCompanyCode;
    // 退货原因
    private String returnReason;
    // 状态描述
    private String statusDesc;
    // 下单时间
    private String orderTime;
    // 可执行的操作，默认为空
    private List<String> operate = new ArrayList<>();
    // 订单更新时间戳消息
    private String  statusPassTimeMsg;
    /**
     * applyTime, orderTime and statusPassTime are kept as raw strings; any comparison or
     * formatting of them happens outside this class.
     */
    public String getApplyTime() {
        return applyTime;
    }

    public String getB2citemno() {
        return b2citemno;
    }

    public String getComplainstatus() {
        return complainstatus;
    }

    public String getCustomer() {
        return customer;
    }

    /**
     * dealMoney and returnMoney are strings, so a value such as "12.50" must be parsed before
     * arithmetic. A null or non-numeric value fails at that parse, not here.
     */
    public String getDealMoney() {
        return dealMoney;
    }

    public String getExpressCompanyCode() {
        return expressCompanyCode;
    }

    public String getExpressNo() {
        return expressNo;
    }

    public String getItemNo() {
        return itemNo;
    }

    /**
     * Returns the live list, not a copy, so adding to it changes this object. By default it is an
     * empty ArrayList, meaning no operations rather than null, unless setOperate(null) was called.
     */
    public List<String> getOperate() {
        return operate;
    }

    public String getOrderCode() {
        return orderCode;
    }

    public String getOrderTime() {
        return orderTime;
    }

    public String getPicUrl() {
        return picUrl;
    }

    public String getProductCode() {
        return productCode;
    }

    public String getProductName() {
        return productName;
    }

    public String getReturnId() {
        return returnId;
    }

    public String getReturnMoney() {
        return returnMoney;
    }

    public String getReturnReason() {
        return returnReason;
    }

    /**
     * returnStatus is the status value and returnStatusMsg its display name. The two are set
     * independently, so whoever fills the object must keep them consistent.
     */
    public String getReturnStatus() {
        return returnStatus;
    }

    public String getReturnStatusMsg() {
        return returnStatusMsg;
    }

    public String getReturnType() {
        return returnType;
    }

    public String getStatusDesc() {
        return statusDesc;
    }

    public String getStatusPassTime() {
        return statusPassTime;
    }

    /**
     * statusPassTimeMsg is a separate text form of the update time and is not derived from
     * statusPassTime here.
     */
    public String getStatusPassTimeMsg() {
        return statusPassTimeMsg;
    }

    public void setApplyTime(String applyTime) {
        this.applyTime = applyTime;
    }

    public void setB2citemno(String b2citemno) {
        this.b2citemno = b2citemno;
    }

    public void setComplainstatus(String complainstatus) {
        this.complainstatus = complainstatus;
    }

    public void setCustomer(String customer) {
        this.customer = customer;
    }

    public void setDealMoney(String dealMoney) {
        this.dealMoney = dealMoney;
    }

    public void setExpressCompanyCode(String expressCompanyCode) {
        this.expressCompanyCode = expressCompanyCode;
    }

    public void setExpressNo(String expressNo) {
        this.expressNo = expressNo;
    }

    public void setItemNo(String itemNo) {
        this.itemNo = itemNo;
    }

    /**
     * Stores the caller's list reference directly, so later changes to that list show up here.
     * Passing null replaces the empty default, and getOperate then returns null.
     */
    public void setOperate(List<String> operate) {
        this.operate = operate;
    }

    public void setOrderCode(String orderCode) {
        this.orderCode = orderCode;
    }

    public void setOrderTime(String orderTime) {
        this.orderTime = orderTime;
    }

    public void setPicUrl(String picUrl) {
        this.picUrl = picUrl;
    }

    public void setProductCode(String productCode) {
        this.productCode = productCode;
    }

    public void setProductName(String productName) {
        this.productName = productName;
    }

    public void setReturnId(String returnId) {
        this.returnId = returnId;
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

    public void setReturnType(String returnType) {
        this.returnType = returnType;
    }

    public void setStatusDesc(String statusDesc) {
        this.statusDesc = statusDesc;
    }

    public void setStatusPassTime(String statusPassTime) {
        this.statusPassTime = statusPassTime;
    }

    public void setStatusPassTimeMsg(String statusPassTimeMsg) {
        this.statusPassTimeMsg = statusPassTimeMsg;
    }

    /**
     * Prints every field in declaration order; operate is its list text wrapped in quotes, for
     * example operate='[a, b]'.
     */
    @Override
    public String toString() {
        return "RefundList{" +
                "statusPassTime='" + statusPassTime + '\'' +
                ", itemNo='" + itemNo + '\'' +
                ", picUrl='" + picUrl + '\'' +
                ", orderCode='" + orderCode + '\'' +
                ", productCode='" + productCode + '\'' +
                ", returnStatusMsg='" + returnStatusMsg + '\'' +
                ", applyTime='" + applyTime + '\'' +
                ", customer='" + customer + '\'' +
                ", returnId='" + returnId + '\'' +
                ", returnType='" + returnType + '\'' +
                ", returnMoney='" + returnMoney + '\'' +
                ", b2citemno='" + b2citemno + '\'' +
                ", expressNo='" + expressNo + '\'' +
                ", dealMoney='" + dealMoney + '\'' +
                ", returnStatus='" + returnStatus + '\'' +
                ", complainstatus='" + complainstatus + '\'' +
                ", productName='" + productName + '\'' +
                ", expressCompanyCode='" + expressCompanyCode + '\'' +
                ", returnReason='" + returnReason + '\'' +
                ", statusDesc='" + statusDesc + '\'' +
                ", orderTime='" + orderTime + '\'' +
                ", operate='" + operate + '\'' +
                ", statusPassTimeMsg='" + statusPassTimeMsg + '\'' +
                '}';
    }
}
