/*
 * Carries summary compensation figures: in-progress, failed, succeeded and finished counts,
 * today's amount, an average time and a per-reason list. Unlike the other beans here it implements
 * Parcelable directly instead of extending BaseResult. For that reason it declares its own
 * errorCode, errorMsg and returnFlag and has no result field. The parcel layout is nine strings
 * and then the typed reason list, written and read in the same order. With no @SerializedName
 * annotations, Gson matches each JSON key to the exact field name.
 */
package com.mivaro.folder.aftersale.epei.entity;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.List;

public class CompensationQuYpMaIfoBean implements Parcelable {

	/** 处理中数量 **/
	private String ingNum;
	/** 赔付失败数量 **/
	private String failNum;
	/** 当日赔付金额 **/
	private String amountToday;
	/** 赔付成功数量 **/
	private String sucNum;
	/**
	 * These status fields are local because the class does not extend BaseResult; only the getters
	 * and setters below reach them.
	 */
	private String errorCode;
	private String errorMsg;
	private String returnFlag;
	/** 平均赔付时效 **/
	private String avgTime;
	/** 已完成单量 **/
	private String finishNum;
	/**
	 * Gson builds each element of the JSON array under reasonList as a CompensationReasonListBean.
	 */
	private List<CompensationReasonListBean> reasonList;

	public String getAmountToday() {
		return amountToday;
	}

	public String getAvgTime() {
		return avgTime;
	}

	public String getErrorCode() {
		return errorCode;
	}

	public String getErrorMsg() {
		return errorMsg;
	}

	public String getFailNum() {
		return failNum;
	}

	public String getFinishNum() {
		return finishNum;
	}

	public String getIngNum() {
		return ingNum;
	}

	public List<CompensationReasonListBean> getReasonList() {
		return reasonList;
	}

	public String getReturnFlag() {
		return returnFlag;
	}

	public String getSucNum() {
		return sucNum;
	}

	public void setAmountToday(String amountToday) {
		this.amountToday = amountToday;
	}

	public void setAvgTime(String avgTime) {
		this.avgTime = avgTime;
	}

	public void setErrorCode(String errorCode) {
		this.errorCode = errorCode;
	}

	public void setErrorMsg(String errorMsg) {
		this.errorMsg = errorMsg;
	}

	public void setFailNum(String failNum) {
		this.failNum = failNum;
	}

	public void setFinishNum(String finishNum) {
		this.finishNum = finishNum;
	}

	public void setIngNum(String ingNum) {
		this.ingNum = ingNum;
	}

	public void setReasonList(List<CompensationReasonListBean> reasonList) {
		this.reasonList = reasonList;
	}

	public void setReturnFlag(String returnFlag) {
		this.returnFlag = returnFlag;
	}

	public void setSucNum(String sucNum) {
		this.sucNum = sucNum;
	}

	@Override
	public int describeContents() {
		return 0;
	}

	@Override
	public void writeToParcel(Parcel dest, int flags) {
		dest.writeString(this.ingNum);
		dest.writeString(this.failNum);
		dest.writeString(this.amountToday);
		dest.writeString(this.sucNum);
		// The status strings sit in the middle of the layout, between sucNum and avgTime, not at
		// the end as in the BaseResult subclasses. The constructor reads them at the same
		// position.
		dest.writeString(this.errorCode);
		dest.writeString(this.errorMsg);
		dest.writeString(this.returnFlag);
		dest.writeString(this.avgTime);
		dest.writeString(this.finishNum);
		// Written last so the constructor can read it last; a null list is encoded as count -1.
		dest.writeTypedList(this.reasonList);
	}

	public CompensationQuYpMaIfoBean() {
	}

	protected CompensationQuYpMaIfoBean(Parcel in) {
		this.ingNum = in.readString();
		this.failNum = in.readString();
		this.amountToday = in.readString();
		this.sucNum = in.readString();
		this.errorCode = in.readString();
		this.errorMsg = in.readString();
		this.returnFlag = in.readString();
		this.avgTime = in.readString();
		this.finishNum = in.readString();
		// Rebuilds each reason through CompensationReasonListBean.CREATOR; a list that was null
		// comes back as null.
		this.reasonList = in.createTypedArrayList(CompensationReasonListBean.CREATOR);
	}

	public static final Parcelable.Creator<CompensationQuYpMaIfoBean> CREATOR = new Parcelable.Creator<CompensationQuYpMaIfoBean>() {
		@Override
		public CompensationQuYpMaIfoBean createFromParcel(Parcel source) {
			return new CompensationQuYpMaIfoBean(source);
		}

		@Override
		public CompensationQuYpMaIfoBean[] newArray(int size) {
			return new CompensationQuYpMaIfoBean[size];
		}
	};
}
