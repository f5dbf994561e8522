/*
 * Parcelable holder for a secret key and a result flag, which lets the pair pass between Android
 * components through a Parcel.
 */
package com.mivaro.msop.login.model;

import android.os.Parcel;
import android.os.Parcelable;

public class LoginKeyResult implements Parcelable {

	private String secretKey;
	private String resultFlg;

	public LoginKeyResult() {

	}

	public String getResultFlg() {
		return resultFlg;
	}

	public String getSecretKey() {
		return secretKey;
	}

	public void setResultFlg(String resultFlg) {
		this.resultFlg = resultFlg;
	}

	public void setSecretKey(String secretKey) {
		this.secretKey = secretKey;
	}

	@Override
	public int describeContents() {
		return 0;
	}

	@Override
	public void writeToParcel(Parcel out, int arg1) {
		// The write order must match the read order in the Parcel constructor: secretKey first,
		// then resultFlg.
		out.writeString(this.secretKey);
		out.writeString(this.resultFlg);
	}

	/**
	 * Android looks up this static CREATOR field to rebuild instances and arrays from a Parcel.
	 */
	public static final Creator<LoginKeyResult> CREATOR = new Creator<LoginKeyResult>() {

		@Override
		public LoginKeyResult createFromParcel(Parcel in) {
			return new LoginKeyResult(in);
		}

		@Override
		public LoginKeyResult[] newArray(int size) {
			return new LoginKeyResult[size];
		}
	};

	protected LoginKeyResult(Parcel in) {
		this.secretKey = in.readString();
		this.resultFlg = in.readString();

	}
}
