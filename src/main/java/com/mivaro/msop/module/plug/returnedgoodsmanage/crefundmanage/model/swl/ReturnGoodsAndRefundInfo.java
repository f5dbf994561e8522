/*
 * Holds one return or refund record as twenty text fields with plain getters and setters, so it
 * can be filled one field at a time and then serialized or printed. No method checks, converts or
 * links values: times, counts and status codes stay exactly as the strings they were set to, and
 * any parsing is left to the caller. Nineteen of its fields share names and types with the scalar
 * fields of SWLReturnGoodsAndRefundModel. The exception is countdownFormat, and that model class
 * instead adds the handle, order-detail and operation-record lists.
 */
package com.mivaro.msop.module.plug.returnedgoodsmanage.crefundmanage.model.swl;

import java.io.Serializable;

/**
 * Every field is a String, so default Java serialization writes each one with no custom hooks.
 * There is no constructor beyond the implicit one, so a new instance has all twenty fields null
 * until a setter runs.
 */
public class ReturnGoodsAndRefundInfo implements Serializable {

    /*
                "statusValue"       状态码
                "statusValueMsg"    状态码对应值
                "countdown"         倒计时
                "logisticsCode"     物流单号
                "expressComany"     物流公司
                "exChangeNo"        售后单
                "dragOrderNo"       转单
                "dealTime"          客服处理时间
                "logisticNode"      物流节点
                "logisticNodeMsg"   物流节点对应值
                "exChangeNum"       商品数量
                "reasonDesc"        原因
                "applyTime"         申请时间
                "exChangeDesc"      售后单类型
                "b2cOrderNo"        订单号
                "purchaseno"        采购单号
                "customer"          店铺名称
                "phoneNum"          联系电话
                "countdownFormat"   倒计时格式
                "complainStatus"    用户是否申诉
     */

    private String statusValue;
    /**
     * The fields have no initializer, so any field never set stays null and its getter returns
     * that null unchanged.
     */
    private String statusValueMsg;
    /**
     * countdown and countdownFormat are separate strings. No method here derives one from the
     * other or checks that they agree, so each is set on its own.
     */
    private String countdown;
    private String logisticsCode;
    private String expressComany;
    private String exChangeNo;
    private String dragOrderNo;
    private String dealTime;
    private String logisticNode;
    private String logisticNodeMsg;
    /**
     * The count is kept as text, so a value such as "2" is stored and returned verbatim. Any
     * arithmetic needs an explicit parse, and Integer.parseInt on an empty or null value throws
     * NumberFormatException.
     */
    private String exChangeNum;
    private String reasonDesc;
    private String applyTime;
    private String exChangeDesc;
    private String b2cOrderNo;
    private String purchaseno;
    private String customer;
    private String phoneNum;
    private String countdownFormat;
    /**
     * The value is text rather than a boolean, so whatever string is set, including null or empty,
     * is kept as is and no yes/no form is enforced.
     */
    private String complainStatus;

    /**
     * Getters return the stored reference unchanged. Because String is immutable, a caller cannot
     * alter this object through the returned value.
     */
    public String getStatusValue() {
        return statusValue;
    }

    /**
     * Setters store the argument directly with no trimming, validation or null check, so an empty
     * string and null remain distinct values.
     */
    public void setStatusValue(String statusValue) {
        this.statusValue = statusValue;
    }

    public String getStatusValueMsg() {
        return statusValueMsg;
    }

    public void setStatusValueMsg(String statusValueMsg) {
        this.statusValueMsg = statusValueMsg;
    }

    public String getCountdown() {
        return countdown;
    }

    public void setCountdown(String countdown) {
        this.countdown = countdown;
    }

    public String getLogisticsCode() {
        return logisticsCode;
    }

    public void setLogisticsCode(String logisticsCode) {
        this.logisticsCode = logisticsCode;
    }

    public String getExpressComany() {
        return expressComany;
    }

    public void setExpressComany(String expressComany) {
        this.expressComany = expressComany;
    }

    public String getExChangeNo() {
        return exChangeNo;
    }

    public void setExChangeNo(String exChangeNo) {
        this.exChangeNo = exChangeNo;
    }

    public String getDragOrderNo() {
        return dragOrderNo;
    }

    public void setDragOrderNo(String dragOrderNo) {
        this.dragOrderNo = dragOrderNo;
    }

    public String getDealTime() {
        return dealTime;
    }

    public void setDealTime(String dealTime) {
        this.dealTime = dealTime;
    }

    public String getLogisticNode() {
        return logisticNode;
    }

    public void setLogisticNode(String logisticNode) {
        this.logisticNode = logisticNode;
    }

    public String getLogisticNodeMsg() {
        return logisticNodeMsg;
    }

    public void setLogisticNodeMsg(String logisticNodeMsg) {
        this.logisticNodeMsg = logisticNodeMsg;
    }

    public String getExChangeNum() {
        return exChangeNum;
    }

    public void setExChangeNum(String exChangeNum) {
        this.exChangeNum = exChangeNum;
    }

    public String getReasonDesc() {
        return reasonDesc;
    }

    public void setReasonDesc(String reasonDesc) {
        this.reasonDesc = reasonDesc;
    }

    public String getApplyTime() {
        return applyTime;
    }

    public void setApplyTime(String applyTime) {
        this.applyTime = applyTime;
    }

    public String getExChangeDesc() {
        return exChangeDesc;
    }

    public void setExChangeDesc(String exChangeDesc) {
        this.exChangeDesc = exChangeDesc;
    }

    public String getB2cOrderNo() {
        return b2cOrderNo;
    }

    public void setB2cOrderNo(String b2cOrderNo) {
        this.b2cOrderNo = b2cOrderNo;
    }

    public String getPurchaseno() {
        return purchaseno;
    }

    public void setPurchaseno(String purchaseno) {
        this.purchaseno = purchaseno;
    }

    public String getCustomer() {
        return customer;
    }

    public void setCustomer(String customer) {
        this.customer = customer;
    }

    public String getPhoneNum() {
        return phoneNum;
    }

    public void setPhoneNum(String phoneNum) {
        this.phoneNum = phoneNum;
    }

    public String getCountdownFormat() {
        return countdownFormat;
    }

    public void setCountdownFormat(String countdownFormat) {
        this.countdownFormat = countdownFormat;
    }

    public String getComplainStatus() {
        return complainStatus;
    }

    public void setComplainStatus(String complainStatus) {
        this.complainStatus = complainStatus;
    }

    @Override
    public String toString() {
        // Builds the text by concatenation in declaration order and wraps each value in single
        // quotes, so a null field prints as 'null', the same as the string null. For example, an
        // instance with only statusValue set to "1" begins
        // ReturnGoodsAndRefundInfo{statusValue='1', statusValueMsg='null', and every field,
        // phoneNum included, appears in the output.
        return "ReturnGoodsAndRefundInfo{" +
                "statusValue='" + statusValue + '\'' +
                ", statusValueMsg='" + statusValueMsg + '\'' +
                ", countdown='" + countdown + '\'' +
                ", logisticsCode='" + logisticsCode + '\'' +
                ", expressComany='" + expressComany + '\'' +
                ", exChangeNo='" + exChangeNo + '\'' +
                ", dragOrderNo='" + dragOrderNo + '\'' +
                ", dealTime='" + dealTime + '\'' +
                ", logisticNode='" + logisticNode + '\'' +
                ", logisticNodeMsg='" + logisticNodeMsg + '\'' +
                ", exChangeNum='" + exChangeNum + '\'' +
                ", reasonDesc='" + reasonDesc + '\'' +
                ", applyTime='" + applyTime + '\'' +
                ", exChangeDesc='" + exChangeDesc + '\'' +
                ", b2cOrderNo='" + b2cOrderNo + '\'' +
                ", purchaseno='" + purchaseno + '\'' +
                ", customer='" + customer + '\'' +
                ", phoneNum='" + phoneNum + '\'' +
                ", countdownFormat='" + countdownFormat + '\'' +
                ", complainStatus='" + complainStatus + '\'' +
                '}';
    }
}
