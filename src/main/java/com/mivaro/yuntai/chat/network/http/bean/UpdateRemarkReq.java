/*
 * Carries the four strings of a remark update request: contact id, contact app code, remark text
 * and session id. Accessors set and read them, and toString prints them. The Parcelable methods
 * move the request between Android components in a fixed field order.
 */
package com.mivaro.yuntai.chat.network.http.bean;

import android.os.Parcel;
import android.os.Parcelable;

public class UpdateRemarkReq implements Parcelable {
    private String contactId;
    private String contactAppCode;
    private String contactRemark;
    private String sessionId;


    public String getContactAppCode() {
        return contactAppCode;
    }

    public String getContactId() {
        return contactId;
    }


    public String getContactRemark() {
        return contactRemark;
    }

    public String getSessionId() {
        return sessionId;
    }

    public void setContactAppCode(String contactAppCode) {
        this.contactAppCode = contactAppCode;
    }

    public void setContactId(String contactId) {
        this.contactId = contactId;
    }

    public void setContactRemark(String contactRemark) {
        this.contactRemark = contactRemark;
    }


    public void setSessionId(String sessionId) {
        this.sessionId = sessionId;
    }



    @Override
    public String toString() {
        return "UpdateRemarkReq{" +
                "contactId='" + contactId + '\'' +
                ", contactAppCode='" + contactAppCode + '\'' +
                ", contactRemark='" + contactRemark + '\'' +
                ", sessionId='" + sessionId + '\'' +
                '}';
    }


    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Writes contactId, contactAppCode, contactRemark, sessionId in that order. The Parcel
     * constructor reads them in the same order, so a new field must be added at the same position
     * on both sides.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.contactId);
        dest.writeString(this.contactAppCode);
        dest.writeString(this.contactRemark);
        dest.writeString(this.sessionId);
    }

    /**
     * Fields stay null until their setters run; writeString accepts null, and readString returns
     * it as null.
     */
    public UpdateRemarkReq() {}

    protected UpdateRemarkReq(Parcel in) {
        this.contactId = in.readString();
        this.contactAppCode = in.readString();
        this.contactRemark = in.readString();
        this.sessionId = in.readString();
    }

    /**
     * Lets the framework rebuild the request from a parcel and allocate typed arrays of it.
     */
    public static final Creator<UpdateRemarkReq> CREATOR = new Creator<UpdateRemarkReq>() {
        @Override
        public UpdateRemarkReq createFromParcel(Parcel source) {
            return new UpdateRemarkReq(source);
        }

        @Override
        public UpdateRemarkReq[] newArray(int size) {
            return new UpdateRemarkReq[size];
        }
    };
}
