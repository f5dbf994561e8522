/*
 * Payload type with no fields of its own: it only parcels the four inherited result strings of the
 * nested object. Writing and reading use one order: result, errorCode, errorMsg, returnFlag.
 */
package com.mivaro.folder.aftersale.epei.entity;

import android.os.Parcel;
import android.os.Parcelable;

import com.mivaro.openplatform.framework.common.BaseResult;

public class CompensationResultBean extends BaseResult {

	@Override
	public int describeContents() {
		return 0;
	}

	@Override
	public void writeToParcel(Parcel dest, int flags) {
		dest.writeString(this.result);
		dest.writeString(this.errorCode);
		dest.writeString(this.errorMsg);
		dest.writeString(this.returnFlag);
	}

	public CompensationResultBean() {
	}

	protected CompensationResultBean(Parcel in) {
		this.result = in.readString();
		this.errorCode = in.readString();
		this.errorMsg = in.readString();
		this.returnFlag = in.readString();
	}

	public static final Parcelable.Creator<CompensationResultBean> CREATOR = new Parcelable.Creator<CompensationResultBean>() {
		@Override
		public CompensationResultBean createFromParcel(Parcel source) {
			return new CompensationResultBean(source);
		}

		@Override
		public CompensationResultBean[] newArray(int size) {
			return new CompensationResultBean[size];
		}
	};
}
