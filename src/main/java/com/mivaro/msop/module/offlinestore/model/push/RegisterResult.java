/*
 * Holds a device-registration reply as two strings, a result marker and an error message, and
 * carries them across an Android Parcel. writeToParcel and the Parcel constructor must keep the
 * same order, result first and errorMsg second, or the two fields come back swapped.
 */
package com.mivaro.msop.module.offlinestore.model.push;

import android.os.Parcel;
import android.os.Parcelable;

public class RegisterResult implements Parcelable {

    private String result;
    private String errorMsg;

    public RegisterResult() {
    }

    public String getErrorMsg() {
        return errorMsg;
    }

    public String getResult() {
        return result;
    }

    public void setErrorMsg(String errorMsg) {
        this.errorMsg = errorMsg;
    }

    public void setResult(String result) {
        this.result = result;
    }

    public static final Creator<RegisterResult> CREATOR = new Creator<RegisterResult>() {
        @Override
        public RegisterResult createFromParcel(Parcel in) {
            return new RegisterResult(in);
        }

        @Override
        public RegisterResult[] newArray(int size) {
            return new RegisterResult[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel parcel, int i) {
        parcel.writeString(result);
        parcel.writeString(errorMsg);
    }

    /**
     * Reads the strings in the same order writeToParcel wrote them; CREATOR.createFromParcel calls
     * this to rebuild each instance.
     */
    protected RegisterResult(Parcel parcel) {
        result = parcel.readString();
        errorMsg = parcel.readString();
    }
}
