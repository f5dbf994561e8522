/*
 * Holds one order line as a mutable, serializable bean whose getters and setters read and write
 * fields directly, with no validation or conversion. Prices, quantities and tax, as well as flags
 * and status codes, are kept as plain strings. Three list fields start as empty lists, so they
 * read as non-null until a setter replaces them. toString renders every field in one line, in the
 * order the fields are declared.
 */
package com.mivaro.fds.module.order.model;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class OrderDetail implements Serializable{
	/**
	 * These string fields and the others below start as null and keep whatever text is set; for
	 * example unitPrice stays "12.50" as text and is never parsed to a number here.
	 */
	private String declareflag,linkUrl,hwgFlag,unitPrice,carShopName;
	/**
	 * Starting with an empty ArrayList lets callers call add on getOrderChannels() right after
	 * construction without a null check; activityTypes and payTypes below follow the same rule.
	 */
	private List<String> orderChannels = new ArrayList<String>();
	private String commodityFeature1,saleNum,commodityFeature2,packageorderid,mode;
	private List<String> activityTypes=new ArrayList<String>();
	private String orderLineNumber,fpsdeliveryflag,carShopSerWay , orderLineStatus;
	private String itemTaxFare,productCode,carShopAddr;
	private List<String> payTypes= new ArrayList<String>();
	private String imgUrl,disType,carShopTel,productName,orderLineStatusDesc,b2citemno,serviceItemFlag,o2oOrderType;
	/**
	 * Returns the stored list itself, not a copy, so adding or removing entries through the result
	 * changes this object's state; the other list getters behave the same way.
	 */
	public List<String> getActivityTypes() {
		return activityTypes;
	}
	public String getB2citemno() {
		return b2citemno;
	}
	public String getCarShopAddr() {
		return carShopAddr;
	}
	public String getCarShopName() {
		return carShopName;
	}
	public String getCarShopSerWay() {
		return carShopSerWay;
	}
	public String getCarShopTel() {
		return carShopTel;
	}
	public String getCommodityFeature1() {
		return commodityFeature1;
	}
	public String getCommodityFeature2() {
		return commodityFeature2;
	}
	public String getDeclareflag() {
		return declareflag;
	}
	public String getDisType() {
		return disType;
	}
	public String getFpsdeliveryflag() {
		return fpsdeliveryflag;
	}
	public String getHwgFlag() {
		return hwgFlag;
	}
	public String getImgUrl() {
		return imgUrl;
	}
	public String getItemTaxFare() {
		return itemTaxFare;
	}
	public String getLinkUrl() {
		return linkUrl;
	}
	public String getMode() {
		return mode;
	}
	
	public String getO2oOrderType() {
		return o2oOrderType;
	}
	/**
	 * A caller can append channels here in place instead of building a new list and calling
	 * setOrderChannels.
	 */
	public List<String> getOrderChannels() {
		return orderChannels;
	}
	public String getOrderLineNumber() {
		return orderLineNumber;
	}
	public String getOrderLineStatus() {
		return orderLineStatus;
	}
	public String getOrderLineStatusDesc() {
		return orderLineStatusDesc;
	}
	public String getPackageorderid() {
		return packageorderid;
	}
	public List<String> getPayTypes() {
		return payTypes;
	}
	public String getProductCode() {
		return productCode;
	}
	public String getProductName() {
		return productName;
	}
	/**
	 * The quantity comes back as the string that was set; any arithmetic must parse it first, and
	 * a null here means it was never set.
	 */
	public String getSaleNum() {
		return saleNum;
	}
	public String getServiceItemFlag() {
		return serviceItemFlag;
	}
	/**
	 * Returns the price text unchanged; callers comparing or summing prices must parse it and
	 * handle null.
	 */
	public String getUnitPrice() {
		return unitPrice;
	}
	/**
	 * Stores the caller's list reference without copying; passing null replaces the initial empty
	 * list, so getActivityTypes then returns null and toString prints activityTypes=null.
	 */
	public void setActivityTypes(List<String> activityTypes) {
		this.activityTypes = activityTypes;
	}
	public void setB2citemno(String b2citemno) {
		this.b2citemno = b2citemno;
	}
	public void setCarShopAddr(String carShopAddr) {
		this.carShopAddr = carShopAddr;
	}
	public void setCarShopName(String carShopName) {
		this.carShopName = carShopName;
	}
	public void setCarShopSerWay(String carShopSerWay) {
		this.carShopSerWay = carShopSerWay;
	}
	public void setCarShopTel(String carShopTel) {
		this.carShopTel = carShopTel;
	}
	public void setCommodityFeature1(String commodityFeature1) {
		this.commodityFeature1 = commodityFeature1;
	}
	public void setCommodityFeature2(String commodityFeature2) {
		this.commodityFeature2 = commodityFeature2;
	}
	public void setDeclareflag(String declareflag) {
		this.declareflag = declareflag;
	}
	public void setDisType(String disType) {
		this.disType = disType;
	}
	public void setFpsdeliveryflag(String fpsdeliveryflag) {
		this.fpsdeliveryflag = fpsdeliveryflag;
	}
	public void setHwgFlag(String hwgFlag) {
		this.hwgFlag = hwgFlag;
	}
	public void setImgUrl(String imgUrl) {
		this.imgUrl = imgUrl;
	}
	public void setItemTaxFare(String itemTaxFare) {
		this.itemTaxFare = itemTaxFare;
	}
	public void setLinkUrl(String linkUrl) {
		this.linkUrl = linkUrl;
	}
	public void setMode(String mode) {
		this.mode = mode;
	}
	public void setO2oOrderType(String o2oOrderType) {
		this.o2oOrderType = o2oOrderType;
	}
	/**
	 * Same reference rule as setActivityTypes: later changes to the passed list show up in this
	 * object, and null removes the empty-list default.
	 */
	public void setOrderChannels(List<String> orderChannels) {
		this.orderChannels = orderChannels;
	}
	public void setOrderLineNumber(String orderLineNumber) {
		this.orderLineNumber = orderLineNumber;
	}
	public void setOrderLineStatus(String orderLineStatus) {
		this.orderLineStatus = orderLineStatus;
	}
	public void setOrderLineStatusDesc(String orderLineStatusDesc) {
		this.orderLineStatusDesc = orderLineStatusDesc;
	}
	public void setPackageorderid(String packageorderid) {
		this.packageorderid = packageorderid;
	}
	/**
	 * Replacing the list with null makes getPayTypes return null, which breaks callers that rely
	 * on the default empty list.
	 */
	public void setPayTypes(List<String> payTypes) {
		this.payTypes = payTypes;
	}
	public void setProductCode(String productCode) {
		this.productCode = productCode;
	}
	public void setProductName(String productName) {
		this.productName = productName;
	}
	public void setSaleNum(String saleNum) {
		this.saleNum = saleNum;
	}
	public void setServiceItemFlag(String serviceItemFlag) {
		this.serviceItemFlag = serviceItemFlag;
	}
	public void setUnitPrice(String unitPrice) {
		this.unitPrice = unitPrice;
	}
	@Override
	public String toString() {
		// String fields are wrapped in single quotes, and a null string prints as 'null', for
		// example unitPrice='null'. The three lists are printed bare through their own toString,
		// for example payTypes=[a, b] or payTypes=[] when left at the default.
		return "OrderDetail{declareflag='" + declareflag + "', linkUrl='"
				+ linkUrl + "', hwgFlag='" + hwgFlag + "', unitPrice='"
				+ unitPrice + "', carShopName='" + carShopName
				+ "', orderChannels=" + orderChannels + ", commodityFeature1='"
				+ commodityFeature1 + "', saleNum='" + saleNum
				+ "', commodityFeature2='" + commodityFeature2
				+ "', packageorderid='" + packageorderid + "', mode='" + mode
				+ "', activityTypes=" + activityTypes + ", orderLineNumber='"
				+ orderLineNumber + "', fpsdeliveryflag='" + fpsdeliveryflag
				+ "', carShopSerWay='" + carShopSerWay + "', orderLineStatus='"
				+ orderLineStatus + "', itemTaxFare='" + itemTaxFare
				+ "', productCode='" + productCode + "', carShopAddr='"
				+ carShopAddr + "', payTypes=" + payTypes + ", imgUrl='"
				+ imgUrl + "', disType='" + disType + "', carShopTel='"
				+ carShopTel + "', productName='" + productName
				+ "', orderLineStatusDesc='" + orderLineStatusDesc
				+ "', b2citemno='" + b2citemno + "', serviceItemFlag='"
				+ serviceItemFlag + "', o2oOrderType='" + o2oOrderType + "'}";
	}
	
}
