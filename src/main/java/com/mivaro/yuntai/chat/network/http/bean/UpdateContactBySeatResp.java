/*
 * Wraps a single UpdateContactBySeatResult and parcels it as a nested Parcelable, so the result's
 * own writeToParcel and Parcel constructor decide its field layout.
 */
package com.mivaro.yuntai.chat.network.http.bean;

import android.os.Parcel;
import android.os.Parcelable;

public class UpdateContactBySeatResp implements Parcelable {


    private UpdateContactBySeatResult result;

    public UpdateContactBySeatResult getResult() {
        return result;
    }

    public void setResult(UpdateContactBySeatResult result) {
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
        // writeParcelable stores the result's class name before its fields, which is why the
        // reader below needs a class loader.
        dest.writeParcelable(this.result, flags);
    }

    public UpdateContactBySeatResp() {}

    protected UpdateContactBySeatResp(Parcel in) {
        // Returns null when a null result was written.
        this.result = in.readParcelable(UpdateContactBySeatResult.class.getClassLoader());
    }

    public static final Creator<UpdateContactBySeatResp> CREATOR = new Creator<UpdateContactBySeatResp>() {
        @Override
        public UpdateContactBySeatResp createFromParcel(Parcel source) {
            return new UpdateContactBySeatResp(source);
        }

        @Override
        public UpdateContactBySeatResp[] newArray(int size) {
            return new UpdateContactBySeatResp[size];
        }
    };
}
