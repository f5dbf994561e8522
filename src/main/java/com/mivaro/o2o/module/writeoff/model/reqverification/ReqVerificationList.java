/*
 * Serializable holder for one entry of a ReqVerificationModel stage list, keeping the stage
 * number, stage date and money as plain strings, with getters, setters and a toString that prints
 * all three.
 */
package com.mivaro.o2o.module.writeoff.model.reqverification;

import java.io.Serializable;

public class ReqVerificationList implements Serializable {

	/**
	 * Everything is kept as text, so nothing here parses or validates the values.
	 */
	private String stageNum;
	private String stageDate;
	private String money;
	
	public String getMoney() {
		return money;
	}
	public String getStageDate() {
		return stageDate;
	}
	public String getStageNum() {
		return stageNum;
	}
	
	public void setMoney(String money) {
		this.money = money;
	}
	public void setStageDate(String stageDate) {
		this.stageDate = stageDate;
	}
	public void setStageNum(String stageNum) {
		this.stageNum = stageNum;
	}
	@Override
	public String toString() {
		return "ReqVerificationList{" +
				"stageNum='" + stageNum + '\'' +
				", stageDate='" + stageDate + '\'' +
				", money='" + money + '\'' +
				'}';
	}
}
