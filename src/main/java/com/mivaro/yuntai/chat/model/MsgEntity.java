/*
 * Holds a message's addressing, content, timing, delivery state and order or video extras, and
 * moves them through an Android Parcel. writeToParcel and readFromParcel handle the fields in one
 * fixed order, and both the CREATOR path and copyMsgEntity depend on the two orders matching
 * exactly. copyMsgEntity reuses that pair to copy another message field by field. A message built
 * with the public constructor gets a random UUID as its msgId. One rebuilt from a parcel takes its
 * msgId from the parcel instead.
 */
package com.mivaro.yuntai.chat.model;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.UUID;

/**
 * One chat message, as the IM layer, the sn_message table (DBManager) and the message views use it. msgDirect 1 is a message received from the contact, 0 one sent by the user.
 */
public class MsgEntity implements Parcelable {
    /**
     * Numeric id, separate from msgId. It stays 0 until setId or a parcel read assigns it.
     */
    private int id;
    private String currentUserId;
    /**
     * Text identity of the message. The public constructor fills it with a random UUID before any
     * setter runs.
     */
    private String msgId;
    private String msgType;
    private String msgContent;
    private String msgContent1;
    private String msgQuote;
    private String contactNo;
    private String contactId;
    private String channelId;
    private String chatId;
    private String appCode;
    private String chatType;
    private String chatState;
    private String companyId;
    private String groupId;
    private String atTo;
    private String from;
    private String to;
    private String nickName;
    private String name;
    private String friendId;
    private String msgHeaderUrl;
    private String msgTransferHeaderUrl;
    /**
     * msgTime and msgVersion are written with writeLong, so their full 64-bit values survive
     * parceling and copying.
     */
    private long msgTime;
    private long msgVersion;
    /**
     * msgStatus, msgDirect, readState, readFlag and isShowTip are plain ints. Of these, only
     * msgDirect is interpreted here, by isReceiveMsg.
     */
    private int msgStatus;
    private int msgDirect;
    private int readState;
    private int readFlag;
    private int isShowTip;
    private String showTip;
    private String orderId;
    private String b2cOrderId;
    private String trackStatus;
    private int videoType;
    private String videoId;
    private int progress;
    /**
     * Travels through the parcel as a single byte: written as 1 for true and 0 for false, and read
     * back as true for any nonzero byte.
     */
    private boolean hasHighLight;
    /** 发送时的 biz: 单聊消息为 0001 */
    private String sendMsgBizType = "0001";
    private String subBiz;
    private String deviceType;
    private String userReadSeq;
    private String oldChannelId;
    private int deleteType;

    /**
     * A new message gets its own id; copyMsgEntity overwrites it, so callers that need a fresh id
     * for a copy read it before copying.
     */
    public MsgEntity() {
        // UUID.randomUUID yields a random 36-character id in 8-4-4-4-12 hex-digit groups, so two
        // new messages practically never share a msgId.
        msgId = UUID.randomUUID().toString();
    }

    /** 收到的消息 */
    public boolean isReceiveMsg() {
        // Any other value, including the default 0 of a freshly constructed message, counts as not
        // received.
        return msgDirect == 1;
    }

    /** Copies every field of the given message into this one. */
    public void copyMsgEntity(MsgEntity other) {
        // Takes a Parcel from Android's pool and round-trips through it: other writes every field,
        // the position is rewound, and this object reads the fields back. Every field, including
        // id and msgId, is replaced.
        Parcel parcel = Parcel.obtain();
        try {
            other.writeToParcel(parcel, 0);
            // Without this rewind, reading would begin after the written data instead of at its
            // start.
            parcel.setDataPosition(0);
            readFromParcel(parcel);
        } finally {
            // Returns the Parcel to the pool. This runs in finally, so it happens even when
            // writing or reading throws.
            parcel.recycle();
        }
    }

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getCurrentUserId() {
        return currentUserId;
    }

    public void setCurrentUserId(String currentUserId) {
        this.currentUserId = currentUserId;
    }

    public String getMsgId() {
        return msgId;
    }

    public void setMsgId(String msgId) {
        this.msgId = msgId;
    }

    public String getMsgType() {
        return msgType;
    }

    public void setMsgType(String msgType) {
        this.msgType = msgType;
    }

    public String getMsgContent() {
        return msgContent;
    }

    public void setMsgContent(String msgContent) {
        this.msgContent = msgContent;
    }

    public String getMsgContent1() {
        return msgContent1;
    }

    public void setMsgContent1(String msgContent1) {
        this.msgContent1 = msgContent1;
    }

    public String getMsgQuote() {
        return msgQuote;
    }

    public void setMsgQuote(String msgQuote) {
        this.msgQuote = msgQuote;
    }

    public String getContactNo() {
        return contactNo;
    }

    public void setContactNo(String contactNo) {
        this.contactNo = contactNo;
    }

    public String getContactId() {
        return contactId;
    }

    public void setContactId(String contactId) {
        this.contactId = contactId;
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

    public String getAppCode() {
        return appCode;
    }

    public void setAppCode(String appCode) {
        this.appCode = appCode;
    }

    public String getChatType() {
        return chatType;
    }

    public void setChatType(String chatType) {
        this.chatType = chatType;
    }

    public String getChatState() {
        return chatState;
    }

    public void setChatState(String chatState) {
        this.chatState = chatState;
    }

    public String getCompanyId() {
        return companyId;
    }

    public void setCompanyId(String companyId) {
        this.companyId = companyId;
    }

    public String getGroupId() {
        return groupId;
    }

    public void setGroupId(String groupId) {
        this.groupId = groupId;
    }

    public String getAtTo() {
        return atTo;
    }

    public void setAtTo(String atTo) {
        this.atTo = atTo;
    }

    public String getFrom() {
        return from;
    }

    public void setFrom(String from) {
        this.from = from;
    }

    public String getTo() {
        return to;
    }

    public void setTo(String to) {
        this.to = to;
    }

    public String getNickName() {
        return nickName;
    }

    public void setNickName(String nickName) {
        this.nickName = nickName;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getFriendId() {
        return friendId;
    }

    public void setFriendId(String friendId) {
        this.friendId = friendId;
    }

    public String getMsgHeaderUrl() {
        return msgHeaderUrl;
    }

    public void setMsgHeaderUrl(String msgHeaderUrl) {
        this.msgHeaderUrl = msgHeaderUrl;
    }

    public String getMsgTransferHeaderUrl() {
        return msgTransferHeaderUrl;
    }

    public void setMsgTransferHeaderUrl(String msgTransferHeaderUrl) {
        this.msgTransferHeaderUrl = msgTransferHeaderUrl;
    }

    public long getMsgTime() {
        return msgTime;
    }

    public void setMsgTime(long msgTime) {
        this.msgTime = msgTime;
    }

    public long getMsgVersion() {
        return msgVersion;
    }

    public void setMsgVersion(long msgVersion) {
        this.msgVersion = msgVersion;
    }

    public int getMsgStatus() {
        return msgStatus;
    }

    public void setMsgStatus(int msgStatus) {
        this.msgStatus = msgStatus;
    }

    public int getMsgDirect() {
        return msgDirect;
    }

    /**
     * isReceiveMsg reads this value, so setting 1 makes the message count as received and any
     * other value as sent.
     */
    public void setMsgDirect(int msgDirect) {
        this.msgDirect = msgDirect;
    }

    public int getReadState() {
        return readState;
    }

    public void setReadState(int readState) {
        this.readState = readState;
    }

    public int getReadFlag() {
        return readFlag;
    }

    public void setReadFlag(int readFlag) {
        this.readFlag = readFlag;
    }

    public int getIsShowTip() {
        return isShowTip;
    }

    public void setIsShowTip(int isShowTip) {
        this.isShowTip = isShowTip;
    }

    public String getShowTip() {
        return showTip;
    }

    public void setShowTip(String showTip) {
        this.showTip = showTip;
    }

    public String getOrderId() {
        return orderId;
    }

    public void setOrderId(String orderId) {
        this.orderId = orderId;
    }

    public String getB2cOrderId() {
        return b2cOrderId;
    }

    public void setB2cOrderId(String b2cOrderId) {
        this.b2cOrderId = b2cOrderId;
    }

    public String getTrackStatus() {
        return trackStatus;
    }

    public void setTrackStatus(String trackStatus) {
        this.trackStatus = trackStatus;
    }

    public int getVideoType() {
        return videoType;
    }

    public void setVideoType(int videoType) {
        this.videoType = videoType;
    }

    public String getVideoId() {
        return videoId;
    }

    public void setVideoId(String videoId) {
        this.videoId = videoId;
    }

    public int getProgress() {
        return progress;
    }

    public void setProgress(int progress) {
        this.progress = progress;
    }

    public boolean isHasHighLight() {
        return hasHighLight;
    }

    public void setHasHighLight(boolean hasHighLight) {
        this.hasHighLight = hasHighLight;
    }

    public String getSendMsgBizType() {
        return sendMsgBizType;
    }

    /**
     * Replaces the 0001 default. A null is stored as given and parcels as null.
     */
    public void setSendMsgBizType(String sendMsgBizType) {
        this.sendMsgBizType = sendMsgBizType;
    }

    public String getSubBiz() {
        return subBiz;
    }

    public void setSubBiz(String subBiz) {
        this.subBiz = subBiz;
    }

    public String getDeviceType() {
        return deviceType;
    }

    public void setDeviceType(String deviceType) {
        this.deviceType = deviceType;
    }

    public String getUserReadSeq() {
        return userReadSeq;
    }

    public void setUserReadSeq(String userReadSeq) {
        this.userReadSeq = userReadSeq;
    }

    public String getOldChannelId() {
        return oldChannelId;
    }

    public void setOldChannelId(String oldChannelId) {
        this.oldChannelId = oldChannelId;
    }

    public int getDeleteType() {
        return deleteType;
    }

    public void setDeleteType(int deleteType) {
        this.deleteType = deleteType;
    }

    /**
     * Called by CREATOR. Unlike the public constructor it generates no UUID, because msgId comes
     * from the parcel.
     */
    protected MsgEntity(Parcel in) {
        readFromParcel(in);
    }

    /**
     * Must read exactly the types and order that writeToParcel writes, covering all 45 fields: one
     * int, 23 strings, 2 longs, 5 ints, 4 strings, int, string, int, byte, 5 strings, int. A new
     * field has to go at the same position in both methods, or every later read shifts onto the
     * wrong value.
     */
    private void readFromParcel(Parcel in) {
        id = in.readInt();
        currentUserId = in.readString();
        msgId = in.readString();
        msgType = in.readString();
        msgContent = in.readString();
        msgContent1 = in.readString();
        msgQuote = in.readString();
        contactNo = in.readString();
        contactId = in.readString();
        channelId = in.readString();
        chatId = in.readString();
        appCode = in.readString();
        chatType = in.readString();
        chatState = in.readString();
        companyId = in.readString();
        groupId = in.readString();
        atTo = in.readString();
        from = in.readString();
        to = in.readString();
        nickName = in.readString();
        name = in.readString();
        friendId = in.readString();
        msgHeaderUrl = in.readString();
        msgTransferHeaderUrl = in.readString();
        msgTime = in.readLong();
        msgVersion = in.readLong();
        msgStatus = in.readInt();
        msgDirect = in.readInt();
        readState = in.readInt();
        readFlag = in.readInt();
        isShowTip = in.readInt();
        showTip = in.readString();
        orderId = in.readString();
        b2cOrderId = in.readString();
        trackStatus = in.readString();
        videoType = in.readInt();
        videoId = in.readString();
        progress = in.readInt();
        hasHighLight = in.readByte() != 0;
        // Overwrites the 0001 default with whatever was written, which is null if the source held
        // null.
        sendMsgBizType = in.readString();
        subBiz = in.readString();
        deviceType = in.readString();
        userReadSeq = in.readString();
        oldChannelId = in.readString();
        deleteType = in.readInt();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // This sequence defines the layout that readFromParcel reads back. writeString accepts
        // null and readString returns it as null, so null fields survive the round trip.
        dest.writeInt(id);
        dest.writeString(currentUserId);
        dest.writeString(msgId);
        dest.writeString(msgType);
        dest.writeString(msgContent);
        dest.writeString(msgContent1);
        dest.writeString(msgQuote);
        dest.writeString(contactNo);
        dest.writeString(contactId);
        dest.writeString(channelId);
        dest.writeString(chatId);
        dest.writeString(appCode);
        dest.writeString(chatType);
        dest.writeString(chatState);
        dest.writeString(companyId);
        dest.writeString(groupId);
        dest.writeString(atTo);
        dest.writeString(from);
        dest.writeString(to);
        dest.writeString(nickName);
        dest.writeString(name);
        dest.writeString(friendId);
        dest.writeString(msgHeaderUrl);
        dest.writeString(msgTransferHeaderUrl);
        dest.writeLong(msgTime);
        dest.writeLong(msgVersion);
        dest.writeInt(msgStatus);
        dest.writeInt(msgDirect);
        dest.writeInt(readState);
        dest.writeInt(readFlag);
        dest.writeInt(isShowTip);
        dest.writeString(showTip);
        dest.writeString(orderId);
        dest.writeString(b2cOrderId);
        dest.writeString(trackStatus);
        dest.writeInt(videoType);
        dest.writeString(videoId);
        dest.writeInt(progress);
        // The boolean is encoded as one byte, 1 or 0, to match readFromParcel's nonzero test.
        dest.writeByte((byte) (hasHighLight ? 1 : 0));
        dest.writeString(sendMsgBizType);
        dest.writeString(subBiz);
        dest.writeString(deviceType);
        dest.writeString(userReadSeq);
        dest.writeString(oldChannelId);
        dest.writeInt(deleteType);
    }

    @Override
    public String toString() {
        // Only identifying and state fields appear here. Content, names, URLs and order fields are
        // left out of the text.
        return "MsgEntity{msgId=" + msgId + ", msgType=" + msgType + ", contactNo=" + contactNo + ", channelId=" + channelId
                + ", chatId=" + chatId + ", msgDirect=" + msgDirect + ", msgStatus=" + msgStatus + ", msgTime=" + msgTime
                + ", msgVersion=" + msgVersion + "}";
    }

    @Override
    public int describeContents() {
        // Returns 0 to report no file descriptors among the contents; only primitives and strings
        // are written.
        return 0;
    }

    /**
     * Lets Android rebuild messages from a Parcel, for example one carried in an Intent or Bundle.
     * createFromParcel hands the work to the protected constructor.
     */
    public static final Creator<MsgEntity> CREATOR = new Creator<MsgEntity>() {
        @Override
        public MsgEntity createFromParcel(Parcel in) {
            return new MsgEntity(in);
        }

        @Override
        public MsgEntity[] newArray(int size) {
            // Returns an array of nulls of the requested size, which Parcelable array reading then
            // fills.
            return new MsgEntity[size];
        }
    };
}

