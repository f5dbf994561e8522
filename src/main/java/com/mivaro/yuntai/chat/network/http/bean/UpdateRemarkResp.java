/*
 * Wraps one UpdateRemarkResult and parcels it as a nested Parcelable, so the result's own parcel
 * code lays out its fields.
 */
package com.mivaro.yuntai.chat.network.http.bean;

import android.os.Parcel;
import android.os.Parcelable;

public class UpdateRemarkResp implements Parcelable {

    private UpdateRemarkResult result;

    public UpdateRemarkResult getResult() {
        return result;
    }

    public void setResult(UpdateRemarkResult result) {
        this.result = result;
    }

    @Override
    public String toString() {
        return "UpdateContactBySeatResp{" +
                "result=" + result +
                '}';
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // writeParcelable records the result's class name followed by the result's fields.
        dest.writeParcelable(this.result, flags);
    }

    public UpdateRemarkResp() {}

    protected UpdateRemarkResp(Parcel in) {
        // readParcelable builds the object named in the parcel through that class's CREATOR; the
        // loader given here only helps locate that class.
        this.result = in.readParcelable(UpdateContactBySeatResult.class.getClassLoader());
    }

    public static final Creator<UpdateRemarkResp> CREATOR = new Creator<UpdateRemarkResp>() {
        @Override
        public UpdateRemarkResp createFromParcel(Parcel source) {
            return new UpdateRemarkResp(source);
        }

        @Override
        public UpdateRemarkResp[] newArray(int size) {
            return new UpdateRemarkResp[size];
        }
    };
}
