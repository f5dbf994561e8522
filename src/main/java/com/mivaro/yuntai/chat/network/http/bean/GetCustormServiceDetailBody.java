/*
 * Wraps a result code string and one GetUserListData result, and makes the pair Parcelable so it
 * can travel in a Bundle or Intent. writeToParcel and the Parcel constructor must handle the
 * fields in the same order, resultCode first and result second.
 */
package com.mivaro.yuntai.chat.network.http.bean;

import android.os.Parcel;
import android.os.Parcelable;

public class GetCustormServiceDetailBody implements Parcelable {

    private String resultCode;
    private GetUserListData result;

    public GetUserListData getResult() {
        return result;
    }

    public String getResultCode() {
        return resultCode;
    }

    public void setResult(GetUserListData result) {
        this.result = result;
    }

    public void setResultCode(String resultCode) {
        this.resultCode = resultCode;
    }

    @Override
    public String toString() {
        return "GetCustormServiceDetailBody{" +
                "resultCode='" + resultCode + '\'' +
                ", result=" + result +
                '}';
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.resultCode);
        // writeParcelable records the result's class name before its contents, and a null result
        // is written as a null marker that reads back as null.
        dest.writeParcelable(this.result, flags);
    }

    public GetCustormServiceDetailBody() {
    }

    protected GetCustormServiceDetailBody(Parcel in) {
        this.resultCode = in.readString();
        // The class loader lets readParcelable find the class named in the parcel; this read must
        // stay after resultCode to match the write order.
        this.result = in.readParcelable(GetUserListData.class.getClassLoader());
    }

    public static final Parcelable.Creator<GetCustormServiceDetailBody> CREATOR = new Parcelable.Creator<GetCustormServiceDetailBody>() {
        @Override
        public GetCustormServiceDetailBody createFromParcel(Parcel source) {
            return new GetCustormServiceDetailBody(source);
        }

        @Override
        public GetCustormServiceDetailBody[] newArray(int size) {
            return new GetCustormServiceDetailBody[size];
        }
    };
}
