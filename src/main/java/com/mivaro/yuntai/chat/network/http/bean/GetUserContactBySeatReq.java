/*
 * Carries a session id and a version number string as a request object, Parcelable so it can be
 * passed between Android components. Both fields are plain Strings written and read in the same
 * order.
 */
package com.mivaro.yuntai.chat.network.http.bean;

import android.os.Parcel;
import android.os.Parcelable;

public class GetUserContactBySeatReq implements Parcelable {

    private String sessionId;
    private String versionNum;

    public String getSessionId() {
        return sessionId;
    }

    public String getVersionNum() {
        return versionNum;
    }

    public void setSessionId(String sessionId) {
        this.sessionId = sessionId;
    }

    public void setVersionNum(String versionNum) {
        this.versionNum = versionNum;
    }

    @Override
    public String toString() {
        return "GetUserContactBySeatReq{" +
                "sessionId='" + sessionId + '\'' +
                ", versionNum='" + versionNum + '\'' +
                '}';
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // sessionId must be written first and versionNum second, matching the Parcel constructor;
        // swapping one side would put each value into the other field.
        dest.writeString(this.sessionId);
        dest.writeString(this.versionNum);
    }

    public GetUserContactBySeatReq() {
    }

    protected GetUserContactBySeatReq(Parcel in) {
        this.sessionId = in.readString();
        this.versionNum = in.readString();
    }

    /**
     * Android finds this field by its exact name when rebuilding the object from a parcel.
     */
    public static final Parcelable.Creator<GetUserContactBySeatReq> CREATOR = new Parcelable.Creator<GetUserContactBySeatReq>() {
        @Override
        public GetUserContactBySeatReq createFromParcel(Parcel source) {
            return new GetUserContactBySeatReq(source);
        }

        @Override
        public GetUserContactBySeatReq[] newArray(int size) {
            return new GetUserContactBySeatReq[size];
        }
    };
}
