/*
 * Holds the response for the top part of a goods list: a result flag, an error code and message, a
 * list of GoodsInfoItem, and a total count. Every field is null until its setter runs, and each
 * getter returns the stored reference as it is.
 */
package com.mivaro.o2o.module.goodslist.model;

import java.io.Serializable;
import java.util.List;

/**
 * 商品列表上半部分实体
 * 
 */
public class GoodsListResult implements Serializable{
	private String errorCode;
	private String errorMessage;
	private List<GoodsInfoItem> productList;
	private String result;
	/**
	 * The total is kept as a String, so callers must parse it before any arithmetic and must
	 * handle a null or non-numeric value themselves.
	 */
	private String totalCount;
	
	public String getErrorCode() {
		return errorCode;
	}
	public String getErrorMessage() {
		return errorMessage;
	}
	public List<GoodsInfoItem> getProductList() {
		return productList;
	}
	public String getResult() {
		return result;
	}
	public String getTotalCount() {
		return totalCount;
	}
	public void setErrorCode(String errorCode) {
		this.errorCode = errorCode;
	}
	public void setErrorMessage(String errorMessage) {
		this.errorMessage = errorMessage;
	}
	public void setProductList(List<GoodsInfoItem> productList) {
		this.productList = productList;
	}
	public void setResult(String result) {
		this.result = result;
	}
	public void setTotalCount(String totalCount) {
		this.totalCount = totalCount;
	}
	@Override
	public String toString() {
		return "GoodsListResult{result='" + result + "', errorCode='" + errorCode
				+ "', errorMessage='" + errorMessage + "', totalCount='"
				+ totalCount + "', productList=" + productList
				+ "}";
	}
}
