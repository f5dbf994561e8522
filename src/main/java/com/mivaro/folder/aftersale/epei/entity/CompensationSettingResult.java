/*
 * Response wrapper for compensation settings: Gson puts the object under the JSON key ypquCon into
 * a CompensationSettingResultBean. writeToParcel sends that nested bean first and then the four
 * inherited result strings. The Parcel constructor reads the bean back with its class's loader and
 * then the strings in the same order.
 */
package com.mivaro.folder.aftersale.epei.entity;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;
import com.mivaro.openplatform.framework.common.BaseResult;

public class CompensationSettingResult extends BaseResult {
	@SerializedName("ypquCon")
	private CompensationSettingResultBean mResultBean;

	public CompensationSettingResultBean getResultBean() {
		return mResultBean;
	}

	public void setResultBean(CompensationSettingResultBean resultBean) {
		this.mResultBean = resultBean;
	}

	@Override
	public int describeContents() {
		return 0;
	}

	@Override
	public void writeToParcel(Parcel dest, int flags) {
		// A null settings bean is written as a null marker, so the read side yields null and
		// callers must check getResultBean before use.
		dest.writeParcelable(this.mResultBean, flags);
		dest.writeString(this.result);
		dest.writeString(this.errorCode);
		dest.writeString(this.errorMsg);
		dest.writeString(this.returnFlag);
	}

	public CompensationSettingResult() {
	}

	protected CompensationSettingResult(Parcel in) {
		this.mResultBean = in.readParcelable(CompensationSettingResultBean.class.getClassLoader());
		this.result = in.readString();
		this.errorCode = in.readString();
		this.errorMsg = in.readString();
		this.returnFlag = in.readString();
	}

	public static final Parcelable.Creator<CompensationSettingResult> CREATOR = new Parcelable.Creator<CompensationSettingResult>() {
		@Override
		public CompensationSettingResult createFromParcel(Parcel source) {
			return new CompensationSettingResult(source);
		}

		@Override
		public CompensationSettingResult[] newArray(int size) {
			return new CompensationSettingResult[size];
		}
	};
}
