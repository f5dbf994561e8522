package com.mivaro.yuntai.chat.network.http.bean;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.List;

/**
 * Parcelable wrapper for a list of chat records. The list field shares the class name, so inside
 * this class the bare name ReChatListBody means the list, not the type.
 */
public class ReChatListBody implements Parcelable {

    private List<ReChatListBodyData> ReChatListBody;

    public ReChatListBody() {
    }


    public List<ReChatListBodyData> getReChatListBody() {
        return ReChatListBody;
    }

    public void setReChatListBody(List<ReChatListBodyData> ReChatListBody) {
        this.ReChatListBody = ReChatListBody;
    }

    @Override
    public String toString() {
        return "ReChatListBody{" +
                "ReChatListBody=" + ReChatListBody +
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
        // writeTypedList must stay paired with createTypedArrayList in the Parcel constructor. A
        // null list is written as a null marker and read back as null, not as an empty list.
        dest.writeTypedList(ReChatListBody);
    }


    /**
     * Rebuilds each element through ReChatListBodyData.CREATOR, reading exactly what writeToParcel
     * wrote.
     */
    protected ReChatListBody(Parcel in) {
        ReChatListBody = in.createTypedArrayList(ReChatListBodyData.CREATOR);
    }

    public static final Parcelable.Creator<ReChatListBody> CREATOR = new Parcelable.Creator<ReChatListBody>() {
        @Override
        public ReChatListBody createFromParcel(Parcel in) {
            return new ReChatListBody(in);
        }

        @Override
        public ReChatListBody[] newArray(int size) {
            return new ReChatListBody[size];
        }
    };

}
