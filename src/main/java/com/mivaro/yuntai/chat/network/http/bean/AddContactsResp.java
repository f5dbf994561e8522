/*
 * Wraps one AddContactsResult as the response to adding a contact, with Parcelable support that
 * writes and reads that single nested object.
 */
package com.mivaro.yuntai.chat.network.http.bean;

import android.os.Parcel;
import android.os.Parcelable;

public class AddContactsResp implements Parcelable {
    private AddContactsResult result;

    public AddContactsResult getResult() {
        return result;
    }

    public void setResult(AddContactsResult result) {
        this.result = result;
    }

    @Override
    public String toString() {
        return "UpdateContactBySeatResp{" +
                "result=" + result +
                '}';
    }

    /**
     * Leaves result null until setResult is called.
     */
    public AddContactsResp() {
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // writeParcelable records the object's class name before its data, so the reader can
        // rebuild the right type, and a null result is written as null.
        dest.writeParcelable(this.result, flags);
    }

    protected AddContactsResp(Parcel in) {
        this.result = in.readParcelable(UpdateContactBySeatResult.class.getClassLoader());
    }

    public static final Creator<AddContactsResp> CREATOR = new Creator<AddContactsResp>() {
        @Override
        public AddContactsResp createFromParcel(Parcel source) {
            return new AddContactsResp(source);
        }

        @Override
        public AddContactsResp[] newArray(int size) {
            return new AddContactsResp[size];
        }
    };
}
