/*
 * Holds four reply strings, exposed through getters only, and packs them into and out of a Parcel.
 * The Parcel constructor must read the strings in the same order writeToParcel writes them, so
 * adding a field means changing both.
 */
package com.mivaro.openplatform.framework.common;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * 接口返回的公共字段：result、errorCode、errorMsg、returnFlag。
 */
public class BaseResult implements Parcelable {

    protected String result;
    protected String errorCode;
    protected String errorMsg;
    protected String returnFlag;

    public BaseResult() {
    }

    /**
     * Protected so subclasses can chain to it and read the base fields before their own.
     */
    protected BaseResult(Parcel in) {
        result = in.readString();
        errorCode = in.readString();
        errorMsg = in.readString();
        returnFlag = in.readString();
    }

    public String getResult() {
        return result;
    }

    public String getErrorCode() {
        return errorCode;
    }

    public String getErrorMsg() {
        return errorMsg;
    }

    public String getReturnFlag() {
        return returnFlag;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(result);
        dest.writeString(errorCode);
        dest.writeString(errorMsg);
        dest.writeString(returnFlag);
    }
}
