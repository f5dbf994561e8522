/*
 * Response wrapper whose payload, under the JSON key updaCon, is a CompensationResultBean carrying
 * only inherited result fields. The nested bean goes into the Parcel first through
 * writeParcelable, followed by the wrapper's own four inherited strings. The constructor reads
 * them in that same order.
 */
package com.mivaro.folder.aftersale.epei.entity;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;
import com.mivaro.openplatform.framework.common.BaseResult;

public class CompensationResult extends BaseResult {
	@SerializedName("updaCon")
	private CompensationResultBean mResultBean;

	public CompensationResultBean getResultBean() {
		return mResultBean;
	}

	public void setResultBean(CompensationResultBean resultBean) {
		this.mResultBean = resultBean;
	}

	@Override
	public int describeContents() {
		return 0;
	}

	@Override
	public void writeToParcel(Parcel dest, int flags) {
		// A null payload is written as a null marker and read back as null, so a response without
		// updaCon still survives a round trip.
		dest.writeParcelable(this.mResultBean, flags);
		dest.writeString(this.result);
		dest.writeString(this.errorCode);
		dest.writeString(this.errorMsg);
		dest.writeString(this.returnFlag);
	}

	public CompensationResult() {
	}

	protected CompensationResult(Parcel in) {
		// The payload class's loader lets readParcelable resolve the class name that
		// writeParcelable stored.
		this.mResultBean = in.readParcelable(CompensationResultBean.class.getClassLoader());
		this.result = in.readString();
		this.errorCode = in.readString();
		this.errorMsg = in.readString();
		this.returnFlag = in.readString();
	}

	public static final Parcelable.Creator<CompensationResult> CREATOR = new Parcelable.Creator<CompensationResult>() {
		@Override
		public CompensationResult createFromParcel(Parcel source) {
			return new CompensationResult(source);
		}

		@Override
		public CompensationResult[] newArray(int size) {
			return new CompensationResult[size];
		}
	};
}
