/*
 * Holds one entry of a return list as plain fields, with a getter and setter per field and a
 * toString for logging. Every scalar value, including quantities, amounts and times, is kept as a
 * String, so callers must parse values before doing arithmetic or ordering. The operate list
 * starts as an empty ArrayList and is the only field with a non-null default. Setters assign
 * directly, without checks or copies.
 */
package com.mivaro.msop.module.plug.returnedgoodsmanage.returnlist.result;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class RefundList implements Serializable {

    /**
     * returnType and orderType are free strings; no set of allowed values is enforced here.
     */
    private String returnType;//退货类型

    private String orderCode;    //订单编号
    private String productCode;    //商品编号
    private String productName;    //商品说明
    private String itemNo;    //编号
    private String returnId;    //退货单号
    /**
     * The quantity is a String, so a value such as "2" must be parsed before use, and a
     * non-numeric value is accepted as is.
     */
    private String returnNum;   //数量
    private String b2citemno;   //B2C编号
    private String picUrl;   //图片
    private String orderType;    //订单类型

    private String returnStatusMsg; //状态信息
    /**
     * returnStatus and returnStatusMsg are set independently, so nothing here keeps a status and
     * its message consistent.
     */
    private String returnStatus; //状态
    private String statusDesc;//状态描述

    private String statusPassTimeMsg;//退货单各时间点信息
    private String statusPassTime;//该状态的时间

    private String customer;   //用户名
    /**
     * expressNo and expressCompanyCode are set separately, so one may be present without the
     * other.
     */
    private String expressNo;   //快递单号
    private String expressCompanyCode;  //快递公司
    private String orderTime;  //下单时间
    private String memberNo;//会员编码
    /**
     * Both amounts are strings and must be converted before use; for example, "10.50" minus "3.00"
     * needs conversion to BigDecimal or double first.
     */
    private String returnMoney;//申请返现
    private String dealMoney;//实付返现
    private String applyTime;//申请时间


    /**
     * Initialised here so getOperate returns an empty list rather than null until setOperate
     * replaces it. ArrayList is Serializable, so this default keeps the object serializable.
     */
    private List<String> operate = new ArrayList<>();//操作标识

    private String returnReason;//退货原因
    private String complainstatus;//投诉状况

    /**
     * Lists the fields in an order different from their declaration order; operate is printed
     * through the list's own toString.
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
                ", memberNo='" + memberNo + '\'' +
                ", operate=" + operate +
                ", statusPassTimeMsg='" + statusPassTimeMsg + '\'' +
                '}';
    }


    /**
     * Getters return fields as stored, so every getter except getOperate returns null for a field
     * that was never set.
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

    public String getMemberNo() {
        return memberNo;
    }

    /**
     * Returns the stored list itself, so changes a caller makes to it change this object.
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

    public String getOrderType() {
        return orderType;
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

    public String getReturnNum() {
        return returnNum;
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

    public String getReturnType() {
        return returnType;
    }

    public String getStatusDesc() {
        return statusDesc;
    }

    public String getStatusPassTime() {
        return statusPassTime;
    }

    public String getStatusPassTimeMsg() {
        return statusPassTimeMsg;
    }

    /**
     * Setters store the argument unchanged; null and empty strings are accepted.
     */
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

    public void setMemberNo(String memberNo) {
        this.memberNo = memberNo;
    }

    /**
     * Stores the given reference directly. Passing null makes getOperate return null, and a list
     * that is not Serializable would make serializing this object fail.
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

    public void setOrderType(String orderType) {
        this.orderType = orderType;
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

    public void setReturnNum(String returnNum) {
        this.returnNum = returnNum;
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
}
