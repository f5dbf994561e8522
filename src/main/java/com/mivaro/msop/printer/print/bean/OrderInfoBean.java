/*
 * Serializable record of one order in which amounts, times, coordinates, statuses and flags are
 * kept as strings exactly as set. Each field has one getter and one setter, with no parsing,
 * checking or derived values. The bean also holds four lists: coupons, order lines, operation
 * buttons and rider log nodes, and each element class implements Serializable. timeFlag and
 * betweenDate are primitives, so they read false and 0 when never set, while every other field
 * reads null.
 */
package com.mivaro.msop.printer.print.bean;

import java.io.Serializable;
import java.util.List;

/**
 * 订单信息Bean
 */
public class OrderInfoBean implements Serializable {


    /**
     * 优惠券
     */
    private String voucherTotalMoney;
    /**
     * 需要开票标志
     */
    private String needInvoiceFlag;
    /**
     * 发票抬头
     */
    private String invoiceHead;
    /**
     * 发票类型
     */
    private String invoiceType;
    /**
     * 退货发起时间
     */
    private String refundApplyTime;
    /**
     * 退货问题描述
     */
    private String reasonDes;
    /**
     * 退货金额
     */
    private String refundAmt;
    /**
     * 退货单号
     */
    private String returnQuestId;
    /**
     * 退货标志
     */
    private String returnOrderFlag;
    /**
     * 用户姓名
     */
    private String userName;
    /**
     * 骑手姓名
     */
    private String riderName;
    /**
     * 骑手电话
     */
    private String riderMobile;
    /**
     * 订单状态描述
     */
    private String orderStatusDesc;
    /**
     * 订单状态类别
     */
    private String orderStatusType;
    /**
     * 订单类型
     */
    private String orderType;
    /**
     * 收货地址经度
     */
    private String receiverLongitude;
    /**
     * 商品数量
     */
    private String commdityNum;
    /**
     * 电话
     */
    private String mobphoneNum;
    /**
     * 订单流水号
     */
    private String orderSerialNumber;
    /**
     * 订单编号
     */
    private String orderCode;
    /**
     * 配送标志
     */
    private String deliveryFlag;
    /**
     * 用户支付的订单金额（最终结算费用）
     */
    private String payAmount;
    /**
     * 收货地址纬度
     */
    private String receiverLatitude;
    /**
     * 距离
     */
    private String distributionDistance;
    /**
     * 配送方式
     */
    private String srvMode;
    /**
     * 配送费
     */
    private String distributionFee;
    /**
     * 服务费
     */
    private String srvfee;
    /**
     * 下单时间
     */
    private String orderTime;
    /**
     * 完成时间
     */
    private String completeTime;
    /**
     * 收货地址
     */
    private String address;
    /**
     * 用户留言
     */
    private String orderRemark;
    /**
     * 期望送达时间
     */
    private String hopeArrivalTime;
    /**
     * 超时标志
     */
    private boolean timeFlag;
    /**
     * 待配送剩余时间/待完成剩余时间
     */
    private long betweenDate;

    /**
     * Null until setCouponItems is called; for Java serialization to succeed, the list set here
     * must itself be serializable, as ArrayList is.
     */
    private List<OrderCouponInfo> couponItems;

    /**
     * Each order line carries its own amount, and nothing here sums those amounts or checks them
     * against payAmount.
     */
    private List<OrderGoodsInfo> orderItems;

    /**
     * Buttons are stored as description and code pairs.
     */
    private List<OrderOperationBtn> operationBtnList;

    /**
     * Each rider log entry holds a time string and a description string.
     */
    private List<OrderRiderInfo> riderLogisNodeList;

    /**
     * A remaining time kept as a string, unlike betweenDate, which is a long.
     */
    private String refundRemainderTime;
    /**
     * Kept as a string, and no count arithmetic happens in this class.
     */
    private String remindshipNum;

    /**
     * 未接单剩余时间
     */
    private String receiveOrderRemainderTime;

    /**
     * Returned exactly as set, because amounts in this bean are never converted to numbers.
     */
    public String getVoucherTotalMoney() {
        return voucherTotalMoney;
    }

    public void setVoucherTotalMoney(String voucherTotalMoney) {
        this.voucherTotalMoney = voucherTotalMoney;
    }

    /**
     * The status type is text, and nothing in this class maps it to orderStatusDesc.
     */
    public String getOrderStatusType() {
        return orderStatusType;
    }

    public void setOrderStatusType(String orderStatusType) {
        this.orderStatusType = orderStatusType;
    }

    /**
     * The flag is a string, not a boolean, so callers compare text values themselves.
     */
    public String getNeedInvoiceFlag() {
        return needInvoiceFlag;
    }

    public void setNeedInvoiceFlag(String needInvoiceFlag) {
        this.needInvoiceFlag = needInvoiceFlag;
    }

    public String getInvoiceHead() {
        return invoiceHead;
    }

    public void setInvoiceHead(String invoiceHead) {
        this.invoiceHead = invoiceHead;
    }

    public String getInvoiceType() {
        return invoiceType;
    }

    public void setInvoiceType(String invoiceType) {
        this.invoiceType = invoiceType;
    }

    public String getOrderStatusDesc() {
        return orderStatusDesc;
    }

    /**
     * The boolean getter uses the is prefix, following JavaBeans naming for boolean properties.
     */
    public boolean isTimeFlag() {
        return timeFlag;
    }

    public void setTimeFlag(boolean timeFlag) {
        this.timeFlag = timeFlag;
    }

    /**
     * A primitive long, so an order that never set it reads 0 rather than null.
     */
    public long getBetweenDate() {
        return betweenDate;
    }

    public void setBetweenDate(long betweenDate) {
        this.betweenDate = betweenDate;
    }

    public void setOrderStatusDesc(String orderStatusDesc) {
        this.orderStatusDesc = orderStatusDesc;
    }

    public String getDistributionFee() {
        return distributionFee;
    }

    public void setDistributionFee(String distributionFee) {
        this.distributionFee = distributionFee;
    }

    public String getOrderCode() {
        return orderCode;
    }

    public void setOrderCode(String orderCode) {
        this.orderCode = orderCode;
    }

    public String getRiderMobile() {
        return riderMobile;
    }

    public void setRiderMobile(String riderMobile) {
        this.riderMobile = riderMobile;
    }

    public String getRiderName() {
        return riderName;
    }

    public void setRiderName(String riderName) {
        this.riderName = riderName;
    }

    public String getOrderRemark() {
        return orderRemark;
    }

    public void setOrderRemark(String orderRemark) {
        this.orderRemark = orderRemark;
    }

    public String getUserName() {
        return userName;
    }

    public void setUserName(String userName) {
        this.userName = userName;
    }

    public String getSrvfee() {
        return srvfee;
    }

    public void setSrvfee(String srvfee) {
        this.srvfee = srvfee;
    }

    /**
     * Returns the stored list itself, so changes a caller makes to it show up in this bean.
     */
    public List<OrderOperationBtn> getOperationBtnList() {
        return operationBtnList;
    }

    /**
     * Keeps the caller's list reference rather than copying it.
     */
    public void setOperationBtnList(List<OrderOperationBtn> operationBtnList) {
        this.operationBtnList = operationBtnList;
    }

    public String getSrvMode() {
        return srvMode;
    }

    public void setSrvMode(String srvMode) {
        this.srvMode = srvMode;
    }

    public String getMobphoneNum() {
        return mobphoneNum;
    }

    public void setMobphoneNum(String mobphoneNum) {
        this.mobphoneNum = mobphoneNum;
    }

    /**
     * The payment total is text and must be parsed before any arithmetic.
     */
    public String getPayAmount() {
        return payAmount;
    }

    public void setPayAmount(String payAmount) {
        this.payAmount = payAmount;
    }

    public List<OrderRiderInfo> getRiderLogisNodeList() {
        return riderLogisNodeList;
    }

    public void setRiderLogisNodeList(List<OrderRiderInfo> riderLogisNodeList) {
        this.riderLogisNodeList = riderLogisNodeList;
    }

    public String getOrderType() {
        return orderType;
    }

    public void setOrderType(String orderType) {
        this.orderType = orderType;
    }

    public String getCommdityNum() {
        return commdityNum;
    }

    public void setCommdityNum(String commdityNum) {
        this.commdityNum = commdityNum;
    }

    /**
     * Returns null when no coupon list was set, so callers check for that before iterating.
     */
    public List<OrderCouponInfo> getCouponItems() {
        return couponItems;
    }

    public void setCouponItems(List<OrderCouponInfo> couponItems) {
        this.couponItems = couponItems;
    }

    public List<OrderGoodsInfo> getOrderItems() {
        return orderItems;
    }

    public void setOrderItems(List<OrderGoodsInfo> orderItems) {
        this.orderItems = orderItems;
    }

    /**
     * Times in this bean are plain strings, and no format is enforced here.
     */
    public String getOrderTime() {
        return orderTime;
    }

    public void setOrderTime(String orderTime) {
        this.orderTime = orderTime;
    }

    public String getDeliveryFlag() {
        return deliveryFlag;
    }

    public void setDeliveryFlag(String deliveryFlag) {
        this.deliveryFlag = deliveryFlag;
    }

    public String getOrderSerialNumber() {
        return orderSerialNumber;
    }

    public void setOrderSerialNumber(String orderSerialNumber) {
        this.orderSerialNumber = orderSerialNumber;
    }

    public String getDistributionDistance() {
        return distributionDistance;
    }

    public void setDistributionDistance(String distributionDistance) {
        this.distributionDistance = distributionDistance;
    }

    /**
     * Coordinates are strings, so latitude and longitude must both be parsed before use as
     * numbers.
     */
    public String getReceiverLatitude() {
        return receiverLatitude;
    }

    public void setReceiverLatitude(String receiverLatitude) {
        this.receiverLatitude = receiverLatitude;
    }

    public String getAddress() {
        return address;
    }

    public void setAddress(String address) {
        this.address = address;
    }

    public String getReceiverLongitude() {
        return receiverLongitude;
    }

    public void setReceiverLongitude(String receiverLongitude) {
        this.receiverLongitude = receiverLongitude;
    }

    public String getHopeArrivalTime() {
        return hopeArrivalTime;
    }

    public void setHopeArrivalTime(String hopeArrivalTime) {
        this.hopeArrivalTime = hopeArrivalTime;
    }

    public String getRefundRemainderTime() {
        return refundRemainderTime;
    }

    public void setRefundRemainderTime(String refundRemainderTime) {
        this.refundRemainderTime = refundRemainderTime;
    }

    public String getRemindshipNum() {
        return remindshipNum;
    }

    public void setRemindshipNum(String remindshipNum) {
        this.remindshipNum = remindshipNum;
    }

    public String getCompleteTime() {
        return completeTime;
    }

    public void setCompleteTime(String completeTime) {
        this.completeTime = completeTime;
    }

    /**
     * Another remaining-time value, also kept as a string.
     */
    public String getReceiveOrderRemainderTime() {
        return receiveOrderRemainderTime;
    }

    public void setReceiveOrderRemainderTime(String receiveOrderRemainderTime) {
        this.receiveOrderRemainderTime = receiveOrderRemainderTime;
    }

    /**
     * The return flag is text, and the refund fields that follow hold the other return details.
     */
    public String getReturnOrderFlag() {
        return returnOrderFlag;
    }

    public void setReturnOrderFlag(String returnOrderFlag) {
        this.returnOrderFlag = returnOrderFlag;
    }

    public String getReturnQuestId() {
        return returnQuestId;
    }

    public void setReturnQuestId(String returnQuestId) {
        this.returnQuestId = returnQuestId;
    }

    /**
     * The refund amount is text, like every other amount here.
     */
    public String getRefundAmt() {
        return refundAmt;
    }

    public void setRefundAmt(String refundAmt) {
        this.refundAmt = refundAmt;
    }

    public String getRefundApplyTime() {
        return refundApplyTime;
    }

    public void setRefundApplyTime(String refundApplyTime) {
        this.refundApplyTime = refundApplyTime;
    }

    public String getReasonDes() {
        return reasonDes;
    }

    public void setReasonDes(String reasonDes) {
        this.reasonDes = reasonDes;
    }
}
