/*
 * Holds the outcome of a contact update: a result type string, a message and a UserContactDTO
 * body. Parcelling writes the type, then the body as a nested Parcelable, then the message. The
 * Parcel constructor reads them back in that same order.
 */
package com.mivaro.yuntai.chat.network.http.bean;

import android.os.Parcel;
import android.os.Parcelable;

public class UpdateContactBySeatResult implements Parcelable {


    private String resultType;
    /**
     * Declared as UserContactDTO, so it can hold a UserContactBySeatDTO. writeParcelable records
     * the concrete class, and reading rebuilds that class through its own CREATOR.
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

    public UpdateContactBySeatResult() {}

    protected UpdateContactBySeatResult(Parcel in) {
        this.resultType = in.readString();
        // Must sit between the two readString calls to match the write order. The body's class
        // comes from the name stored in the parcel; the loader only serves to find that class.
        this.body = in.readParcelable(UserContactBySeatDTO.class.getClassLoader());
        this.resultMessage = in.readString();
    }

    public static final Creator<UpdateContactBySeatResult> CREATOR = new Creator<UpdateContactBySeatResult>() {
        @Override
        public UpdateContactBySeatResult createFromParcel(Parcel source) {
            return new UpdateContactBySeatResult(source);
        }

        @Override
        public UpdateContactBySeatResult[] newArray(int size) {
            return new UpdateContactBySeatResult[size];
        }
    };
}
