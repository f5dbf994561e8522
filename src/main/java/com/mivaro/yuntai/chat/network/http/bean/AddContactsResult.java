/*
 * Result of an add-contact call: a resultType code, a resultMessage, and the added contact as a
 * UserContactBySeatDTO body; all three travel together through a Parcel in the order resultType,
 * body, resultMessage.
 */
package com.mivaro.yuntai.chat.network.http.bean;

import android.os.Parcel;
import android.os.Parcelable;

public class AddContactsResult implements Parcelable {
    private String resultType;
    private UserContactBySeatDTO body;
    private String resultMessage;

    public String getResultType() {
        return resultType;
    }

    public void setResultType(String resultType) {
        this.resultType = resultType;
    }

    public UserContactBySeatDTO getBody() {
        return body;
    }

    public void setBody(UserContactBySeatDTO body) {
        this.body = body;
    }

    public String getResultMessage() {
        return resultMessage;
    }

    public void setResultMessage(String resultMessage) {
        this.resultMessage = resultMessage;
    }

    @Override
    public String toString() {
        return "UpdateContactBySeatResult{" +
                "resultType='" + resultType + '\'' +
                ", body=" + body +
                ", resultMessage='" + resultMessage + '\'' +
                '}';
    }

    public AddContactsResult() {
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.resultType);
        // The body is written as a nested Parcelable between the two Strings, so the reader must
        // take it in that middle position.
        dest.writeParcelable(this.body, flags);
        dest.writeString(this.resultMessage);
    }

    protected AddContactsResult(Parcel in) {
        this.resultType = in.readString();
        // The class loader given here is used to find the class named in the parcel for body,
        // which must be UserContactBySeatDTO or loadable by it; a null body written above reads
        // back as null.
        this.body = in.readParcelable(UserContactBySeatDTO.class.getClassLoader());
        this.resultMessage = in.readString();
    }

    public static final Creator<AddContactsResult> CREATOR = new Creator<AddContactsResult>() {
        @Override
        public AddContactsResult createFromParcel(Parcel source) {
            return new AddContactsResult(source);
        }

        @Override
        public AddContactsResult[] newArray(int size) {
            return new AddContactsResult[size];
        }
    };
}
