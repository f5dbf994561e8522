/*
 * Holds the reply of the verification-code lookup: a result, errorCode and errorMsg status, then
 * the order, product, amount and customer fields and a stage list. Because it is Serializable,
 * screens can pass the whole object through a Bundle under "data". O2OConfirmVerificationActivtiy
 * and the price screen read it back from there. Every value is a string, so amounts stay unparsed
 * text.
 */
package com.mivaro.o2o.module.writeoff.model.reqverification;

import java.io.Serializable;
import java.util.List;

public class ReqVerificationModel implements Serializable {

	/**
	 * Callers compare this case-insensitively with "SUCCESS". Any other value, null included,
	 * makes them show errorMsg instead of moving on.
	 */
	private String result;
	private String errorCode;
	/**
	 * Shown as a toast when result is not SUCCESS. Callers turn null into an empty string before
	 * showing it.
	 */
	private String errorMsg;
	
	private String contractAmount;
	private String postPreferentialAmount;
	private String orderType;
	/**
	 * Sent back as commdityCode in the confirm request.
	 */
	private String commdityCode;
	private String commdityImg;
	private String commdityName;
	/**
	 * The confirm and price screens show this value, not payAmount, in their pay-amount line.
	 */
	private String price;
	private String num;
	private String orderNo;
	/**
	 * Sent back as refOrderItemId in the confirm request.
	 */
	private String orderItemNo;
	private String payAmount;
	/**
	 * Sent back unchanged as expandAmount in the confirm request and shown on both confirm
	 * screens.
	 */
	private String expandAmount;
	private String userName;
	private String userTel;
	private String userCode;
	private String cmmdtyGrp;
	private String sapProductCode;
	/**
	 * The manual-entry screen compares this with "1" to open O2OSubWriteOffActivity. Any other
	 * value, null included, leads to the single confirm screen.
	 */
	private String isCreateOrder;
	/**
	 * Its entries are ReqVerificationList objects, which are Serializable, so the model can be
	 * placed in a Bundle together with its stages.
	 */
	private List<ReqVerificationList> stageNumList;


	public String getCmmdtyGrp() {
		return cmmdtyGrp;
	}
	public String getCommdityCode() {
		return commdityCode;
	}
	public String getCommdityImg() {
		return commdityImg;
	}
	public String getCommdityName() {
		return commdityName;
	}
	public String getContractAmount() {
		return contractAmount;
	}
	public String getErrorCode() {
		return errorCode;
	}
	public String getErrorMsg() {
		return errorMsg;
	}
	public String getExpandAmount() {
		return expandAmount;
	}
	
	public String getIsCreateOrder() {
		return isCreateOrder;
	}
	
	public String getNum() {
		return num;
	}
	public String getOrderItemNo() {
		return orderItemNo;
	}
	public String getOrderNo() {
		return orderNo;
	}
	
	public String getOrderType() {
		return orderType;
	}
	public String getPayAmount() {
		return payAmount;
	}
	public String getPostPreferentialAmount() {
		return postPreferentialAmount;
	}
	public String getPrice() {
		return price;
	}
	
	public String getResult() {
		return result;
	}
	
	public String getSapProductCode() {
		return sapProductCode;
	}
	
	/**
	 * Returns the stored list itself, so changes made through the returned list also change this
	 * model.
	 */
	public List<ReqVerificationList> getStageNumList() {
		return stageNumList;
	}
	public String getUserCode() {
		return userCode;
	}
	public String getUserName() {
		return userName;
	}
	public String getUserTel() {
		return userTel;
	}
	
	
	
	public void setCmmdtyGrp(String cmmdtyGrp) {
		this.cmmdtyGrp = cmmdtyGrp;
	}
	public void setCommdityCode(String commdityCode) {
		this.commdityCode = commdityCode;
	}
	public void setCommdityImg(String commdityImg) {
		this.commdityImg = commdityImg;
	}
	public void setCommdityName(String commdityName) {
		this.commdityName = commdityName;
	}
	public void setContractAmount(String contractAmount) {
		this.contractAmount = contractAmount;
	}
	public void setErrorCode(String errorCode) {
		this.errorCode = errorCode;
	}
	public void setErrorMsg(String errorMsg) {
		this.errorMsg = errorMsg;
	}
	public void setExpandAmount(String expandAmount) {
		this.expandAmount = expandAmount;
	}
	public void setIsCreateOrder(String isCreateOrder) {
		this.isCreateOrder = isCreateOrder;
	}
	public void setNum(String num) {
		this.num = num;
	}
	public void setOrderItemNo(String orderItemNo) {
		this.orderItemNo = orderItemNo;
	}
	public void setOrderNo(String orderNo) {
		this.orderNo = orderNo;
	}
	public void setOrderType(String orderType) {
		this.orderType = orderType;
	}
	public void setPayAmount(String payAmount) {
		this.payAmount = payAmount;
	}
	public void setPostPreferentialAmount(String postPreferentialAmount) {
		this.postPreferentialAmount = postPreferentialAmount;
	}
	public void setPrice(String price) {
		this.price = price;
	}
	public void setResult(String result) {
		this.result = result;
	}
	public void setSapProductCode(String sapProductCode) {
		this.sapProductCode = sapProductCode;
	}
	public void setStageNumList(List<ReqVerificationList> stageNumList) {
		this.stageNumList = stageNumList;
	}
	public void setUserCode(String userCode) {
		this.userCode = userCode;
	}
	public void setUserName(String userName) {
		this.userName = userName;
	}
	public void setUserTel(String userTel) {
		this.userTel = userTel;
	}


	@Override
	public String toString() {
		// Lists every field. stageNumList is printed through each entry's own toString.
		return "ReqVerificationModel{" +
				"result='" + result + '\'' +
				", errorCode='" + errorCode + '\'' +
				", errorMsg='" + errorMsg + '\'' +
				", contractAmount='" + contractAmount + '\'' +
				", postPreferentialAmount='" + postPreferentialAmount + '\'' +
				", orderType='" + orderType + '\'' +
				", commdityCode='" + commdityCode + '\'' +
				", commdityImg='" + commdityImg + '\'' +
				", commdityName='" + commdityName + '\'' +
				", price='" + price + '\'' +
				", num='" + num + '\'' +
				", orderNo='" + orderNo + '\'' +
				", orderItemNo='" + orderItemNo + '\'' +
				", payAmount='" + payAmount + '\'' +
				", expandAmount='" + expandAmount + '\'' +
				", userName='" + userName + '\'' +
				", userTel='" + userTel + '\'' +
				", userCode='" + userCode + '\'' +
				", cmmdtyGrp='" + cmmdtyGrp + '\'' +
				", sapProductCode='" + sapProductCode + '\'' +
				", isCreateOrder='" + isCreateOrder + '\'' +
				", stageNumList=" + stageNumList +
				'}';
	}
}
