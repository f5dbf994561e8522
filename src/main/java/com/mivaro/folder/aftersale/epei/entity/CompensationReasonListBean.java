/*
 * Holds one row of the per-reason figures that CompensationQuYpMaIfoBean lists: a description,
 * payReasonNum, payReasonNumPec and a reason code, all as strings. Gson fills the fields by their
 * exact names. The four strings cross a Parcel in one fixed order shared by writeToParcel and the
 * Parcel constructor.
 */
package com.mivaro.folder.aftersale.epei.entity;

import android.os.Parcel;
import android.os.Parcelable;

public class CompensationReasonListBean implements Parcelable {

	private String payReasonDesc;

	private String payReasonNum;
	private String payReasonNumPec;
	/** 原因代码 **/
	private String payReasonCode;

	public String getPayReasonCode() {
		return payReasonCode;
	}

	public String getPayReasonDesc() {
		return payReasonDesc;
	}

	public String getPayReasonNum() {
		return payReasonNum;
	}

	public String getPayReasonNumPec() {
		return payReasonNumPec;
	}

	public void setPayReasonCode(String payReasonCode) {
		this.payReasonCode = payReasonCode;
	}

	public void setPayReasonDesc(String payReasonDesc) {
		this.payReasonDesc = payReasonDesc;
	}

	public void setPayReasonNum(String payReasonNum) {
		this.payReasonNum = payReasonNum;
	}

	public void setPayReasonNumPec(String payReasonNumPec) {
		this.payReasonNumPec = payReasonNumPec;
	}

	@Override
	public int describeContents() {
		return 0;
	}

	@Override
	public void writeToParcel(Parcel dest, int flags) {
		// The order here is desc, num, numPec, code. The constructor must read in the same order,
		// because swapping two lines on one side only would silently exchange those two values.
		dest.writeString(this.payReasonDesc);
		dest.writeString(this.payReasonNum);
		dest.writeString(this.payReasonNumPec);
		dest.writeString(this.payReasonCode);
	}

	public CompensationReasonListBean() {
	}

	protected CompensationReasonListBean(Parcel in) {
		this.payReasonDesc = in.readString();
		this.payReasonNum = in.readString();
		this.payReasonNumPec = in.readString();
		this.payReasonCode = in.readString();
	}

	public static final Parcelable.Creator<CompensationReasonListBean> CREATOR = new Parcelable.Creator<CompensationReasonListBean>() {
		@Override
		public CompensationReasonListBean createFromParcel(Parcel source) {
			// Called once per element by createTypedArrayList in the summary bean.
			return new CompensationReasonListBean(source);
		}

		@Override
		public CompensationReasonListBean[] newArray(int size) {
			return new CompensationReasonListBean[size];
		}
	};
}
