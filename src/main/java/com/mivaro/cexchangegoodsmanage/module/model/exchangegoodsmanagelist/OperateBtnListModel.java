/*
 * Serializable pair of a button's display text and its code, as held in ChangeOrderListModel's
 * operateBtnList. It has only accessors and a toString.
 */
package com.mivaro.cexchangegoodsmanage.module.model.exchangegoodsmanagelist;

import java.io.Serializable;

@SuppressWarnings("serial")
public class OperateBtnListModel implements Serializable{

  private String operateBtnDesc;
	/**
	 * Both fields are plain strings with no default, so either may be null.
	 */
	private String operateBtnCode;
	
	public String getOperateBtnDesc() {
		return operateBtnDesc;
	}
	public void setOperateBtnDesc(String operateBtnDesc) {
		this.operateBtnDesc = operateBtnDesc;
	}
	public String getOperateBtnCode() {
		return operateBtnCode;
	}
	public void setOperateBtnCode(String operateBtnCode) {
		this.operateBtnCode = operateBtnCode;
	}
	@Override
	public String toString() {
		return "OperateBtnListModel{" +
				"operateBtnDesc='" + operateBtnDesc + '\'' +
				", operateBtnCode='" + operateBtnCode + '\'' +
				'}';
	}
}
