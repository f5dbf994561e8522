/*
 * Models one order in the order list: its code, buyer, time, amounts, status and type codes,
 * installment counts, delivery mode, and its OrderListGoodsBean items. Because it extends
 * BaseViewHolderItemBean, each order also carries the shared result and error strings. Apart from
 * the two period counts, amounts and counts are kept as Strings and are not parsed here.
 */
package com.mivaro.o2o.module.order.bean;

import com.google.gson.annotations.SerializedName;
import com.mivaro.o2o.module.order.base.BaseViewHolderItemBean;

import java.io.Serializable;
import java.util.List;

/**
 * 订单实体类
 * 
 */
public class OrderListBean extends BaseViewHolderItemBean implements Serializable{
	private String orderCode;//订单编号
	private String commdityNum;//每个订单包含的商品数
	private String userName;
	private String orderTime;
	private String orderTotalAmount;
	/**
	 * Status and type are raw code strings. Nothing in this class compares or converts them, so
	 * callers must match on the literal values.
	 */
	private String orderStatus;//orderStatus 48 取消单 /49 关闭单
	private String totalPayAmount;
	/**
	 * Both period counts are ints that default to 0 when unset, so an order with no installment
	 * data reads as 0 of 0.
	 */
	private int periodTotalNum;    //总期数
	/**
	 * Gson reads this field from the JSON key completeperiodNum, with a lowercase p. For example,
	 * {"completeperiodNum":3} gives getCompletePeriodNum() 3, while a key spelled
	 * completePeriodNum is ignored and the value stays 0.
	 */
	@SerializedName("completeperiodNum")
	private int completePeriodNum;
	private String deliveryType; //配送方式 "Y"-上门自提, "N"-配送
	private String orderType;  //0销售单  1取消单 2关闭单
	private List<OrderListGoodsBean> orderItems; //商品列表

	public String getCommdityNum() {
		return commdityNum;
	}

	public int getCompletePeriodNum() {
		return completePeriodNum;
	}

	public String getDeliveryType() {
		return deliveryType;
	}

	public String getOrderCode() {
		return orderCode;
	}

	public List<OrderListGoodsBean> getOrderItems() {
		return orderItems;
	}

	public String getOrderStatus() {
		return orderStatus;
	}

	public String getOrderTime() {
		return orderTime;
	}

	public String getOrderTotalAmount() {
		return orderTotalAmount;
	}

	public String getOrderType() {
		return orderType;
	}

	public int getPeriodTotalNum() {
		return periodTotalNum;
	}

	public String getTotalPayAmount() {
		return totalPayAmount;
	}

	public String getUserName() {
		return userName;
	}

	public void setCommdityNum(String commdityNum) {
		this.commdityNum = commdityNum;
	}

	public void setCompletePeriodNum(int completePeriodNum) {
		this.completePeriodNum = completePeriodNum;
	}

	public void setDeliveryType(String deliveryType) {
		this.deliveryType = deliveryType;
	}

	public void setOrderCode(String orderCode) {
		this.orderCode = orderCode;
	}
	public void setOrderItems(List<OrderListGoodsBean> orderItems) {
		this.orderItems = orderItems;
	}

	public void setOrderStatus(String orderStatus) {
		this.orderStatus = orderStatus;
	}

	public void setOrderTime(String orderTime) {
		this.orderTime = orderTime;
	}

	public void setOrderTotalAmount(String orderTotalAmount) {
		this.orderTotalAmount = orderTotalAmount;
	}

	public void setOrderType(String orderType) {
		this.orderType = orderType;
	}

	public void setPeriodTotalNum(int periodTotalNum) {
		this.periodTotalNum = periodTotalNum;
	}

	public void setTotalPayAmount(String totalPayAmount) {
		this.totalPayAmount = totalPayAmount;
	}

	public void setUserName(String userName) {
		this.userName = userName;
	}

	/**
	 * Prints the two int period counts inside quotes like the string fields, and prints orderItems
	 * through each item's own toString.
	 */
	@Override
	public String toString() {
		return "OrderListBean{" +
				"orderCode='" + orderCode + '\'' +
				", commdityNum='" + commdityNum + '\'' +
				", userName='" + userName + '\'' +
				", orderTime='" + orderTime + '\'' +
				", orderTotalAmount='" + orderTotalAmount + '\'' +
				", orderStatus='" + orderStatus + '\'' +
				", totalPayAmount='" + totalPayAmount + '\'' +
				", periodTotalNum='" + periodTotalNum + '\'' +
				", completePeriodNum='" + completePeriodNum + '\'' +
				", deliveryType='" + deliveryType + '\'' +
				", orderType='" + orderType + '\'' +
				", orderItems=" + orderItems +
				'}';
	}
}
