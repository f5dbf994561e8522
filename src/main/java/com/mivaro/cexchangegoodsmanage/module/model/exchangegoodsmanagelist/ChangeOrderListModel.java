/*
 * Serializable row for one exchange order in the list. It stores every value as a String,
 * including money, times and the countdown, so nothing is parsed or checked here. It also holds a
 * list of OperateBtnListModel entries, one per action shown for the row. Callers fill it through
 * the setters and read it back through the getters.
 */
package com.mivaro.cexchangegoodsmanage.module.model.exchangegoodsmanagelist;

import java.io.Serializable;
import java.util.List;

/**
 * With no serialVersionUID declared, Java computes one from the class's structure. Adding,
 * removing or retyping a field therefore changes the serialized form that older copies can read.
 */
@SuppressWarnings("serial")
public class ChangeOrderListModel implements Serializable{

	private String dealTime;//成交时间
	private String itemNo;//货号
	private String commodityImageId;//商品图片id
	private String countDown;//倒计时
	private String changeNum;//换货单编号
	private String applyTime;//申请时间
	private String complainStatus;//投诉状态
	private String commodityName;//商品名称
	private String changeReasonCode;//换货原因code
	private String changeSequence;//换货状态
	private String applyComplain;//申请投诉
	private String changeStatusDesc;//换货状态描述
	private String changeReason;//换货原因
	/**
	 * Kept as text, so an order number with leading zeros keeps them.
	 */
	private String b2cOrderNo;//订单号
	private String expressNo;//快递单号
	/**
	 * A string with no number parsing, so any formatting of the amount is left to whoever displays
	 * it.
	 */
	private String dealMoney;//成交金额
	private String expressCompanyCode;//快递公司code
	private String memberNo;//会员卡号
	/**
	 * Readable name shown alongside the expressCompanyCode above. toString does not print it, so
	 * it never shows up in that log text.
	 */
	private String expressCompanyName;
	/**
	 * Stored separately from itemNo; nothing in this class links the two values.
	 */
	private String b2cItemNo;
	/**
	 * May be null until set, since there is no initializer. Callers must check it before
	 * iterating.
	 */
	private List<OperateBtnListModel> operateBtnList;
	public String getExpressCompanyName() {
		return expressCompanyName;
	}
	public void setExpressCompanyName(String expressCompanyName) {
		this.expressCompanyName = expressCompanyName;
	}
	public String getDealTime() {
		return dealTime;
	}
	public void setDealTime(String dealTime) {
		this.dealTime = dealTime;
	}
	public String getItemNo() {
		return itemNo;
	}
	public void setItemNo(String itemNo) {
		this.itemNo = itemNo;
	}
	public String getCommodityImageId() {
		return commodityImageId;
	}
	public void setCommodityImageId(String commodityImageId) {
		this.commodityImageId = commodityImageId;
	}
	public String getCountDown() {
		return countDown;
	}
	public void setCountDown(String countDown) {
		this.countDown = countDown;
	}
	public String getChangeNum() {
		return changeNum;
	}
	public void setChangeNum(String changeNum) {
		this.changeNum = changeNum;
	}
	public String getApplyTime() {
		return applyTime;
	}
	public void setApplyTime(String applyTime) {
		this.applyTime = applyTime;
	}
	public String getComplainStatus() {
		return complainStatus;
	}
	public void setComplainStatus(String complainStatus) {
		this.complainStatus = complainStatus;
	}
	public String getCommodityName() {
		return commodityName;
	}
	public void setCommodityName(String commodityName) {
		this.commodityName = commodityName;
	}
	public String getChangeReasonCode() {
		return changeReasonCode;
	}
	public void setChangeReasonCode(String changeReasonCode) {
		this.changeReasonCode = changeReasonCode;
	}
	public String getChangeSequence() {
		return changeSequence;
	}
	public void setChangeSequence(String changeSequence) {
		this.changeSequence = changeSequence;
	}
	public String getApplyComplain() {
		return applyComplain;
	}
	public void setApplyComplain(String applyComplain) {
		this.applyComplain = applyComplain;
	}
	public String getChangeStatusDesc() {
		return changeStatusDesc;
	}
	public void setChangeStatusDesc(String changeStatusDesc) {
		this.changeStatusDesc = changeStatusDesc;
	}
	public String getChangeReason() {
		return changeReason;
	}
	public void setChangeReason(String changeReason) {
		this.changeReason = changeReason;
	}
	public String getB2cOrderNo() {
		return b2cOrderNo;
	}
	public void setB2cOrderNo(String b2cOrderNo) {
		this.b2cOrderNo = b2cOrderNo;
	}
	public String getExpressNo() {
		return expressNo;
	}
	public void setExpressNo(String expressNo) {
		this.expressNo = expressNo;
	}
	public String getDealMoney() {
		return dealMoney;
	}
	public void setDealMoney(String dealMoney) {
		this.dealMoney = dealMoney;
	}
	public String getExpressCompanyCode() {
		return expressCompanyCode;
	}
	public void setExpressCompanyCode(String expressCompanyCode) {
		this.expressCompanyCode = expressCompanyCode;
	}
	public String getMemberNo() {
		return memberNo;
	}
	public void setMemberNo(String memberNo) {
		this.memberNo = memberNo;
	}
	/**
	 * Returns the stored list itself, so changes made through the result also change this row.
	 */
	public List<OperateBtnListModel> getOperateBtnList() {
		return operateBtnList;
	}
	/**
	 * Stores the caller's list reference without copying it; later changes to that list show up
	 * here.
	 */
	public void setOperateBtnList(List<OperateBtnListModel> operateBtnList) {
		this.operateBtnList = operateBtnList;
	}
	public String getB2cItemNo() {
		return b2cItemNo;
	}
	public void setB2cItemNo(String b2cItemNo) {
		this.b2cItemNo = b2cItemNo;
	}
	/**
	 * Prints every field except expressCompanyName. b2cItemNo is moved to just before
	 * operateBtnList. The button list prints through List.toString, which calls each
	 * OperateBtnListModel.toString in turn.
	 */
	@Override
	public String toString() {
		return "ChangeOrderListModel{" +
				"dealTime='" + dealTime + '\'' +
				", itemNo='" + itemNo + '\'' +
				", commodityImageId='" + commodityImageId + '\'' +
				", countDown='" + countDown + '\'' +
				", changeNum='" + changeNum + '\'' +
				", applyTime='" + applyTime + '\'' +
				", complainStatus='" + complainStatus + '\'' +
				", commodityName='" + commodityName + '\'' +
				", changeReasonCode='" + changeReasonCode + '\'' +
				", changeSequence='" + changeSequence + '\'' +
				", applyComplain='" + applyComplain + '\'' +
				", changeStatusDesc='" + changeStatusDesc + '\'' +
				", changeReason='" + changeReason + '\'' +
				", b2cOrderNo='" + b2cOrderNo + '\'' +
				", expressNo='" + expressNo + '\'' +
				", dealMoney='" + dealMoney + '\'' +
				", expressCompanyCode='" + expressCompanyCode + '\'' +
				", memberNo='" + memberNo + '\'' +
				", b2cItemNo='" + b2cItemNo + '\'' +
				", operateBtnList=" + operateBtnList +
				'}';
	}
}
