/*
 * Wraps one UpdateCustServiceBody and parcels it as a nested Parcelable, so the body's own
 * writeToParcel and Parcel constructor decide the field order.
 */
package com.mivaro.yuntai.chat.network.http.bean;

import android.os.Parcel;
import android.os.Parcelable;

public class UpdateCustServiceResp implements Parcelable {

    private UpdateCustServiceBody body;

    public UpdateCustServiceBody getBody() {
        return body;
    }

    public void setBody(UpdateCustServiceBody body) {
        this.body = body;
    }

    @Override
    public String toString() {
        return "UpdateCustServiceResp{" +
                "body=" + body +
                '}';
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // A null body is written as a null marker and comes back as null.
        dest.writeParcelable(this.body, flags);
    }

    public UpdateCustServiceResp() {
    }

    protected UpdateCustServiceResp(Parcel in) {
        // The class loader is used to find the class whose name writeParcelable stored.
        this.body = in.readParcelable(UpdateCustServiceBody.class.getClassLoader());
    }

    public static final Creator<UpdateCustServiceResp> CREATOR = new Creator<UpdateCustServiceResp>() {
        @Override
        public UpdateCustServiceResp createFromParcel(Parcel source) {
            return new UpdateCustServiceResp(source);
        }

        @Override
        public UpdateCustServiceResp[] newArray(int size) {
            return new UpdateCustServiceResp[size];
        }
    };
}
