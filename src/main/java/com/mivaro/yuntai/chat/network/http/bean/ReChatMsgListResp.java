package com.mivaro.yuntai.chat.network.http.bean;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * Parcelable envelope around a single ReChatMsgListBody.
 */
public class ReChatMsgListResp implements Parcelable {

    private ReChatMsgListBody body;

    public ReChatMsgListResp() {
    }

    public ReChatMsgListBody getBody() {
        return body;
    }

    public void setBody(ReChatMsgListBody body) {
        this.body = body;
    }

    @Override
    public String toString() {
        return "ReChatMsgListResp{" +
                "body=" + body +
                '}';
    }

    /**
     * Describe the kinds of special objects contained in this Parcelable's
     * marshaled representation.
     *
     * @return a bitmask indicating the set of special object types marshaled by the Parcelable.
     */
    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Flatten this object in to a Parcel.
     *
     * @param dest  The Parcel in which the object should be written.
     * @param flags Additional flags about how the object should be written.
     *              May be 0 or {@link #PARCELABLE_WRITE_RETURN_VALUE}.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // writeParcelable stores the body's class name followed by its data. A null body is
        // written as a null marker and read back as null.
        dest.writeParcelable(this.body, flags);
    }

    protected ReChatMsgListResp(Parcel in) {
        this.body = in.readParcelable(ReChatListBody.class.getClassLoader());
    }

    /**
     * Required by the Parcelable contract to rebuild this envelope from a Parcel.
     */
    public static final Parcelable.Creator<ReChatMsgListResp> CREATOR = new Parcelable.Creator<ReChatMsgListResp>() {
        @Override
        public ReChatMsgListResp createFromParcel(Parcel source) {
            return new ReChatMsgListResp(source);
        }

        @Override
        public ReChatMsgListResp[] newArray(int size) {
            return new ReChatMsgListResp[size];
        }
    };
}
