/*
 * Holds the order-detail reply (success flag, error code, error message and order data) and lets
 * it pass through an Android Parcel.
 */
package com.mivaro.aiguang.entity.bean;

import android.os.Parcel;
import android.os.Parcelable;

public class QueryOrderDetailBean implements Parcelable {

    private String errorCode;
    private String errorMsg;
    private boolean success;
    private QueryOrderDetailData data;

    public QueryOrderDetailBean() {
    }

    public QueryOrderDetailData getData() {
        return data;
    }

    public String getErrorCode() {
        return errorCode;
    }

    public String getErrorMsg() {
        return errorMsg;
    }

    public boolean isSuccess() {
        return success;
    }

    public void setData(QueryOrderDetailData data) {
        this.data = data;
    }

    public void setErrorCode(String errorCode) {
        this.errorCode = errorCode;
    }

    public void setErrorMsg(String errorMsg) {
        this.errorMsg = errorMsg;
    }

    public void setSuccess(boolean success) {
        this.success = success;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.errorCode);
        dest.writeString(this.errorMsg);
        dest.writeByte(this.success ? (byte) 1 : (byte) 0);
        dest.writeParcelable(this.data, flags);
    }

    protected QueryOrderDetailBean(Parcel in) {
        this.errorCode = in.readString();
        this.errorMsg = in.readString();
        this.success = in.readByte() != 0;
        // The data class's own class loader lets its CREATOR be found; a null data written by
        // writeParcelable reads back as null.
        this.data = in.readParcelable(QueryOrderDetailData.class.getClassLoader());
    }

    /**
     * Android uses this CREATOR to rebuild beans and arrays of beans from a Parcel.
     */
    public static final Creator<QueryOrderDetailBean> CREATOR = new Creator<QueryOrderDetailBean>() {
        @Override
        public QueryOrderDetailBean createFromParcel(Parcel source) {
            return new QueryOrderDetailBean(source);
        }

        @Override
        public QueryOrderDetailBean[] newArray(int size) {
            return new QueryOrderDetailBean[size];
        }
    };
}
