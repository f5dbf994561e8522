/*
 * Parcelable request carrying only a session id. writeToParcel and the Parcel constructor move
 * that one string, and CREATOR rebuilds instances from a parcel.
 */
package com.mivaro.yuntai.chat.network.http.bean;

import android.os.Parcel;
import android.os.Parcelable;

public class GetQuickReplyReq implements Parcelable {
    private String sessionId;
    
    public GetQuickReplyReq(){
    }
    
    /**
     * Must read fields in the order writeToParcel writes them. Adding a field means adding it at
     * the same position in both methods.
     */
    protected GetQuickReplyReq(Parcel in) {
        sessionId = in.readString();
    }
    
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(sessionId);
    }
    
    @Override
    public int describeContents() {
        return 0;
    }
    
    /**
     * Android looks up this public static CREATOR field when unparceling the type.
     */
    public static final Creator<GetQuickReplyReq> CREATOR = new GetQuickReplyReqCreator();
    
    public String getSessionId() {
        return sessionId;
    }
    
    public void setSessionId(String sessionId) {
        this.sessionId = sessionId;
    }

    @Override
    public String toString() {
        return "GetQuickReplyReq{" +
                "sessionId='" + sessionId + '\'' +
                '}';
    }
}
