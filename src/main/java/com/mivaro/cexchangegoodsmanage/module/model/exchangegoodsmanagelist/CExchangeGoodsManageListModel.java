/*
 * Serializable container for one full exchange-goods list response: a result flag and an error
 * message, both kept as plain text, next to a single BarterListModel payload. It only stores and
 * returns these values, and toString prints all three.
 */
package com.mivaro.cexchangegoodsmanage.module.model.exchangegoodsmanagelist;

import java.io.Serializable;

/**
 * 换货管理列表（完整的）
 *
 */
@SuppressWarnings("serial")
public class CExchangeGoodsManageListModel implements Serializable {
	/**
	 * Held as a String and never read or checked here, so callers decide what its values mean.
	 */
	private String returnFlag;
	private String errorMsg;
	private BarterListModel barterList;

	public BarterListModel getBarterList() {
		return barterList;
	}
	public void setBarterList(BarterListModel barterList) {
		this.barterList = barterList;
	}
	public String getReturnFlag() {
		return returnFlag;
	}
	public void setReturnFlag(String returnFlag) {
		this.returnFlag = returnFlag;
	}
	public String getErrorMsg() {
		return errorMsg;
	}
	public void setErrorMsg(String errorMsg) {
		this.errorMsg = errorMsg;
	}

	@Override
	public String toString() {
		return "CExchangeGoodsManageListModel{" +
				"returnFlag='" + returnFlag + '\'' +
				", errorMsg='" + errorMsg + '\'' +
				", barterList=" + barterList +
				'}';
	}
}
