/*
 * Shop info response with result and error fields and three sections: O2oShopInfo, StoreInfo and
 * ShopInformation.
 */
package com.mivaro.msop.patch.shopinfo;

import java.io.Serializable;

public class O2OShopInfoResult implements Serializable {

	private String result;
	private String errorCode;
	private String errorMessage;

	/**
	 * A section absent from the response stays null, so callers must check each one before use.
	 * O2oShopInfo.isInit tells whether any of its setters ran.
	 */
	private O2oShopInfo o2oShopInfo;
	private StoreInfo storeInfo;
	private ShopInformation shopInfo;

	public String getErrorCode() {
		return errorCode;
	}

	public String getErrorMessage() {
		return errorMessage;
	}

	public O2oShopInfo getO2oShopInfo() {
		return o2oShopInfo;
	}

	public String getResult() {
		return result;
	}

	public ShopInformation getShopInfo() {
		return shopInfo;
	}

	public StoreInfo getStoreInfo() {
		return storeInfo;
	}

	public void setErrorCode(String errorCode) {
		this.errorCode = errorCode;
	}

	public void setErrorMessage(String errorMessage) {
		this.errorMessage = errorMessage;
	}

	public void setO2oShopInfo(O2oShopInfo o2oShopInfo) {
		this.o2oShopInfo = o2oShopInfo;
	}

	public void setResult(String result) {
		this.result = result;
	}

	public void setShopInfo(ShopInformation shopInfo) {
		this.shopInfo = shopInfo;
	}

	public void setStoreInfo(StoreInfo storeInfo) {
		this.storeInfo = storeInfo;
	}

	/**
	 * Nests each section's own toString output.
	 */
	@Override
	public String toString() {
		return "O2OShopInfoResult{" + "result='" + result + '\'' + ", errorCode='" + errorCode + '\'' + ", errorMessage='"
				+ errorMessage + '\'' + ", o2oShopInfo=" + o2oShopInfo + ", storeInfo=" + storeInfo + ", shopInfo="
				+ shopInfo + '}';
	}
}
