/*
 * Bean for the header of one purchase order: order and sales numbers, creation date, company,
 * order type, line count, plant, a status code with its description, and currency name. All are
 * Strings with plain accessors. Unlike the line bean, it carries no selection flags.
 */
package com.mivaro.selfpurchase.module.purcharse.purcharsedetail.model;

import java.io.Serializable;

public class SPOrderDetailBodyMap implements Serializable {

	private String orderCode;// 采购订单号
	private String sapnum;// 销售订单号
	private String orderCreateDate;// 创建日期
	private String coName;// 采购公司
	private String orderTypeName;// 订单类型名称
	/**
	 * The line count arrives as a String, so numeric use needs parsing, with null or empty handled
	 * first.
	 */
	private String count;// 行数
	private String plantName; // 工厂名称
	/**
	 * This status code sits next to orderStatusDesc, and the two are set independently. The
	 * controller's loadOrderDetail also sends a value under the orderStatus key.
	 */
	private String orderStatus;
	private String orderStatusDesc;
	/**
	 * Only a name is stored for the currency, not a code.
	 */
	private String currencyName;


	public String getOrderCode() {
		return orderCode;
	}

	public void setOrderCode(String orderCode) {
		this.orderCode = orderCode;
	}

	public String getSapnum() {
		return sapnum;
	}

	public void setSapnum(String sapnum) {
		this.sapnum = sapnum;
	}

	public String getOrderCreateDate() {
		return orderCreateDate;
	}

	public void setOrderCreateDate(String orderCreateDate) {
		this.orderCreateDate = orderCreateDate;
	}

	public String getCoName() {
		return coName;
	}

	public void setCoName(String coName) {
		this.coName = coName;
	}

	public String getOrderTypeName() {
		return orderTypeName;
	}

	public void setOrderTypeName(String orderTypeName) {
		this.orderTypeName = orderTypeName;
	}

	public String getCount() {
		return count;
	}

	public void setCount(String count) {
		this.count = count;
	}

	public String getPlantName() {
		return plantName;
	}

	public void setPlantName(String plantName) {
		this.plantName = plantName;
	}

	public String getOrderStatus() {
		return orderStatus;
	}

	public void setOrderStatus(String orderStatus) {
		this.orderStatus = orderStatus;
	}

	public String getOrderStatusDesc() {
		return orderStatusDesc;
	}

	public void setOrderStatusDesc(String orderStatusDesc) {
		this.orderStatusDesc = orderStatusDesc;
	}

	public String getCurrencyName() {
		return currencyName;
	}

	public void setCurrencyName(String currencyName) {
		this.currencyName = currencyName;
	}

	/**
	 * Lists all ten fields in declaration order.
	 */
	@Override
	public String toString() {
		return "SPOrderDetailBodyMap{" +
				"orderCode='" + orderCode + '\'' +
				", sapnum='" + sapnum + '\'' +
				", orderCreateDate='" + orderCreateDate + '\'' +
				", coName='" + coName + '\'' +
				", orderTypeName='" + orderTypeName + '\'' +
				", count='" + count + '\'' +
				", plantName='" + plantName + '\'' +
				", orderStatus='" + orderStatus + '\'' +
				", orderStatusDesc='" + orderStatusDesc + '\'' +
				", currencyName='" + currencyName + '\'' +
				'}';
	}
}
