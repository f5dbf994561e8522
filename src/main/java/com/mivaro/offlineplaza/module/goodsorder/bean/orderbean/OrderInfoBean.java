/*
 * Carries one order's details as plain properties: nearly every private field has a matching
 * getter and setter that store and return the value unchanged, with no validation, parsing or
 * derived values. Almost all fields are Strings, including amounts, counts, flags and times, so
 * any arithmetic or comparison needs the caller to convert them. The two exceptions are
 * betweenDate, a long, and timeFlag, a boolean. Nested data sits in four lists: goods items,
 * coupons, operation buttons and rider timeline nodes. Unset fields keep Java defaults: null for
 * objects, 0 for betweenDate and false for timeFlag.
 */
package com.mivaro.offlineplaza.module.goodsorder.bean.orderbean;

import java.io.Serializable;
import java.util.List;

/**
 * With no serialVersionUID declared, Java derives one from the class shape, so adding, removing or
 * retyping a member changes it and copies serialized earlier stop deserializing. Every object held
 * in the lists must also be Serializable for writing to succeed.
 */
public class OrderInfoBean implements Serializable {

    private String orderCode;       //订单编号
    private String orderStatus;        //订单状态
    private String orderType;       //单据类型
    /**
     * The count is kept as text, and nothing here checks that it is numeric or that it matches the
     * size of orderItems.
     */
    private String commdityNum;     //购买商品总数量
    /**
     * Money values such as this one, refundAmt, distributionFee, srvfee and voucherTotalMoney are
     * Strings, so sums or comparisons need a null check and parsing first.
     */
    private String payAmount;       //订单原始金额
    private String reasonCode;      //运单取消原因码
    private String reasonDes;       //取消原因描述
    private String completeTime;       //订单完成时间
    private String orderRemark;//用户备注
    private String orderStatusDesc;
    private String orderStatusType; //订单状态描述
    private String userName;        //取货人、下单人姓名
    private String mobphoneNum;      //取货人、下单人手机号码
    private String orderTime;      //下单时间
    private String invoiceHead;
    /**
     * The remaining time is held as unparsed text, unlike the numeric betweenDate countdown.
     */
    private String refundRemainderTime;
    //换货开始时间 换货申请时间。申请成功时间   退货开始时间  退货申请时间。申请成功时间
    private String refundApplyTime;
    private String refundAmt;
    private String distributionFee;
    private String invoiceType;     //发票类型
    private String orderSerialNumber;   //运多多流水号
    private String hopeArrivalTime;     //期望配送上门时间
    private String remindshipNum;       //提货码
    private String distributionDistance;//配送距离(米)
    private String riderMobile;//配送员电话
    private String riderName;
    //运单签收时间轴
    private List<OrderRiderInfo> riderLogisNodeList;

    private String riderLogisNodeDesc;//运单最新状态
    private String riderLogisNode;//运多多运单节点(变更控件状态)

    private String address;         //收货人地址
    /**
     * Because this is stored as a String, checks must compare text such as "0" rather than a
     * number, and a null value matches neither flag value.
     */
    private String needInvoiceFlag; //是否需要发票   0-需要，1-不需要
    private String deliveryFlag;    //大家电标识  0 非大家电，1 大家电
    private String returnOrderFlag; //是否可以申请退货/换货 0-不可申请、1-可申请
    private String returnQuestId;   //任务id (可以为空)
    private String voucherTotalMoney;//所选券合计金额(有可用抵扣券则显示)

    private String srvfee; //附加服务费
    /**
     * An empty value is itself a mode here, so callers must tell null and "" apart from "0"
     * themselves; this class keeps whatever string it was given.
     */
    private String srvMode; //服务模式：(空值：普通送货上门;0：送货进门;1:安装拆包)
    /**
     * This is the only long scalar, so when no value is set it reads as 0, which cannot be told
     * apart from a real zero countdown.
     */
    private long betweenDate;//当前时间近取货倒计时

    //当配送方式为自提的时候，这个字段传0，否则的话该字段传负值。
    private String receiverLatitude;//收货人纬度
    private String receiverLongitude;//收货人经度
    private String receiveOrderRemainderTime;



    /**
     * The getter hands back this list itself, not a copy, so changes made through it alter the
     * bean. It stays null until setOrderItems runs.
     */
    private List<OrderGoodsInfo> orderItems;

    private List<OrderCouponInfo> couponItems;

    /**
     * Only its own accessors touch this flag in this class, and it starts as false.
     */
    private boolean timeFlag;//时间是否变化

    public long getBetweenDate() {
        return betweenDate;
    }

    public void setBetweenDate(long betweenDate) {
        this.betweenDate = betweenDate;
    }

    public String getSrvMode() {
        return srvMode;
    }

    public String getSrvfee() {
        return srvfee;
    }

    public void setSrvMode(String srvMode) {
        this.srvMode = srvMode;
    }

    public void setSrvfee(String srvfee) {
        this.srvfee = srvfee;
    }

    public String getInvoiceHead() {
        return invoiceHead;
    }

    public void setInvoiceHead(String invoiceHead) {
        this.invoiceHead = invoiceHead;
    }

    public String getReturnQuestId() {
        return returnQuestId;
    }

    public void setReturnQuestId(String returnQuestId) {
        this.returnQuestId = returnQuestId;
    }

    public String getOrderRemark() {
        return orderRemark;
    }

    public void setOrderRemark(String orderRemark) {
        this.orderRemark = orderRemark;
    }

    public String getOrderCode() {
        return orderCode;
    }

    public String getOrderStatus() {
        return orderStatus;
    }

    public String getOrderType() {
        return orderType;
    }

    public String getCommdityNum() {
        return commdityNum;
    }

    public String getPayAmount() {
        return payAmount;
    }


    public String getUserName() {
        return userName;
    }


    public List<OrderGoodsInfo> getOrderItems() {
        return orderItems;
    }


    public void setOrderCode(String orderCode) {
        this.orderCode = orderCode;
    }

    public void setOrderStatus(String orderStatus) {
        this.orderStatus = orderStatus;
    }

    public void setOrderType(String orderType) {
        this.orderType = orderType;
    }


    public void setCommdityNum(String commdityNum) {
        this.commdityNum = commdityNum;
    }

    public void setPayAmount(String payAmount) {
        this.payAmount = payAmount;
    }

    public void setUserName(String userName) {
        this.userName = userName;
    }


    /**
     * The caller's list reference is kept as is, so later edits to that list show through
     * getOrderItems.
     */
    public void setOrderItems(List<OrderGoodsInfo> orderItems) {
        this.orderItems = orderItems;
    }

    public String getDistributionFee() {
        return distributionFee;
    }

    public void setDistributionFee(String distributionFee) {
        this.distributionFee = distributionFee;
    }

    public List<OrderOperationBtn> getOperationBtnList() {
        return operationBtnList;
    }

    public void setOperationBtnList(List<OrderOperationBtn> operationBtnList) {
        this.operationBtnList = operationBtnList;
    }

    /**
     * The field is declared after its accessors, and Java allows fields anywhere in the class
     * body, so its position has no effect. Like the other lists, it is stored and returned by
     * reference.
     */
    private List<OrderOperationBtn> operationBtnList;


    public String getInvoiceType() {
        return invoiceType;
    }

    public String getOrderSerialNumber() {
        return orderSerialNumber;
    }

    public void setInvoiceType(String invoiceType) {
        this.invoiceType = invoiceType;
    }

    public void setOrderSerialNumber(String orderSerialNumber) {
        this.orderSerialNumber = orderSerialNumber;
    }

    public String getHopeArrivalTime() {
        return hopeArrivalTime;
    }

    public void setHopeArrivalTime(String hopeArrivalTime) {
        this.hopeArrivalTime = hopeArrivalTime;
    }

    public String getAddress() {
        return address;
    }

    public String getNeedInvoiceFlag() {
        return needInvoiceFlag;
    }

    public String getDeliveryFlag() {
        return deliveryFlag;
    }

    public String getReturnOrderFlag() {
        return returnOrderFlag;
    }


    public String getVoucherTotalMoney() {
        return voucherTotalMoney;
    }

    public void setAddress(String address) {
        this.address = address;
    }

    public void setNeedInvoiceFlag(String needInvoiceFlag) {
        this.needInvoiceFlag = needInvoiceFlag;
    }

    public void setDeliveryFlag(String deliveryFlag) {
        this.deliveryFlag = deliveryFlag;
    }

    public void setReturnOrderFlag(String returnOrderFlag) {
        this.returnOrderFlag = returnOrderFlag;
    }

    public void setVoucherTotalMoney(String voucherTotalMoney) {
        this.voucherTotalMoney = voucherTotalMoney;
    }

    public List<OrderCouponInfo> getCouponItems() {
        return couponItems;
    }

    /**
     * Passing null replaces the coupons with null rather than an empty list, so readers of
     * getCouponItems must handle both cases.
     */
    public void setCouponItems(List<OrderCouponInfo> couponItems) {
        this.couponItems = couponItems;
    }

    public String getMobphoneNum() {
        return mobphoneNum;
    }

    public void setMobphoneNum(String mobphoneNum) {
        this.mobphoneNum = mobphoneNum;
    }

    public String getReasonCode() {
        return reasonCode;
    }

    public String getReasonDes() {
        return reasonDes;
    }

    public String getCompleteTime() {
        return completeTime;
    }


    public String getOrderStatusDesc() {
        return orderStatusDesc;
    }

    public String getRefundRemainderTime() {
        return refundRemainderTime;
    }

    public String getRefundAmt() {
        return refundAmt;
    }

    public String getRefundApplyTime() {
        return refundApplyTime;
    }

    public void setReasonCode(String reasonCode) {
        this.reasonCode = reasonCode;
    }

    public String getOrderStatusType() {
        return orderStatusType;
    }

    public void setOrderStatusType(String orderStatusType) {
        this.orderStatusType = orderStatusType;
    }

    public void setReasonDes(String reasonDes) {
        this.reasonDes = reasonDes;
    }

    public void setCompleteTime(String completeTime) {
        this.completeTime = completeTime;
    }

    public void setOrderStatusDesc(String orderStatusDesc) {
        this.orderStatusDesc = orderStatusDesc;
    }

    public void setRefundRemainderTime(String refundRemainderTime) {
        this.refundRemainderTime = refundRemainderTime;
    }

    public void setRefundApplyTime(String refundApplyTime) {
        this.refundApplyTime = refundApplyTime;
    }

    public String getRiderLogisNodeDesc() {
        return riderLogisNodeDesc;
    }

    public void setRiderLogisNodeDesc(String riderLogisNodeDesc) {
        this.riderLogisNodeDesc = riderLogisNodeDesc;
    }

    public List<OrderRiderInfo> getRiderLogisNodeList() {
        return riderLogisNodeList;
    }

    /**
     * This replaces the whole timeline list reference, and no merge with earlier nodes happens
     * here.
     */
    public void setRiderLogisNodeList(List<OrderRiderInfo> riderLogisNodeList) {
        this.riderLogisNodeList = riderLogisNodeList;
    }

    public String getRemindshipNum() {
        return remindshipNum;
    }

    public void setRemindshipNum(String remindshipNum) {
        this.remindshipNum = remindshipNum;
    }

    public String getRiderLogisNode() {
        return riderLogisNode;
    }

    public void setRiderLogisNode(String riderLogisNode) {
        this.riderLogisNode = riderLogisNode;
    }

    public String getOrderTime() {
        return orderTime;
    }

    public void setOrderTime(String orderTime) {
        this.orderTime = orderTime;
    }

    public String getDistributionDistance() {
        return distributionDistance;
    }

    public void setDistributionDistance(String distributionDistance) {
        this.distributionDistance = distributionDistance;
    }

    /**
     * The boolean getter uses the JavaBeans is prefix, so bean-based tools see the property as
     * timeFlag.
     */
    public boolean isTimeFlag() {
        return timeFlag;
    }

    public void setTimeFlag(boolean timeFlag) {
        this.timeFlag = timeFlag;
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

    /**
     * The coordinates are returned as stored text, including the 0 or negative markers noted on
     * the field. Converting them to numbers for maps or distances is left to the caller.
     */
    public String getReceiverLatitude() {
        return receiverLatitude;
    }

    public String getReceiverLongitude() {
        return receiverLongitude;
    }

    /**
     * Like refundRemainderTime, this countdown stays unparsed text, while betweenDate is the only
     * countdown held as a long.
     */
    public String getReceiveOrderRemainderTime() {
        return receiveOrderRemainderTime;
    }

    public void setReceiverLatitude(String receiverLatitude) {
        this.receiverLatitude = receiverLatitude;
    }

    public void setReceiverLongitude(String receiverLongitude) {
        this.receiverLongitude = receiverLongitude;
    }

    public void setReceiveOrderRemainderTime(String receiveOrderRemainderTime) {
        this.receiveOrderRemainderTime = receiveOrderRemainderTime;
    }

}
