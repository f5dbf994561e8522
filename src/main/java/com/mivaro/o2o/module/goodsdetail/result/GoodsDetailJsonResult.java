/*
 * Plain Serializable holder for the goods detail response: the public no-argument constructor
 * leaves every field null, and each field has a matching getter and setter with no checks or
 * conversion.
 */
package com.mivaro.o2o.module.goodsdetail.result;

import java.io.Serializable;
import java.util.List;

public class GoodsDetailJsonResult implements Serializable {
	private String bottomGeneralDetails;
	/**
	 * resolveButtonType takes the same List<String> type and compares its entries with code
	 * strings such as "2".
	 */
	private List<String> buttonStr;
	/**
	 * The element type GoodsChildAttrs matches buildDataSourceForCart's childItemList parameter.
	 */
	private List<GoodsChildAttrs> childItem;
	/**
	 * The element type GoodsChildCode matches buildDataSourceForCart's childPrpdts, which
	 * buildChildCodeMap keys by getChildCmmdtyCode.
	 */
	private List<GoodsChildCode> childProducts;
	private String cmmdtyChannel;
	private String cmmdtyCode;
	private String cmmdtyIntroduce;
	private String cmmdtySellPoint;
	private String cmmdtyTitle;
	private String defaultPicUrl;
	private String errorCode;
	private String errorMessage;
	private List<String> picUrl;
	/**
	 * Kept as a String, the type setPriceText takes; that method adds the currency sign itself
	 * when it is missing.
	 */
	private String price;
	private String priceType;
	private String qrCode;
	private String result;
	private String reviewUrl;
	private String sellPriceType;
	private String status;
	private String topGeneralDetails;
	/**
	 * Spelled usePrcie, and getUsePrcie and setUsePrcie share that spelling.
	 */
	private String usePrcie;

	/**
	 * Every list field stays null rather than empty until its setter runs.
	 */
	public GoodsDetailJsonResult() {
	}

	public String getBottomGeneralDetails() {
		return this.bottomGeneralDetails;
	}

	/**
	 * Returns the stored list itself, so changes made through it affect this object.
	 */
	public List<String> getButtonStr() {
		return this.buttonStr;
	}

	public List<GoodsChildAttrs> getChildItem() {
		return this.childItem;
	}

	public List<GoodsChildCode> getChildProducts() {
		return this.childProducts;
	}

	public String getCmmdtyChannel() {
		return this.cmmdtyChannel;
	}

	public String getCmmdtyCode() {
		return this.cmmdtyCode;
	}

	public String getCmmdtyIntroduce() {
		return this.cmmdtyIntroduce;
	}

	public String getCmmdtySellPoint() {
		return this.cmmdtySellPoint;
	}

	public String getCmmdtyTitle() {
		return this.cmmdtyTitle;
	}

	public String getDefaultPicUrl() {
		return this.defaultPicUrl;
	}

	public String getErrorCode() {
		return this.errorCode;
	}

	public String getErrorMessage() {
		return this.errorMessage;
	}

	public List<String> getPicUrl() {
		return this.picUrl;
	}

	public String getPrice() {
		return this.price;
	}

	public String getPriceType() {
		return this.priceType;
	}

	public String getQrCode() {
		return this.qrCode;
	}

	public String getResult() {
		return this.result;
	}

	public String getReviewUrl() {
		return this.reviewUrl;
	}

	public String getSellPriceType() {
		return this.sellPriceType;
	}

	public String getStatus() {
		return this.status;
	}

	public String getTopGeneralDetails() {
		return this.topGeneralDetails;
	}

	public String getUsePrcie() {
		return this.usePrcie;
	}

	public void setBottomGeneralDetails(String bottomGeneralDetails) {
		this.bottomGeneralDetails = bottomGeneralDetails;
	}

	/**
	 * Stores the caller's list reference without copying it.
	 */
	public void setButtonStr(List<String> buttonStr) {
		this.buttonStr = buttonStr;
	}

	public void setChildItem(List<GoodsChildAttrs> childItem) {
		this.childItem = childItem;
	}

	public void setChildProducts(List<GoodsChildCode> childProducts) {
		this.childProducts = childProducts;
	}

	public void setCmmdtyChannel(String cmmdtyChannel) {
		this.cmmdtyChannel = cmmdtyChannel;
	}

	public void setCmmdtyCode(String cmmdtyCode) {
		this.cmmdtyCode = cmmdtyCode;
	}

	public void setCmmdtyIntroduce(String cmmdtyIntroduce) {
		this.cmmdtyIntroduce = cmmdtyIntroduce;
	}

	public void setCmmdtySellPoint(String cmmdtySellPoint) {
		this.cmmdtySellPoint = cmmdtySellPoint;
	}

	public void setCmmdtyTitle(String cmmdtyTitle) {
		this.cmmdtyTitle = cmmdtyTitle;
	}

	public void setDefaultPicUrl(String defaultPicUrl) {
		this.defaultPicUrl = defaultPicUrl;
	}

	public void setErrorCode(String errorCode) {
		this.errorCode = errorCode;
	}

	public void setErrorMessage(String errorMessage) {
		this.errorMessage = errorMessage;
	}

	public void setPicUrl(List<String> picUrl) {
		this.picUrl = picUrl;
	}

	public void setPrice(String price) {
		this.price = price;
	}

	public void setPriceType(String priceType) {
		this.priceType = priceType;
	}

	public void setQrCode(String qrCode) {
		this.qrCode = qrCode;
	}

	public void setResult(String result) {
		this.result = result;
	}

	public void setReviewUrl(String reviewUrl) {
		this.reviewUrl = reviewUrl;
	}

	public void setSellPriceType(String sellPriceType) {
		this.sellPriceType = sellPriceType;
	}

	public void setStatus(String status) {
		this.status = status;
	}

	public void setTopGeneralDetails(String topGeneralDetails) {
		this.topGeneralDetails = topGeneralDetails;
	}

	public void setUsePrcie(String usePrcie) {
		this.usePrcie = usePrcie;
	}
}
