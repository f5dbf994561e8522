/*
 * Holds a result code and a list of GetUserListData entries, and parcels both. toString builds a
 * readable text form that relies on each entry's own toString.
 */
package com.mivaro.yuntai.chat.network.http.bean;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.List;

public class GetUserListBody implements Parcelable {
    private String resultCode;
    private List<GetUserListData> result;

    public List<GetUserListData> getResult() {
        return result;
    }

    public void setResult(List<GetUserListData> result) {
        this.result = result;
    }


    public String getResultCode() {
        return resultCode;
    }

    public void setResultCode(String resultCode) {
        this.resultCode = resultCode;
    }


    @Override
    public String toString() {
        // Null fields print as the word null, and the list prints through List.toString, which
        // calls each element's toString.
        return "GetUserListBody{" +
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
        // Writes the code string first and then the list, with no class name per item. The
        // constructor reads them back in this order using GetUserListData.CREATOR.
        dest.writeString(this.resultCode);
        dest.writeTypedList(this.result);
    }

    public GetUserListBody() {
    }

    protected GetUserListBody(Parcel in) {
        this.resultCode = in.readString();
        this.result = in.createTypedArrayList(GetUserListData.CREATOR);
    }

    public static final Parcelable.Creator<GetUserListBody> CREATOR = new Parcelable.Creator<GetUserListBody>() {
        @Override
        public GetUserListBody createFromParcel(Parcel source) {
            return new GetUserListBody(source);
        }

        @Override
        public GetUserListBody[] newArray(int size) {
            return new GetUserListBody[size];
        }
    };
}
