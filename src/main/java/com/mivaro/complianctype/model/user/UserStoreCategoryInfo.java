/*
 * Serializable record of a large category's code and name plus a business type, all Strings with
 * plain accessors and no checks or defaults.
 */
package com.mivaro.complianctype.model.user;

import java.io.Serializable;

public class UserStoreCategoryInfo implements Serializable {
	private String bigCateCode;
	private String bizType;
	private String bigCateName;

	public String getBigCateCode() {
		return bigCateCode;
	}

	public void setBigCateCode(String bigCateCode) {
		this.bigCateCode = bigCateCode;
	}

	public String getBizType() {
		return bizType;
	}

	public void setBizType(String bizType) {
		this.bizType = bizType;
	}

	public String getBigCateName() {
		return bigCateName;
	}

	public void setBigCateName(String bigCateName) {
		this.bigCateName = bigCateName;
	}
}
