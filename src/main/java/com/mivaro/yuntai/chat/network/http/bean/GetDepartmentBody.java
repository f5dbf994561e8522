/*
 * Holds a result code and a list of GetDepartmentData, Parcelable so the list can be passed
 * between components. The list is written with writeTypedList and rebuilt with
 * createTypedArrayList using GetDepartmentData.CREATOR, so each element is flattened without its
 * class name.
 */
package com.mivaro.yuntai.chat.network.http.bean;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.List;

public class GetDepartmentBody implements Parcelable {

    private String resultCode;
    private List<GetDepartmentData> result;

    public List<GetDepartmentData> getResult() {
        return result;
    }

    public String getResultCode() {
        return resultCode;
    }

    public void setResult(List<GetDepartmentData> result) {
        this.result = result;
    }

    public void setResultCode(String resultCode) {
        this.resultCode = resultCode;
    }

    @Override
    public String toString() {
        return "GetDepartmentBody{" +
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
        // writeTypedList writes the element count first, or -1 for a null list, then each
        // element's own fields.
        dest.writeTypedList(this.result);
    }

    public GetDepartmentBody() {
    }

    protected GetDepartmentBody(Parcel in) {
        this.resultCode = in.readString();
        // Must follow resultCode to match the write order; a -1 count gives back null, and any
        // other count gives a new ArrayList, never the list that was written.
        this.result = in.createTypedArrayList(GetDepartmentData.CREATOR);
    }

    public static final Parcelable.Creator<GetDepartmentBody> CREATOR = new Parcelable.Creator<GetDepartmentBody>() {
        @Override
        public GetDepartmentBody createFromParcel(Parcel source) {
            return new GetDepartmentBody(source);
        }

        @Override
        public GetDepartmentBody[] newArray(int size) {
            return new GetDepartmentBody[size];
        }
    };
}
