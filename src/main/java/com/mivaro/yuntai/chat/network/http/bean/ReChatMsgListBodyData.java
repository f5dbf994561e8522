/*
 * Holds one chat message as strings: company and chat ids, message ids, sender and receiver,
 * content, type, time, version and two display fields. It is the element type of the list in
 * ReChatMsgListBody, which writes and rebuilds that list through this class's writeToParcel and
 * CREATOR. Getters and setters store and return values without checks.
 */
package com.mivaro.yuntai.chat.network.http.bean;

import android.os.Parcel;
import android.os.Parcelable;

public class ReChatMsgListBodyData implements Parcelable {

    private String companyId;
    /**
     * Spelled chatID here, and kept apart from the chatId field on ReChatMsgListBody, which holds
     * the whole list.
     */
    private String chatID;
    private String messageId;
    private String from;
    private String to;
    private String msgContent;
    private String msgType;
    /**
     * Kept as the raw string received; nothing here parses it or orders messages by it.
     */
    private String time;
    private String msgVersion;
    private String msgId;
    /**
     * Stored as strings; no set of allowed values is checked here.
     */
    private String showType;
    private String showTips;

    /**
     * The no-arg constructor leaves every field null until the setters run.
     */
    public ReChatMsgListBodyData() {
    }

    public String getChatID() {
        return chatID;
    }

    public String getCompanyId() {
        return companyId;
    }

    public String getFrom() {
        return from;
    }

    public String getMessageId() {
        return messageId;
    }

    public String getMsgContent() {
        return msgContent;
    }

    public String getMsgId() {
        return msgId;
    }

    public String getMsgType() {
        return msgType;
    }

    public String getMsgVersion() {
        return msgVersion;
    }

    public String getShowTips() {
        return showTips;
    }

    public String getShowType() {
        return showType;
    }

    public String getTime() {
        return time;
    }

    public String getTo() {
        return to;
    }

    public void setChatID(String chatID) {
        this.chatID = chatID;
    }

    public void setCompanyId(String companyId) {
        this.companyId = companyId;
    }

    public void setFrom(String from) {
        this.from = from;
    }

    public void setMessageId(String messageId) {
        this.messageId = messageId;
    }

    public void setMsgContent(String msgContent) {
        this.msgContent = msgContent;
    }

    public void setMsgId(String msgId) {
        this.msgId = msgId;
    }

    public void setMsgType(String msgType) {
        this.msgType = msgType;
    }

    public void setMsgVersion(String msgVersion) {
        this.msgVersion = msgVersion;
    }

    public void setShowTips(String showTips) {
        this.showTips = showTips;
    }

    public void setShowType(String showType) {
        this.showType = showType;
    }

    public void setTime(String time) {
        this.time = time;
    }

    public void setTo(String to) {
        this.to = to;
    }

    @Override
    public String toString() {
        // Lists ten of the twelve fields; showType and showTips are not included.
        return "ReChatMsgListBodyData{" +
                "companyId='" + companyId + '\'' +
                ", chatID='" + chatID + '\'' +
                ", messageId='" + messageId + '\'' +
                ", from='" + from + '\'' +
                ", to='" + to + '\'' +
                ", msgContent='" + msgContent + '\'' +
                ", msgType='" + msgType + '\'' +
                ", time='" + time + '\'' +
                ", msgVersion='" + msgVersion +
                ", msgId='" + msgId + '\'' +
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
        // Returns 0 because only strings are written, with no file descriptors.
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
        // Writes strings in a fixed sequence that differs from declaration order, with companyId
        // last. The Parcel stores no names, so this sequence alone ties each value to its field.
        dest.writeString(this.chatID);
        dest.writeString(this.messageId);
        dest.writeString(this.from);
        dest.writeString(this.msgContent);
        dest.writeString(this.msgType);
        dest.writeString(this.time);
        dest.writeString(this.to);
        dest.writeString(this.msgType);
        dest.writeString(this.msgVersion);
        dest.writeString(this.msgId);
        dest.writeString(this.showType);
        dest.writeString(this.showTips);
        dest.writeString(this.companyId);
    }

    /**
     * Must read in exactly the sequence writeToParcel writes, one read per write. Adding or moving
     * one read without the matching write shifts every later value, for example putting the
     * showTips string into showType.
     */
    protected ReChatMsgListBodyData(Parcel in) {
        this.chatID = in.readString();
        this.messageId = in.readString();
        this.from = in.readString();
        this.msgContent = in.readString();
        this.msgType = in.readString();
        this.time = in.readString();
        this.to = in.readString();
        this.msgType = in.readString();
        this.msgVersion = in.readString();
        this.msgId = in.readString();
        this.showType = in.readString();
        this.showTips = in.readString();
        this.companyId = in.readString();
    }

    /**
     * Used by ReChatMsgListBody's createTypedArrayList to rebuild each message; newArray only
     * allocates an empty array of the given size.
     */
    public static final Parcelable.Creator<ReChatMsgListBodyData> CREATOR = new Parcelable.Creator<ReChatMsgListBodyData>() {
        @Override
        public ReChatMsgListBodyData createFromParcel(Parcel source) {
            return new ReChatMsgListBodyData(source);
        }

        @Override
        public ReChatMsgListBodyData[] newArray(int size) {
            return new ReChatMsgListBodyData[size];
        }
    };
}
