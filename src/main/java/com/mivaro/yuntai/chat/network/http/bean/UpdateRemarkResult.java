/*
 * Holds the outcome of a remark update: a result type, a message and a UserContactDTO body. It has
 * the same fields and parcel layout as UpdateContactBySeatResult: the type, then the body as a
 * nested Parcelable, then the message.
 */
package com.mivaro.yuntai.chat.network.http.bean;

import android.os.Parcel;
import android.os.Parcelable;

public class UpdateRemarkResult implements Parcelable {

    private String resultType;
    /**
     * Typed as UserContactDTO. A subclass instance such as UserContactBySeatDTO keeps its class
     * across parcelling, because writeParcelable stores the concrete class name.
     */
    private UserContactDTO body;
    private String resultMessage;

    public UserContactDTO getBody() {
        return body;
    }

    public String getResultMessage() {
        return resultMessage;
    }

    public String getResultType() {
        return resultType;
    }

    public void setBody(UserContactDTO body) {
        this.body = body;
    }

    public void setResultMessage(String resultMessage) {
        this.resultMessage = resultMessage;
    }

    public void setResultType(String resultType) {
        this.resultType = resultType;
    }

    @Override
    public String toString() {
        return "UpdateContactBySeatResult{" +
                "resultType='" + resultType + '\'' +
                ", body=" + body +
                ", resultMessage='" + resultMessage + '\'' +
                '}';
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.resultType);
        dest.writeParcelable(this.body, flags);
        dest.writeString(this.resultMessage);
    }

    public UpdateRemarkResult() {}

    protected UpdateRemarkResult(Parcel in) {
        this.resultType = in.readString();
        // Reads in write order: type, then body, then message. A null body comes back as null.
        this.body = in.readParcelable(UserContactBySeatDTO.class.getClassLoader());
        this.resultMessage = in.readString();
    }

    public static final Creator<UpdateRemarkResult> CREATOR = new Creator<UpdateRemarkResult>() {
        @Override
        public UpdateRemarkResult createFromParcel(Parcel source) {
            return new UpdateRemarkResult(source);
        }

        @Override
        public UpdateRemarkResult[] newArray(int size) {
            return new UpdateRemarkResult[size];
        }
    };
}
