/*
 * Carries one order's full detail for printing. It holds status, money, receiver, invoice,
 * delivery, rider, refund and location data, mostly as raw strings, plus lists of coupons, product
 * lines, rider nodes and operation buttons. Nothing here parses, validates or derives values; each
 * getter returns the field as stored and each setter overwrites it. Flags such as invoice, pickup,
 * return and delivery mode are string codes, so comparisons must use string values like "1", not
 * numbers.
 */
package com.mivaro.msop.module.print.tools.print.bean;

import java.io.Serializable;
import java.util.List;

/**
 * 描述：订单详情信息
 */
public class OrderInfoBean implements Serializable {

	/**
	 * Stored as a string code; the matching readable text lives separately in orderStatusDesc.
	 */
	private String orderStatusType;//订单状态
	private String payAmount;//订单金额
	private String address;//收货地址
	private String mobphoneNum;//收货手机号
	private String remindshipNum;//退货电话
	private String userName;//收货人
	private String orderTime;//下单时间
	private String orderRemark;//订餐备注
	/**
	 * The invoice type and invoice head only carry meaning when needInvoiceFlag is "1"; the bean
	 * does not enforce that link.
	 */
	private String invoiceType;//发票类型 1-普通 2-增值税
	private String invoiceHead;//发票抬头
	private String needInvoiceFlag;//是否需要发票 1-是
	/**
	 * Compared as a string, so "1" means pickup and "0" means delivery; null means the flag was
	 * never set.
	 */
	private String deliveryFlag;//是否自提 1-自提 0-非自提
	private String commdityNum;//商品总数量
	private String srvfee;//配送费
	/**
	 * This has no comment, and it is distinct from orderSerialNumber; the bean keeps both without
	 * relating them.
	 */
	private String orderCode;
	private String orderSerialNumber;//用户订单号
	private String orderStatusDesc;//订单状态描述，如：发货中等
	/**
	 * The three lists default to null, not empty, so readers must null-check before iterating.
	 */
	private List<OrderCouponInfo> couponItems;//优惠券
	private List<OrderRiderInfo> riderLogisNodeList;//订单流转信息
	private String riderName;//骑手名称
	private String riderMobile;//骑手手机
	private List<OrderGoodsInfo> orderItems;//商品列表
	/**
	 * This is a list of code and description pairs from OrderOperationBtn; like the other lists,
	 * it stays null until it is set.
	 */
	private List<OrderOperationBtn> operationBtnList;
	/**
	 * This is a primitive, so it defaults to false rather than null; an unset value cannot be told
	 * apart from an explicit false.
	 */
	private boolean timeFlag;
	/**
	 * This is a primitive long that defaults to 0, so a value of 0 may mean the field was never
	 * set.
	 */
	private long betweenDate;
	private String orderType;//订单类型
	private String distributionDistance;//配送距离
	/**
	 * This is held separately from srvfee even though both are labelled as delivery fee; the bean
	 * keeps the two independently and never copies one into the other.
	 */
	private String distributionFee;//配送费
	private String voucherTotalMoney;//红包总金额
	private String hopeArrivalTime;//期望送达时间
	private String receiveOrderRemainderTime;//剩余接单时间
	private String completeTime;// 订单完成时间
	private String refundRemainderTime;// 退单剩余时间
	private String refundApplyTime;// 申请退单时间
	private String reasonDes;// 取消原因描述
	private String refundAmt;// 退款金额
	/**
	 * This uses the string codes "1" and "0"; no other value is rejected.
	 */
	private String returnOrderFlag;// 是否可退单 1:可以 0:不可以
	private String returnQuestId;// 退单id
	/**
	 * This uses the string codes "1" and "2"; anything else passes through unchecked.
	 */
	private String srvMode;// 配送方式 1: 第三方配送 2:商家配送
	/**
	 * Latitude and longitude are kept as text, so map or distance code must parse both and handle
	 * null.
	 */
	private String receiverLatitude;// 纬度
	private String receiverLongitude;// 经度

	/**
	 * Every getter returns the field itself, with no default substituted for null.
	 */
	public String getAddress() {
		return address;
	}
	public long getBetweenDate() {
		return betweenDate;
	}
	public String getCommdityNum() {
		return commdityNum;
	}
	public String getCompleteTime() {
		return completeTime;
	}
	/**
	 * Returns the same list object held in the field, so changes made through it are visible in
	 * the bean.
	 */
	public List<OrderCouponInfo> getCouponItems() {
		return couponItems;
	}
	public String getDeliveryFlag() {
		return deliveryFlag;
	}
	public String getDistributionDistance() {
		return distributionDistance;
	}
	public String getDistributionFee() {
		return distributionFee;
	}
	public String getHopeArrivalTime() {
		return hopeArrivalTime;
	}
	public String getInvoiceHead() {
		return invoiceHead;
	}
	public String getInvoiceType() {
		return invoiceType;
	}
	public String getMobphoneNum() {
		return mobphoneNum;
	}
	public String getNeedInvoiceFlag() {
		return needInvoiceFlag;
	}
	public List<OrderOperationBtn> getOperationBtnList() {
		return operationBtnList;
	}
	public String getOrderCode() {
		return orderCode;
	}
	public List<OrderGoodsInfo> getOrderItems() {
		return orderItems;
	}
	public String getOrderRemark() {
		return orderRemark;
	}
	public String getOrderSerialNumber() {
		return orderSerialNumber;
	}
	public String getOrderStatusDesc() {
		return orderStatusDesc;
	}
	public String getOrderStatusType() {
		return orderStatusType;
	}
	public String getOrderTime() {
		return orderTime;
	}
	public String getOrderType() {
		return orderType;
	}
	public String getPayAmount() {
		return payAmount;
	}
	public String getReasonDes() {
		return reasonDes;
	}
	public String getRefundAmt() {
		return refundAmt;
	}
	public String getRefundApplyTime() {
		return refundApplyTime;
	}
	public String getRefundRemainderTime() {
		return refundRemainderTime;
	}
	public String getReceiveOrderRemainderTime() {
		return receiveOrderRemainderTime;
	}
	public String getReceiverLatitude() {
		return receiverLatitude;
	}
	public String getReceiverLongitude() {
		return receiverLongitude;
	}
	public String getRemindshipNum() {
		return remindshipNum;
	}
	public String getReturnOrderFlag() {
		return returnOrderFlag;
	}
	public String getReturnQuestId() {
		return returnQuestId;
	}
	public List<OrderRiderInfo> getRiderLogisNodeList() {
		return riderLogisNodeList;
	}
	public String getRiderMobile() {
		return riderMobile;
	}
	public String getRiderName() {
		return riderName;
	}
	public String getSrvMode() {
		return srvMode;
	}
	public String getSrvfee() {
		return srvfee;
	}
	public String getUserName() {
		return userName;
	}
	public String getVoucherTotalMoney() {
		return voucherTotalMoney;
	}
	/**
	 * This uses the boolean "is" form of getter because timeFlag is a primitive boolean.
	 */
	public boolean isTimeFlag() {
		return timeFlag;
	}
	/**
	 * Setters store the argument as given, null included, and replace any earlier value.
	 */
	public void setAddress(String address) {
		this.address = address;
	}
	/**
	 * A long is stored directly, so no conversion from text happens here.
	 */
	public void setBetweenDate(long betweenDate) {
		this.betweenDate = betweenDate;
	}
	public void setCommdityNum(String commdityNum) {
		this.commdityNum = commdityNum;
	}
	public void setCompleteTime(String completeTime) {
		this.completeTime = completeTime;
	}
	/**
	 * This keeps the caller's list reference rather than a copy, so later changes to that list
	 * show through the getter.
	 */
	public void setCouponItems(List<OrderCouponInfo> couponItems) {
		this.couponItems = couponItems;
	}
	public void setDeliveryFlag(String deliveryFlag) {
		this.deliveryFlag = deliveryFlag;
	}
	public void setDistributionDistance(String distributionDistance) {
		this.distributionDistance = distributionDistance;
	}
	public void setDistributionFee(String distributionFee) {
		this.distributionFee = distributionFee;
	}
	public void setHopeArrivalTime(String hopeArrivalTime) {
		this.hopeArrivalTime = hopeArrivalTime;
	}
	public void setInvoiceHead(String invoiceHead) {
		this.invoiceHead = invoiceHead;
	}
	public void setInvoiceType(String invoiceType) {
		this.invoiceType = invoiceType;
	}
	public void setMobphoneNum(String mobphoneNum) {
		this.mobphoneNum = mobphoneNum;
	}
	public void setNeedInvoiceFlag(String needInvoiceFlag) {
		this.needInvoiceFlag = needInvoiceFlag;
	}
	public void setOperationBtnList(List<OrderOperationBtn> operationBtnList) {
		this.operationBtnList = operationBtnList;
	}

	public void setOrderCode(String orderCode) {
		this.orderCode = orderCode;
	}
	public void setOrderItems(List<OrderGoodsInfo> orderItems) {
		this.orderItems = orderItems;
	}
	public void setOrderRemark(String orderRemark) {
		this.orderRemark = orderRemark;
	}
	public void setOrderSerialNumber(String orderSerialNumber) {
		this.orderSerialNumber = orderSerialNumber;
	}
	public void setOrderStatusDesc(String orderStatusDesc) {
		this.orderStatusDesc = orderStatusDesc;
	}
	public void setOrderStatusType(String orderStatusType) {
		this.orderStatusType = orderStatusType;
	}
	public void setOrderTime(String orderTime) {
		this.orderTime = orderTime;
	}
	public void setOrderType(String orderType) {
		this.orderType = orderType;
	}
	public void setPayAmount(String payAmount) {
		this.payAmount = payAmount;
	}
	public void setReasonDes(String reasonDes) {
		this.reasonDes = reasonDes;
	}
	public void setReceiveOrderRemainderTime(String receiveOrderRemainderTime) {
		this.receiveOrderRemainderTime = receiveOrderRemainderTime;
	}
	public void setReceiverLatitude(String receiverLatitude) {
		this.receiverLatitude = receiverLatitude;
	}
	public void setReceiverLongitude(String receiverLongitude) {
		this.receiverLongitude = receiverLongitude;
	}
	public void setRefundAmt(String refundAmt) {
		this.refundAmt = refundAmt;
	}
	public void setRefundApplyTime(String refundApplyTime) {
		this.refundApplyTime = refundApplyTime;
	}
	public void setRefundRemainderTime(String refundRemainderTime) {
		this.refundRemainderTime = refundRemainderTime;
	}
	public void setRemindshipNum(String remindshipNum) {
		this.remindshipNum = remindshipNum;
	}
	public void setReturnOrderFlag(String returnOrderFlag) {
		this.returnOrderFlag = returnOrderFlag;
	}
	public void setReturnQuestId(String returnQuestId) {
		this.returnQuestId = returnQuestId;
	}
	public void setRiderLogisNodeList(List<OrderRiderInfo> riderLogisNodeList) {
		this.riderLogisNodeList = riderLogisNodeList;
	}
	public void setRiderMobile(String riderMobile) {
		this.riderMobile = riderMobile;
	}
	public void setRiderName(String riderName) {
		this.riderName = riderName;
	}
	public void setSrvMode(String srvMode) {
		this.srvMode = srvMode;
	}
	public void setSrvfee(String srvfee) {
		this.srvfee = srvfee;
	}
	public void setTimeFlag(boolean timeFlag) {
		this.timeFlag = timeFlag;
	}
	public void setUserName(String userName) {
		this.userName = userName;
	}
	public void setVoucherTotalMoney(String voucherTotalMoney) {
		this.voucherTotalMoney = voucherTotalMoney;
	}

}
