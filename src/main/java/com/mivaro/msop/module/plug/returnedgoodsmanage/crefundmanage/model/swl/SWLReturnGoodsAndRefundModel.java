/*
 * Gathers one return or refund record together with its order lines, its operation history and a
 * list of handle strings, so the whole record moves as a single serializable object. Its nineteen
 * string fields match those of ReturnGoodsAndRefundInfo by name, less countdownFormat. The three
 * lists hold SWLOrderDetailBody items, SWLOperaterListBody items and plain strings. Every list
 * starts as an empty ArrayList, so a new instance can be filled by adding to a getter's result
 * without calling a setter. No method validates, parses or links fields; each stores and returns
 * exactly what it was given.
 */
package com.mivaro.msop.module.plug.returnedgoodsmanage.crefundmanage.model.swl;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * Default serialization also walks the lists. ArrayList and both element classes are Serializable,
 * so an instance that uses the default lists with those elements serializes whole.
 */
public class SWLReturnGoodsAndRefundModel implements Serializable{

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
                "complainStatus"    用户是否申诉
                "handles"           处理手段
                "orderDetail"       订单详情
                "operaterList"      处理信息记录
     */

    private String statusValue;
    private String statusValueMsg;
    private String countdown;
    private String logisticsCode;
    private String expressComany;
    private String exChangeNo;
    private String dragOrderNo;
    private String dealTime;
    private String logisticNode;
    private String logisticNodeMsg;
    private String exChangeNum;
    private String reasonDesc;
    private String applyTime;
    private String exChangeDesc;
    private String b2cOrderNo;
    private String purchaseno;
    private String customer;
    private String phoneNum;
    private String complainStatus;
    /**
     * The three lists are created at construction, so their getters return an empty list rather
     * than null until a setter replaces them. A setter given null makes the matching getter return
     * null again.
     */
    private List<String> handles = new ArrayList<>();
    private List<SWLOrderDetailBody> orderDetail = new ArrayList<>();
    /**
     * Entries keep the order in which they were added, and nothing sorts them by operatetime, so
     * the history appears in whatever order the caller supplied.
     */
    private List<SWLOperaterListBody> operaterList = new ArrayList<>();

    public String getStatusValue() {
        return statusValue;
    }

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

    public String getComplainStatus() {
        return complainStatus;
    }

    public void setComplainStatus(String complainStatus) {
        this.complainStatus = complainStatus;
    }

    /**
     * Returns the live list, not a copy. getHandles().add("x") therefore changes this object
     * directly, and toString and serialization see the new entry.
     */
    public List<String> getHandles() {
        return handles;
    }

    /**
     * Keeps the caller's list reference as is, so the caller and this object then share one list.
     * Passing null discards the empty default, and getHandles returns null afterwards.
     */
    public void setHandles(List<String> handles) {
        this.handles = handles;
    }

    /**
     * Follows the same sharing rule as handles: the list returned here is the stored one, so edits
     * to it edit this record.
     */
    public List<SWLOrderDetailBody> getOrderDetail() {
        return orderDetail;
    }

    public void setOrderDetail(List<SWLOrderDetailBody> orderDetail) {
        this.orderDetail = orderDetail;
    }

    public List<SWLOperaterListBody> getOperaterList() {
        return operaterList;
    }

    /**
     * Replaces the stored list wholesale rather than merging. Records added earlier through
     * getOperaterList are lost unless they are also in the new list.
     */
    public void setOperaterList(List<SWLOperaterListBody> operaterList) {
        this.operaterList = operaterList;
    }

    @Override
    public String toString() {
        // Lists are appended through their own toString, which prints [] when empty and otherwise
        // calls each element's toString in order. One order line thus yields
        // orderDetail=[SWLOrderDetailBody{transportFee='...', ...}], and a list set to null prints
        // as null. The handles entries appear unquoted, as in handles=[a, b].
        return "SWLReturnGoodsAndRefundModel{" +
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
                ", complainStatus='" + complainStatus + '\'' +
                ", handles=" + handles +
                ", orderDetail=" + orderDetail +
                ", operaterList=" + operaterList +
                '}';
    }
}
