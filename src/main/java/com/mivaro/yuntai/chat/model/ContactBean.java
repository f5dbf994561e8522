/*
 * Holds one chat contact: ids tying it to a user, channel, app and conversation, its create and
 * update times, display names with their pinyin forms, portrait, sex and profile details.
 * Equality, hash code and sort order all rest on contactId alone, so two beans with the same
 * contactId count as the same contact even when every other field differs. The bean crosses
 * Android component boundaries as a Parcelable. writeToParcel writes every field in a fixed order,
 * and the protected Parcel constructor, reached through CREATOR, reads them back in that same
 * order.
 */
package com.mivaro.yuntai.chat.model;

import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;

public class ContactBean implements Parcelable, Comparable<ContactBean> {
    /**
     * currentUserId has no default and stays null until set, unlike the id and name fields below,
     * which start as empty strings.
     */
    private String currentUserId;
    private String contactId = "";//联系人ID
    private String channelId = "";//渠道ID
    /**
     * appCode starts with a fixed default code, which a setter or a parcel read can replace.
     */
    private String appCode = "SNYT";//app应用ID
    private int chatType;//会话类型
    private String chatId = "";//会话ID
    private long createTime;//创建时间
    private long updateTime;//更新时间

    private String nickName = "";//昵称
    private String pinyinName = "";//拼音
    private String remarksName = "";//备注
    private String remarksPinYinName = "";//备注拼音
    private String portraitUrl = "";//头像
    /**
     * sex starts at -1, the value that remains when no sex has been set.
     */
    private int sex = -1;//性别

    /**
     * This field and the fields after it have no default and stay null until set.
     */
    private String account;//账号
    private String depName;//部门
    private String visitCount;//来访次数
    private String visitArea;//来访地区
    private String name;//真实姓名
    private String roleName;//角色

    private String contactLevel;//联系人优先级
    private String contactAttr;//联系人属性
    private String contactLabel;//联系人标签
    private String visitSource;//访问来源

    public ContactBean() {
    }


    /**
     * Null and non-ContactBean arguments give false, and the same instance gives true. Otherwise
     * only the two contactId strings are compared, so names, timestamps and profile data play no
     * part.
     */
    @Override
    public boolean equals(Object o) {
        if (o == null) {
            return false;
        }

        if (this == o) {
            return true;
        }

        if (o instanceof ContactBean) {
            ContactBean impl = (ContactBean) o;
            return impl.contactId.equals(contactId);
        }
        return false;
    }

    /**
     * Hashes contactId alone to stay consistent with equals, and a null contactId hashes to 0.
     * Changing contactId while the bean is a HashMap key or sits in a HashSet moves its hash, so
     * the bean can no longer be found there.
     */
    @Override
    public int hashCode() {
        return contactId == null ? 0 : contactId.hashCode();
    }

    public String getAccount() {
        return account;
    }


    public String getAppCode() {
        return appCode;
    }

    public String getChannelId() {
        return channelId;
    }

    public String getChatId() {
        return chatId;
    }

    public int getChatType() {
        return chatType;
    }

    public String getContactAttr() {
        return contactAttr;
    }

    public String getContactId() {
        return contactId;
    }

    public String getContactLabel() {
        return contactLabel;
    }

    public String getContactLevel() {
        return contactLevel;
    }

    public long getCreateTime() {
        return createTime;
    }

    public String getCurrentUserId() {
        return currentUserId;
    }

    public String getDepName() {
        return depName;
    }

    public String getName() {
        return name;
    }

    public String getNickName() {
        return nickName;
    }

    public String getPinyinName() {
        return pinyinName;
    }

    public String getPortraitUrl() {
        return portraitUrl;
    }

    public String getRemarksName() {
        return remarksName;
    }

    public String getRemarksPinYinName() {
        return remarksPinYinName;
    }

    public String getRoleName() {
        return roleName;
    }

    public int getSex() {
        return sex;
    }

    public long getUpdateTime() {
        return updateTime;
    }

    public String getVisitArea() {
        return visitArea;
    }

    public String getVisitCount() {
        return visitCount;
    }

    public String getVisitSource() {
        return visitSource;
    }


    public void setAccount(String account) {
        this.account = account;
    }

    public void setAppCode(String appCode) {
        this.appCode = appCode;
    }

    public void setChannelId(String channelId) {
        this.channelId = channelId;
    }

    public void setChatId(String chatId) {
        this.chatId = chatId;
    }

    public void setChatType(int chatType) {
        this.chatType = chatType;
    }

    public void setContactAttr(String contactAttr) {
        this.contactAttr = contactAttr;
    }

    /**
     * Stores the value as given, null included, which replaces the empty-string default.
     */
    public void setContactId(String contactId) {
        this.contactId = contactId;
    }

    public void setContactLabel(String contactLabel) {
        this.contactLabel = contactLabel;
    }

    public void setContactLevel(String contactLevel) {
        this.contactLevel = contactLevel;
    }

    public void setCreateTime(long createTime) {
        this.createTime = createTime;
    }

    public void setCurrentUserId(String currentUserId) {
        this.currentUserId = currentUserId;
    }

    public void setDepName(String depName) {
        this.depName = depName;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setNickName(String nickName) {
        this.nickName = nickName;
    }

    public void setPinyinName(String pinyinName) {
        this.pinyinName = pinyinName;
    }

    public void setPortraitUrl(String portraitUrl) {
        this.portraitUrl = portraitUrl;
    }

    public void setRemarksName(String remarksName) {
        this.remarksName = remarksName;
    }

    public void setRemarksPinYinName(String remarksPinYinName) {
        this.remarksPinYinName = remarksPinYinName;
    }

    public void setRoleName(String roleName) {
        this.roleName = roleName;
    }

    public void setSex(int sex) {
        this.sex = sex;
    }

    public void setUpdateTime(long updateTime) {
        this.updateTime = updateTime;
    }

    public void setVisitArea(String visitArea) {
        this.visitArea = visitArea;
    }

    public void setVisitCount(String visitCount) {
        this.visitCount = visitCount;
    }

    public void setVisitSource(String visitSource) {
        this.visitSource = visitSource;
    }

    @Override
    public String toString() {
        return "ContactBean{" +
                "currentUserId='" + currentUserId + '\'' +
                ", contactId='" + contactId + '\'' +
                ", channelId='" + channelId + '\'' +
                ", appCode='" + appCode + '\'' +
                ", chatType=" + chatType +
                ", chatId='" + chatId + '\'' +
                ", createTime=" + createTime +
                ", updateTime=" + updateTime +
                ", nickName='" + nickName + '\'' +
                ", pinyinName='" + pinyinName + '\'' +
                ", remarksName='" + remarksName + '\'' +
                ", remarksPinYinName='" + remarksPinYinName + '\'' +
                ", portraitUrl='" + portraitUrl + '\'' +
                ", sex=" + sex +
                ", account='" + account + '\'' +
                ", depName='" + depName + '\'' +
                ", visitCount='" + visitCount + '\'' +
                ", visitArea='" + visitArea + '\'' +
                ", name='" + name + '\'' +
                ", roleName='" + roleName + '\'' +
                '}';
    }

    /**
     * Android finds this static field to rebuild beans from a Parcel. createFromParcel hands the
     * Parcel to the protected constructor, which does the reading.
     */
    public static final Creator<ContactBean> CREATOR = new Creator<ContactBean>() {
        @Override
        public ContactBean createFromParcel(Parcel source) {
            return new ContactBean(source);
        }

        @Override
        public ContactBean[] newArray(int size) {
            return new ContactBean[size];
        }
    };

    @Override
    public int describeContents() {
        // Returns 0 because no file descriptors are written into the Parcel.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.currentUserId);
        dest.writeString(this.contactId);
        dest.writeString(this.channelId);
        dest.writeString(this.appCode);
        dest.writeInt(this.chatType);
        dest.writeString(this.chatId);
        dest.writeLong(this.createTime);
        dest.writeLong(this.updateTime);
        dest.writeString(this.nickName);
        dest.writeString(this.pinyinName);
        dest.writeString(this.remarksName);
        dest.writeString(this.remarksPinYinName);
        dest.writeString(this.portraitUrl);
        dest.writeInt(this.sex);
        dest.writeString(this.account);
        dest.writeString(this.depName);
        dest.writeString(this.visitCount);
        dest.writeString(this.visitArea);
        dest.writeString(this.name);
        dest.writeString(this.roleName);
        dest.writeString(this.contactLevel);
        dest.writeString(this.contactAttr);
        dest.writeString(this.contactLabel);
        dest.writeString(this.visitSource);
    }

    /**
     * A null argument compares as 0. An empty or null own contactId gives -1, so this bean sorts
     * ahead. Otherwise the contactIds are compared as plain strings, character by character. For
     * example, "10" sorts before "9" because '1' is less than '9'.
     */
    @Override
    public int compareTo(ContactBean another) {
        if (another == null) {
            return 0;
        }
        if (TextUtils.isEmpty(contactId)) {
            return -1;
        }
        return contactId.compareTo(another.getContactId());
    }


    /**
     * Reads fields in exactly the order writeToParcel wrote them. readString returns null wherever
     * null was written, so the empty-string defaults do not survive a round trip of a null field.
     */
    protected ContactBean(Parcel in) {
        this.currentUserId = in.readString();
        this.contactId = in.readString();
        this.channelId = in.readString();
        this.appCode = in.readString();
        this.chatType = in.readInt();
        this.chatId = in.readString();
        this.createTime = in.readLong();
        this.updateTime = in.readLong();
        this.nickName = in.readString();
        this.pinyinName = in.readString();
        this.remarksName = in.readString();
        this.remarksPinYinName = in.readString();
        this.portraitUrl = in.readString();
        this.sex = in.readInt();
        this.account = in.readString();
        this.depName = in.readString();
        this.visitCount = in.readString();
        this.visitArea = in.readString();
        this.name = in.readString();
        this.roleName = in.readString();
        this.contactLevel = in.readString();
        this.contactAttr = in.readString();
        this.contactLabel = in.readString();
        this.visitSource = in.readString();
    }
}
