/*
 * Carries five text values: three agreement descriptions, an agreement update status and a return
 * flag, each with a plain getter and setter.
 */
package com.mivaro.msop.entity.privacy;

import java.io.Serializable;

public class PrivacyInfo implements Serializable{
	
	/**
	 * All five fields start null and are stored exactly as given. Nothing ties them together, so
	 * newAgreement, for example, can be set while every description stays null.
	 */
	private String agreementDes1;// 协议描述1
	
	private String agreementDes2;// 协议描述2
	
	private String agreementDes3;//协议描述3
	
	private String newAgreement;//协议更新状态
	
	private String returnFlag; //返回标识
	
	public String getAgreementDes1() {
		return agreementDes1;
	}

	public String getAgreementDes2() {
		return agreementDes2;
	}

	public String getAgreementDes3() {
		return agreementDes3;
	}

	public String getNewAgreement() {
		return newAgreement;
	}

	public String getReturnFlag() {
		return returnFlag;
	}

	public void setAgreementDes1(String agreementDes1) {
		this.agreementDes1 = agreementDes1;
	}

	public void setAgreementDes2(String agreementDes2) {
		this.agreementDes2 = agreementDes2;
	}

	public void setAgreementDes3(String agreementDes3) {
		this.agreementDes3 = agreementDes3;
	}

	public void setNewAgreement(String newAgreement) {
		this.newAgreement = newAgreement;
	}

	public void setReturnFlag(String returnFlag) {
		this.returnFlag = returnFlag;
	}

	
}
