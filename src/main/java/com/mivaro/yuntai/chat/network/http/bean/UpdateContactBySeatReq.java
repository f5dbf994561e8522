/*
 * Carries the four string fields of a contact update request: contact id, contact app code, update
 * type and session id. Getters and setters expose the fields, and toString prints all four values.
 * The Parcelable methods let the request move between Android components as a parcel.
 */
package com.mivaro.yuntai.chat.network.http.bean;

import android.os.Parcel;
import android.os.Parcelable;

public class UpdateContactBySeatReq implements Parcelable {


    private String contactId;
    private String contactAppCode;
    private String updateType;
    private String sessionId;


    public String getContactAppCode() {
        return contactAppCode;
    }

    public String getContactId() {
        return contactId;
    }

    public String getSessionId() {
        return sessionId;
    }

    public String getUpdateType() {
        return updateType;
    }

    public void setContactAppCode(String contactAppCode) {
        this.contactAppCode = contactAppCode;
    }

    public void setContactId(String contactId) {
        this.contactId = contactId;
    }

    public void setSessionId(String sessionId) {
        this.sessionId = sessionId;
    }

    public void setUpdateType(String updateType) {
        this.updateType = updateType;
    }

    @Override
    public String toString() {
        return "UpdateContactBySeatReq{" +
                "contactId='" + contactId + '\'' +
                ", contactAppCode='" + contactAppCode + '\'' +
                ", updateType='" + updateType + '\'' +
                ", sessionId='" + sessionId + '\'' +
                '}';
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Writes contactId, contactAppCode, updateType, sessionId in that order. The Parcel
     * constructor reads them back in the same order, and changing the order on either side alone
     * would put values into the wrong fields.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.contactId);
        dest.writeString(this.contactAppCode);
        dest.writeString(this.updateType);
        dest.writeString(this.sessionId);
    }

    /**
     * Leaves every field null until its setter runs; null strings parcel and unparcel as null.
     */
    public UpdateContactBySeatReq() {}

    protected UpdateContactBySeatReq(Parcel in) {
        this.contactId = in.readString();
        this.contactAppCode = in.readString();
        this.updateType = in.readString();
        this.sessionId = in.readString();
    }

    /**
     * Lets the framework rebuild the request from a parcel and allocate typed arrays of it.
     */
    public static final Creator<UpdateContactBySeatReq> CREATOR = new Creator<UpdateContactBySeatReq>() {
        @Override
        public UpdateContactBySeatReq createFromParcel(Parcel source) {
            return new UpdateContactBySeatReq(source);
        }

        @Override
        public UpdateContactBySeatReq[] newArray(int size) {
            return new UpdateContactBySeatReq[size];
        }
    };
}
