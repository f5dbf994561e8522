package com.mivaro.yuntai.chat.network.http.bean;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * Parcelable envelope around a single ReChatListBody.
 */
public class ReChatListResp implements Parcelable {

    private ReChatListBody body;

    public ReChatListResp() {
    }

    public ReChatListBody getBody() {
        return body;
    }

    public void setBody(ReChatListBody body) {
        this.body = body;
    }

    @Override
    public String toString() {
        return "ReChatListResp{" +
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
        // writeParcelable records the body's class name before its data, so the reader needs a
        // class loader that can resolve that class. A null body is written as a null marker and
        // read back as null.
        dest.writeParcelable(this.body, flags);
    }

    protected ReChatListResp(Parcel in) {
        // Passes the app's class loader so the nested body type can be resolved when unparcelling.
        this.body = in.readParcelable(ReChatListBody.class.getClassLoader());
    }

    public static final Parcelable.Creator<ReChatListResp> CREATOR = new Parcelable.Creator<ReChatListResp>() {
        @Override
        public ReChatListResp createFromParcel(Parcel source) {
            return new ReChatListResp(source);
        }

        @Override
        public ReChatListResp[] newArray(int size) {
            return new ReChatListResp[size];
        }
    };
}
