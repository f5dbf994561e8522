/*
 * Wraps the list response: Gson places the object under the JSON key quYplist into a
 * CompensationListResultBean, next to the inherited result fields. The nested bean is written
 * first with writeParcelable and read first with readParcelable. The four inherited strings follow
 * in the same order on both sides.
 */
package com.mivaro.folder.aftersale.epei.entity;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;
import com.mivaro.openplatform.framework.common.BaseResult;

public class CompensationListResult extends BaseResult {

	@SerializedName("quYplist")
	private CompensationListResultBean mResultBean;

	public CompensationListResultBean getResultBean() {
		return mResultBean;
	}

	public void setResultBean(CompensationListResultBean resultBean) {
		this.mResultBean = resultBean;
	}

	@Override
	public int describeContents() {
		return 0;
	}

	@Override
	public void writeToParcel(Parcel dest, int flags) {
		// writeParcelable records the nested bean's class name before its content and writes a
		// null bean as a null marker, so a response without a payload round-trips to null.
		dest.writeParcelable(this.mResultBean, flags);
		dest.writeString(this.result);
		dest.writeString(this.errorCode);
		dest.writeString(this.errorMsg);
		dest.writeString(this.returnFlag);
	}

	public CompensationListResult() {
	}

	protected CompensationListResult(Parcel in) {
		// Passing the bean's own class loader lets the stored class name be resolved when the
		// parcel is read elsewhere.
		this.mResultBean = in.readParcelable(CompensationListResultBean.class.getClassLoader());
		this.result = in.readString();
		this.errorCode = in.readString();
		this.errorMsg = in.readString();
		this.returnFlag = in.readString();
	}

	public static final Parcelable.Creator<CompensationListResult> CREATOR = new Parcelable.Creator<CompensationListResult>() {
		@Override
		public CompensationListResult createFromParcel(Parcel source) {
			return new CompensationListResult(source);
		}

		@Override
		public CompensationListResult[] newArray(int size) {
			return new CompensationListResult[size];
		}
	};
}
