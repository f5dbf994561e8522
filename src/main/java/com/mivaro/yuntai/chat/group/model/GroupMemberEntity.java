/*
 * Holds one group member for display and for passing between Android components through a Parcel.
 * Portrait, name and role are public fields, so they can be assigned directly as well as through
 * their setters. A pinyin string drives a one-letter index key: setHumpPinYin stores it, and
 * getFirstPinYin recomputes the key from it on each call. atSelected is a plain selection flag
 * that also travels through the Parcel.
 */
package com.mivaro.yuntai.chat.group.model;

import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;

/**
 * Desc: 群成员model
 */

public class GroupMemberEntity implements Parcelable {


    /**
     * 当前用户id
     */
    private String currentUserId;
    /**
     * 群成员头像
     */
    public String groupMemberPortraitUrl;
    /**
     * 群成员在群里昵称
     */
    public String name;
    /**
     * 群成员在群里的角色
     */
    public String groupMemberRole;

    /**
     * 群id
     */
    private String groupId;
    /**
     * 好友id
     */
    private String friendId;

    /**
     * 用户名
     */
    private String userName;

    /**
     * 群组成员的用户id
     */
    private String appCode;
    /**
     * 群成员是否被禁言
     */
    private String isMemberForbidden;
    /**
     * 成员状态
     */
    private String memberState;
    /**
     * 是否是客服
     */
    private String isRobot;
    /**
     * @选中状态
     */
    private boolean atSelected;

    public GroupMemberEntity() {
    }

    public String getAppCode() {
        return appCode;
    }



    public String getCurrentUserId() {
        return currentUserId;
    }

    /**
     * Recomputes and stores the key on every call, overwriting anything given to setFirstPinYin:
     * it takes the first character, upper-cases it and keeps it only if it is a letter from A to
     * Z. E.g. "zhangSan" gives "Z", "3abc" gives "#", and null or empty gives "#".
     */
    public String getFirstPinYin() {
        if (!TextUtils.isEmpty(humpPinYin)) {
            firstPinYin = humpPinYin.substring(0, 1).toUpperCase();
            if (!firstPinYin.matches("[A-Z]")) {
                firstPinYin = "#";
            }
        } else {
            firstPinYin = "#";
        }
        return firstPinYin;
    }

    public String getFriendId() {
        return friendId;
    }

    public String getGroupId() {
        return groupId;
    }

    public String getGroupMemberPortraitUrl() {
        return groupMemberPortraitUrl;
    }

    public String getGroupMemberRole() {
        return groupMemberRole;
    }

    public String getHumpPinyin() {
        return humpPinYin;
    }

    public String getIsMemberForbidden() {
        return isMemberForbidden;
    }

    public String getIsRobot() {
        return isRobot;
    }

    public String getMemberState() {
        return memberState;
    }

    public String getName() {
        return name;
    }

    public String getUserName() {
        return userName;
    }

    public boolean isAtSelected() {
        return atSelected;
    }


    public void setAppCode(String appCode) {
        this.appCode = appCode;
    }

    public void setAtSelected(boolean atSelected) {
        this.atSelected = atSelected;
    }

    public void setCurrentUserId(String currentUserId) {
        this.currentUserId = currentUserId;
    }

    public void setFirstPinYin(String firstPinyin) {
        this.firstPinYin = firstPinyin;
    }

    public void setFriendId(String friendId) {
        this.friendId = friendId;
    }

    public void setGroupId(String groupId) {
        this.groupId = groupId;
    }

    public void setGroupMemberPortraitUrl(String groupMemberPortraitUrl) {
        this.groupMemberPortraitUrl = groupMemberPortraitUrl;
    }

    public void setGroupMemberRole(String groupMemberRole) {
        this.groupMemberRole = groupMemberRole;
    }

    /**
     * Null or empty input becomes "#", which getFirstPinYin also maps to "#" because '#' is not a
     * letter.
     */
    public void setHumpPinYin(String humpPinYin) {
        this.humpPinYin = TextUtils.isEmpty(humpPinYin) ? "#" : humpPinYin;
    }

    public void setIsMemberForbidden(String entity) {
        this.isMemberForbidden = entity;
    }

    public void setIsRobot(String entity) {
        this.isRobot = entity;
    }

    public void setMemberState(String memberState) {
        this.memberState = memberState;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setUserName(String userName) {
        this.userName = userName;
    }

    private String firstPinYin;

    /**
     * Parcelable requires this static CREATOR field; Android uses it to rebuild instances through
     * the protected Parcel constructor and to create typed arrays of a given size.
     */
    public static final Creator<GroupMemberEntity> CREATOR = new Creator<GroupMemberEntity>() {
        @Override
        public GroupMemberEntity createFromParcel(Parcel in) {
            return new GroupMemberEntity(in);
        }

        @Override
        public GroupMemberEntity[] newArray(int size) {
            return new GroupMemberEntity[size];
        }
    };

    @Override
    public int describeContents() {
        // Returns 0 because none of the written values is a file descriptor.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Writes thirteen strings and then one byte; the Parcel constructor has to read them back
        // in exactly this order, because a Parcel carries no field names and any mismatch shifts
        // every later value.
        dest.writeString(name);
        dest.writeString(groupMemberPortraitUrl);
        dest.writeString(groupMemberRole);
        dest.writeString(humpPinYin);
        dest.writeString(firstPinYin);
        dest.writeString(friendId);
        dest.writeString(currentUserId);
        dest.writeString(groupId);
        dest.writeString(appCode);
        dest.writeString(isMemberForbidden);
        dest.writeString(memberState);
        dest.writeString(userName);
        dest.writeString(isRobot);
        // The boolean is stored as byte 1 or 0 and read back as true for any non-zero byte.
        dest.writeByte((byte) (this.atSelected ? 1 : 0));

    }

    /**
     * Mirrors writeToParcel field for field; humpPinYin is assigned directly, so the "#"
     * substitution of setHumpPinYin is skipped and the field can be null, which getFirstPinYin
     * still handles.
     */
    protected GroupMemberEntity(Parcel in) {
        this.name = in.readString();
        this.groupMemberPortraitUrl = in.readString();
        this.groupMemberRole = in.readString();
        this.humpPinYin = in.readString();
        this.firstPinYin = in.readString();
        this.friendId = in.readString();
        this.currentUserId = in.readString();
        this.groupId = in.readString();
        this.appCode = in.readString();
        this.isMemberForbidden = in.readString();
        this.memberState = in.readString();
        this.userName = in.readString();
        this.isRobot = in.readString();
        this.atSelected = in.readByte() != 0;

    }

    private String humpPinYin;

}
