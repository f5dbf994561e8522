/*
 * Outer wrapper holding a single GetDepartmentBody, made Parcelable so the department list can be
 * handed between Android components in one object.
 */
package com.mivaro.yuntai.chat.network.http.bean;

import android.os.Parcel;
import android.os.Parcelable;

public class GetDepartmentResp implements Parcelable {

    private GetDepartmentBody body;

    public GetDepartmentBody getBody() {
        return body;
    }

    public void setBody(GetDepartmentBody body) {
        this.body = body;
    }

    @Override
    public String toString() {
        return "GetDepartmentResp{" +
                "body=" + body +
                '}';
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Delegates to the body's own writeToParcel; a null body is written as a null marker and
        // reads back as null.
        dest.writeParcelable(this.body, flags);
    }

    public GetDepartmentResp() {
    }

    protected GetDepartmentResp(Parcel in) {
        // The class loader lets readParcelable resolve the class name recorded in the parcel.
        this.body = in.readParcelable(GetDepartmentBody.class.getClassLoader());
    }

    public static final Parcelable.Creator<GetDepartmentResp> CREATOR = new Parcelable.Creator<GetDepartmentResp>() {
        @Override
        public GetDepartmentResp createFromParcel(Parcel source) {
            return new GetDepartmentResp(source);
        }

        @Override
        public GetDepartmentResp[] newArray(int size) {
            return new GetDepartmentResp[size];
        }
    };
}
