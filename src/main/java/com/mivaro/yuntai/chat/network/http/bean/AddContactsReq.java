/*
 * Request body for adding a contact, holding twelve String fields for the user and contact member
 * types, the contact's id, nick, appcode and remark, group, receive flag, channel, chat, picture
 * path and session. Each field has a plain getter and setter with no checks, so every value is
 * whatever the caller last set, or null. The class is Parcelable: writeToParcel and the protected
 * Parcel constructor move all twelve fields in one shared order, and CREATOR connects the
 * constructor to Android's unparcelling.
 */
package com.mivaro.yuntai.chat.network.http.bean;

import android.os.Parcel;
import android.os.Parcelable;

public class AddContactsReq implements Parcelable {
    private String userMemberType; // 用户会员标识
    private String contactId; // 联系人用户标识
    private String contactMemberType; // 联系人会员标识
    private String contactNick; // 联系人名称
    private String contactAppCode; // 联系人appcode
    private String contactRemark; // 联系人备注
    private String groupId; // 联系人分组标识，默认1为好友
    private String allowReceive; // 允许接收消息标识
    private String channelId; // channelID
    private String chatId; // 会话ID
    private String picPath; // 商品图片
    private String sessionId; // 用户sessionId


    public String getUserMemberType() {
        return userMemberType;
    }

    public void setUserMemberType(String userMemberType) {
        this.userMemberType = userMemberType;
    }

    public String getContactId() {
        return contactId;
    }

    public void setContactId(String contactId) {
        this.contactId = contactId;
    }

    public String getContactMemberType() {
        return contactMemberType;
    }

    public void setContactMemberType(String contactMemberType) {
        this.contactMemberType = contactMemberType;
    }

    public String getContactNick() {
        return contactNick;
    }

    public void setContactNick(String contactNick) {
        this.contactNick = contactNick;
    }

    public String getContactAppCode() {
        return contactAppCode;
    }

    public void setContactAppCode(String contactAppCode) {
        this.contactAppCode = contactAppCode;
    }

    public String getContactRemark() {
        return contactRemark;
    }

    public void setContactRemark(String contactRemark) {
        this.contactRemark = contactRemark;
    }

    public String getGroupId() {
        return groupId;
    }

    public void setGroupId(String groupId) {
        this.groupId = groupId;
    }

    public String getAllowReceive() {
        return allowReceive;
    }

    public void setAllowReceive(String allowReceive) {
        this.allowReceive = allowReceive;
    }

    public String getChannelId() {
        return channelId;
    }

    public void setChannelId(String channelId) {
        this.channelId = channelId;
    }

    public String getChatId() {
        return chatId;
    }

    public void setChatId(String chatId) {
        this.chatId = chatId;
    }

    public String getPicPath() {
        return picPath;
    }

    public void setPicPath(String picPath) {
        this.picPath = picPath;
    }

    public String getSessionId() {
        return sessionId;
    }

    public void setSessionId(String sessionId) {
        this.sessionId = sessionId;
    }

    /**
     * Lists all twelve fields by name for logging; unset fields print as null.
     */
    @Override
    public String toString() {
        return "AddContactsReq{" +
                "userMemberType='" + userMemberType + '\'' +
                ", contactId='" + contactId + '\'' +
                ", contactMemberType='" + contactMemberType + '\'' +
                ", contactNick='" + contactNick + '\'' +
                ", contactAppCode='" + contactAppCode + '\'' +
                ", contactRemark='" + contactRemark + '\'' +
                ", groupId='" + groupId + '\'' +
                ", allowReceive='" + allowReceive + '\'' +
                ", channelId='" + channelId + '\'' +
                ", chatId='" + chatId + '\'' +
                ", picPath='" + picPath + '\'' +
                ", sessionId='" + sessionId + '\'' +
                '}';
    }

    /**
     * Leaves all twelve fields null; callers fill them through the setters.
     */
    public AddContactsReq() {
    }

    /**
     * No file descriptors are written, so the content flags are 0.
     */
    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Writes the fields in declaration order; the Parcel constructor below must read them in that
     * same order, since a Parcel stores values by position only and a reordering on one side would
     * shift every later String into the wrong field.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // userMemberType goes first and sessionId last; adding a field means appending it to both
        // this method and the constructor at the same position.
        dest.writeString(this.userMemberType);
        dest.writeString(this.contactId);
        dest.writeString(this.contactMemberType);
        dest.writeString(this.contactNick);
        dest.writeString(this.contactAppCode);
        dest.writeString(this.contactRemark);
        dest.writeString(this.groupId);
        dest.writeString(this.allowReceive);
        dest.writeString(this.channelId);
        dest.writeString(this.chatId);
        dest.writeString(this.picPath);
        dest.writeString(this.sessionId);
    }

    /**
     * Reads back the twelve Strings in the write order; null values written by writeString come
     * back as null.
     */
    protected AddContactsReq(Parcel in) {
        this.userMemberType = in.readString();
        this.contactId = in.readString();
        this.contactMemberType = in.readString();
        this.contactNick = in.readString();
        this.contactAppCode = in.readString();
        this.contactRemark = in.readString();
        this.groupId = in.readString();
        this.allowReceive = in.readString();
        this.channelId = in.readString();
        this.chatId = in.readString();
        this.picPath = in.readString();
        this.sessionId = in.readString();
    }

    /**
     * Static CREATOR field that Android finds by name when unparcelling; createFromParcel
     * delegates to the protected constructor and newArray returns an array of null entries.
     */
    public static final Creator<AddContactsReq> CREATOR = new Creator<AddContactsReq>() {
        @Override
        public AddContactsReq createFromParcel(Parcel source) {
            return new AddContactsReq(source);
        }

        @Override
        public AddContactsReq[] newArray(int size) {
            return new AddContactsReq[size];
        }
    };
}
