/*
 * Holds one conversation in a chat list: the contact, the channel and app it belongs to, the
 * latest message, draft text, unread count, and the pin, selection and tag flags. Identity depends
 * on the chat type. Type "1" sessions match on contact, channel and app code together, other types
 * on contact id alone, and both hashCode and equals follow that split. Several getters read
 * through to the stored lastMsgEntity and fall back to a fixed default when it is missing. The
 * object crosses Android component boundaries as a Parcelable whose write and read sequences are
 * kept in lockstep.
 */
package com.mivaro.yuntai.chat.model;

import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;

public class SessionBean implements Parcelable {
    /**
     * Printed by toString and carried through the parcel, but it takes no part in equals or
     * hashCode.
     */
    private int id;
    private String currentUserId;
    private String msgId;
    private String contactId;
    private String channelId;
    private String chatId;
    /**
     * Defaults to "1", so a session built with the no-arg constructor uses the three-field
     * identity in equals and hashCode until setChatType changes it.
     */
    private String chatType = "1";//会话类型
    private String visitArea;
    private String visitCount;
    private String appCode;
    private String contactName;
    private String contactNickname;
    private String contactRemarksName;
    private String contactPortraitUrl;
    private String lastMsg;
    private long lastMsgTime;
    private String draftContent;
    private long draftContentTime;
    private boolean isTop;//是否置顶
    private boolean isCheck;//是否选中
    private int chatState;
    private int trackOrderState = 0;

    public String getMsgType() {
        return msgType;
    }

    public void setMsgType(String msgType) {
        this.msgType = msgType;
    }

    private String msgType;//消息类型
    private MsgEntity lastMsgEntity;//last msg
    /**
     * Kept as given; nothing here increments, clamps or resets it.
     */
    private int unReadMsgCount;
    private int msgStatus;
    private String account;
    private String showTip;//栏位标签
    private int isShowTip;//是否有栏位标签

    /**
     * This session's own value, separate from getLastMsgDirect, which reads the last message
     * entity instead.
     */
    protected int msgDirect;

    public int getMsgDirect() {
        return msgDirect;
    }

    public void setMsgDirect(int msgDirect) {
        this.msgDirect = msgDirect;
    }

    public String getAccount() {
        return account;
    }

    public void setAccount(String account) {
        this.account = account;
    }

    public int getMsgStatus() {
        return msgStatus;
    }

    public void setMsgStatus(int msgStatus) {
        this.msgStatus = msgStatus;
    }

    /**
     * Returns an empty string, never null, when there is no last message or its type is null or
     * empty; TextUtils.isEmpty covers both null and "".
     */
    public String getLastMsgType() {
        return (lastMsgEntity != null && !TextUtils.isEmpty(lastMsgEntity.getMsgType())) ? lastMsgEntity.getMsgType() : "";
    }

    public MsgEntity getLastMsgEntity() {
        return lastMsgEntity;
    }

    public void setLastMsgEntity(MsgEntity lastMsgEntity) {
        this.lastMsgEntity = lastMsgEntity;
    }

    public int getTrackOrderState() {
        return trackOrderState;
    }

    public void setTrackOrderState(int trackOrderState) {
        this.trackOrderState = trackOrderState;
    }

    public boolean isCheck() {
        return isCheck;
    }

    public void setCheck(boolean check) {
        isCheck = check;
    }

    public int getChatState() {
        return chatState;
    }

    public void setChatState(int chatState) {
        this.chatState = chatState;
    }

    public String getShowTip() {
        return showTip;
    }

    public void setShowTip(String showTip) {
        this.showTip = showTip;
    }

    public int getIsShowTip() {
        return isShowTip;
    }

    public void setIsShowTip(int isShowTip) {
        this.isShowTip = isShowTip;
    }

    public String getDraftContent() {
        return draftContent;
    }

    public void setDraftContent(String draftContent) {
        this.draftContent = draftContent;
    }

    public long getDraftContentTime() {
        return draftContentTime;
    }

    public void setDraftContentTime(long draftContentTime) {
        this.draftContentTime = draftContentTime;
    }

    public String getCurrentUserId() {
        return currentUserId;
    }

    public void setCurrentUserId(String currentUserId) {
        this.currentUserId = currentUserId;
    }

    public String getChatType() {
        return chatType;
    }

    public void setChatType(String chatType) {
        this.chatType = chatType;
    }

    public String getContactRemarksName() {
        return contactRemarksName;
    }

    public void setContactRemarksName(String contactRemarksName) {
        this.contactRemarksName = contactRemarksName;
    }

    public boolean isTop() {
        return isTop;
    }

    public void setTop(boolean top) {
        isTop = top;
    }

    /**
     * Leaves every id null and chatType at "1", so equals on such an object returns false against
     * anything but itself.
     */
    public SessionBean() {
    }

    @Override
    public int hashCode() {
        // The three fields combine with multiplier 31, and a null field counts as 0. For example,
        // contactId "a" (hash 97) with null channelId and appCode gives (97*31+0)*31+0 = 93217,
        // while any other chat type gives just 97. Overflow wraps in int arithmetic.
        if ("1".equals(chatType)) {
            return ((contactId != null ? contactId.hashCode() : 0) * 31 + (channelId != null ? channelId.hashCode() : 0)) * 31 +
                    (appCode != null ? appCode.hashCode() : 0);
        }
        return contactId != null ? contactId.hashCode() : 0;
    }

    @Override
    public boolean equals(Object obj) {
        // The null check and the identity check come before the field tests, so an object equals
        // itself even when its ids are empty.
        if (obj == null) {
            return false;
        }
        if (this == obj) {
            return true;
        }
        if (obj instanceof SessionBean) {
            SessionBean bean = (SessionBean) obj;
            // The branch follows the argument's chat type, while hashCode branches on this
            // object's own chatType.
            if ("1".equals(bean.getChatType())) {// 单聊
                // An empty or null id on this side makes the result false, which also keeps the
                // equals calls below from running on null. The argument's fields may be null,
                // since String.equals(null) returns false.
                if (TextUtils.isEmpty(contactId) || TextUtils.isEmpty(channelId) || TextUtils.isEmpty(appCode)) {
                    return false;
                }
                // For example, two sessions with the same contactId and appCode but different
                // channelIds count as different sessions here.
                return contactId.equals(bean.contactId) && channelId.equals(bean.channelId)
                        && appCode.equals(bean.appCode);
            } else {// 其他会话类型
                // Only this object's contactId must be non-empty; channel and app code are
                // ignored, so the same contact on two channels counts as one session.
                if (TextUtils.isEmpty(contactId)) {
                    return false;
                }
                return (contactId.equals(bean.contactId));
            }
        }
        return false;
    }

    @Override
    public String toString() {
        // Prints every field, including isCheck and the last message entity, which is rendered by
        // its own toString.
        return "SessionBean{id ='" + id + '\'' +
                "currentUserId='" + currentUserId + '\'' +
                ", msgId='" + msgId + '\'' +
                ", contactId='" + contactId + '\'' +
                ", channelId='" + channelId + '\'' +
                ", chatId='" + chatId + '\'' +
                ", chatType='" + chatType + '\'' +
                ", visitArea='" + visitArea + '\'' +
                ", visitCount='" + visitCount + '\'' +
                ", appCode='" + appCode + '\'' +
                ", contactName='" + contactName + '\'' +
                ", contactNickname='" + contactNickname + '\'' +
                ", contactRemarksName='" + contactRemarksName + '\'' +
                ", contactPortraitUrl='" + contactPortraitUrl + '\'' +
                ", lastMsg='" + lastMsg + '\'' +
                ", lastMsgTime=" + lastMsgTime +
                ", draftContent='" + draftContent + '\'' +
                ", draftContentTime=" + draftContentTime +
                ", unReadMsgCount=" + unReadMsgCount +
                ", isTop=" + isTop +
                ", isCheck=" + isCheck +
                ", chatState=" + chatState +
                ", trackOrderState=" + trackOrderState +
                ", msgType='" + msgType + '\'' +
                ", lastMsgEntity=" + lastMsgEntity +
                ", msgStatus=" + msgStatus +
                ", account='" + account + '\'' +
                ", showTip='" + showTip + '\'' +
                ", isShowTip='" + isShowTip + '\'' +
                ", msgDirect=" + msgDirect +
                '}';
    }

    public String getAppCode() {
        return appCode;
    }

    public void setAppCode(String appCode) {
        this.appCode = appCode;
    }

    public String getMsgId() {
        return msgId;
    }

    public void setMsgId(String msgId) {
        this.msgId = msgId;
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

    public String getContactName() {
        return contactName;
    }

    public void setContactName(String contactName) {
        this.contactName = contactName;
    }

    public String getContactNickname() {
        return contactNickname;
    }

    public void setContactNickname(String contactNickname) {
        this.contactNickname = contactNickname;
    }

    public String getContactPortraitUrl() {
        return contactPortraitUrl;
    }

    public void setContactPortraitUrl(String contactPortraitUrl) {
        this.contactPortraitUrl = contactPortraitUrl;
    }

    public String getLastMsg() {
        return lastMsg;
    }

    public void setLastMsg(String lastMsg) {
        this.lastMsg = lastMsg;
    }

    public long getLastMsgTime() {
        return lastMsgTime;
    }

    public void setLastMsgTime(long lastMsgTime) {
        this.lastMsgTime = lastMsgTime;
    }

    public String getVisitArea() {
        return visitArea;
    }

    public void setVisitArea(String visitArea) {
        this.visitArea = visitArea;
    }

    public String getVisitCount() {
        return visitCount;
    }

    public void setVisitCount(String visitCount) {
        this.visitCount = visitCount;
    }

    public int getUnReadMsgCount() {
        return unReadMsgCount;
    }

    public void setUnReadMsgCount(int unReadMsgCount) {
        this.unReadMsgCount = unReadMsgCount;
    }

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    /**
     * Empty string when there is no last message or its id is null or empty, so callers can
     * compare the result without a null check.
     */
    public String getLastMsgId() {
        return (lastMsgEntity != null && !TextUtils.isEmpty(lastMsgEntity.getMsgId())) ? lastMsgEntity.getMsgId() : "";
    }

    /**
     * With no last message, direction falls back to 0 here and status to -1 in getLastMsgStatus,
     * while content and id fall back to an empty string.
     */
    public long getLastMsgDirect() {
        return lastMsgEntity == null ? 0 : lastMsgEntity.getMsgDirect();
    }

    public int getLastMsgStatus() {
        return lastMsgEntity == null ? -1 : lastMsgEntity.getMsgStatus();
    }

    public String getLastMsgContent() {
        return lastMsgEntity != null && !TextUtils.isEmpty(lastMsgEntity.getMsgContent()) ? lastMsgEntity.getMsgContent() : "";
    }

    public String getContactId() {
        return contactId;
    }

    /**
     * Picks a name by chat type. Types "3" and "-1" use contactName and may return null if it is
     * unset. Type "1" tries the remarks name, then the nickname, then contactName, skipping each
     * null or empty one. Any other type returns "". For example, a type "1" session with remarks
     * "" and nickname "Kit" shows "Kit".
     */
    public String getDisplayName() {
        String displayName = "";
        String type = getChatType();
        if ("3".equals(type)) {
            displayName = getContactName();
        } else if ("1".equals(type)) {// 单聊
            displayName = getContactRemarksName();
            if (TextUtils.isEmpty(displayName)) {
                displayName = getContactNickname();
            }
            if (TextUtils.isEmpty(displayName)) {
                displayName = getContactName();
            }
        } else if ("-1".equals(type)) {
            displayName = getContactName();
        }
        return displayName;
    }


    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Write order must match the Parcel constructor field for field; a new field has to go at
        // the same position in both places, or every later read gets the wrong value.
        dest.writeInt(this.id);
        dest.writeString(this.currentUserId);
        dest.writeString(this.msgId);
        dest.writeString(this.contactId);
        dest.writeString(this.channelId);
        dest.writeString(this.chatId);
        dest.writeString(this.chatType);
        dest.writeString(this.visitArea);
        dest.writeString(this.visitCount);
        dest.writeString(this.appCode);
        dest.writeString(this.contactName);
        dest.writeString(this.contactNickname);
        dest.writeString(this.contactRemarksName);
        dest.writeString(this.contactPortraitUrl);
        dest.writeString(this.lastMsg);
        dest.writeLong(this.lastMsgTime);
        dest.writeString(this.draftContent);
        dest.writeLong(this.draftContentTime);
        dest.writeInt(this.unReadMsgCount);
        // isTop travels as byte 1 or 0 and is read back as true for any non-zero byte.
        dest.writeByte(this.isTop ? (byte) 1 : (byte) 0);
        dest.writeInt(this.chatState);
        dest.writeInt(this.trackOrderState);
        // writeParcelable stores the entity's class name ahead of its data, so MsgEntity must
        // implement Parcelable. A null entity is written as null and read back as null.
        dest.writeParcelable(this.lastMsgEntity, flags);
        dest.writeString(this.msgType);
        dest.writeInt(this.msgStatus);
        dest.writeString(this.account);
        dest.writeInt(this.msgDirect);
        dest.writeString(this.showTip);
        // isCheck is not among the written fields, so a session rebuilt from the parcel starts
        // with it false.
        dest.writeInt(this.isShowTip);
    }

    protected SessionBean(Parcel in) {
        this.id = in.readInt();
        this.currentUserId = in.readString();
        this.msgId = in.readString();
        this.contactId = in.readString();
        this.channelId = in.readString();
        this.chatId = in.readString();
        this.chatType = in.readString();
        this.visitArea = in.readString();
        this.visitCount = in.readString();
        this.appCode = in.readString();
        this.contactName = in.readString();
        this.contactNickname = in.readString();
        this.contactRemarksName = in.readString();
        this.contactPortraitUrl = in.readString();
        this.lastMsg = in.readString();
        this.lastMsgTime = in.readLong();
        this.draftContent = in.readString();
        this.draftContentTime = in.readLong();
        this.unReadMsgCount = in.readInt();
        this.isTop = in.readByte() != 0;
        this.chatState = in.readInt();
        this.trackOrderState = in.readInt();
        // Passes MsgEntity's class loader so readParcelable can load the class that
        // writeParcelable recorded.
        this.lastMsgEntity = in.readParcelable(MsgEntity.class.getClassLoader());
        this.msgType = in.readString();
        this.msgStatus = in.readInt();
        this.account = in.readString();
        this.msgDirect = in.readInt();
        this.showTip = in.readString();
        this.isShowTip = in.readInt();
    }

    /**
     * Android uses this static field to rebuild sessions from a Parcel, for example when one is
     * passed in an Intent, and to create typed arrays.
     */
    public static final Creator<SessionBean> CREATOR = new Creator<SessionBean>() {
        @Override
        public SessionBean createFromParcel(Parcel source) {
            return new SessionBean(source);
        }

        @Override
        public SessionBean[] newArray(int size) {
            return new SessionBean[size];
        }
    };
}
