package com.mivaro.yuntai.chat.network.http.bean;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.List;

/**
 * Parcelable body of a chat message list, keyed by chatId. The list field shares the class name,
 * so the bare name ReChatMsgListBody here means the list.
 */
public class ReChatMsgListBody implements Parcelable {

    private String chatId;
    private List<ReChatMsgListBodyData> ReChatMsgListBody;

    public ReChatMsgListBody() {
    }


    public String getChatId() {
        return chatId;
    }

    public List<ReChatMsgListBodyData> getReChatMsgListBody() {
        return ReChatMsgListBody;
    }

    public void setChatId(String chatId) {
        this.chatId = chatId;
    }

    public void setReChatMsgListBody(List<ReChatMsgListBodyData> ReChatMsgListBody) {
        this.ReChatMsgListBody = ReChatMsgListBody;
    }

    @Override
    public String toString() {
        return "body{" +
                "chatId='" + chatId + '\'' +
                ", ReChatMsgListBody=" + ReChatMsgListBody +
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
        // chatId is written before the list and the constructor reads it first as well. Swapping
        // the order on one side only would misread both values. A null list comes back as null.
        dest.writeString(this.chatId);
        dest.writeTypedList(ReChatMsgListBody);
    }

    protected ReChatMsgListBody(Parcel in) {
        this.chatId = in.readString();
        ReChatMsgListBody = in.createTypedArrayList(ReChatMsgListBodyData.CREATOR);
    }

    /**
     * Required by the Parcelable contract; ReChatMsgListResp relies on it to rebuild the body.
     */
    public static final Parcelable.Creator<ReChatMsgListBody> CREATOR = new Parcelable.Creator<ReChatMsgListBody>() {
        @Override
        public ReChatMsgListBody createFromParcel(Parcel source) {
            return new ReChatMsgListBody(source);
        }

        @Override
        public ReChatMsgListBody[] newArray(int size) {
            return new ReChatMsgListBody[size];
        }
    };
}
