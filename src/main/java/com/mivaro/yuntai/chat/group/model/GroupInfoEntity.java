/*
 * Holds the stored details of one group as seen by one user: identity, name and picture, the
 * user's own nickname in the group, the notice, mute and pin settings, versions, type and
 * membership flags. Flags and counts mix ints, longs and strings, and no accessor converts or
 * checks them. Several accessor names differ from the fields they touch: the alias pair is named
 * groupAlias, the creator getter is getGroupCreatorId and the background getter is
 * getGroupBackgroundUrl. Some fields, such as groupCreateTime, groupLevel, groupState,
 * groupMsgVersion and groupServerVersions, have only a getter here, so an instance built with new
 * and filled through the setters returns 0 or null for them.
 */
package com.mivaro.yuntai.chat.group.model;

/**
 * Desc: 群详情对象
 */

public class GroupInfoEntity {


    private String currentUserId;
    /**
     * 群id
     */
    private String groupId;
    /**
     * 群名字
     */
    private String groupNickName;
    /**
     * 群头像
     */
    private String groupPortraitUrl;
    /**
     * 在该群的昵称
     */
    private String groupMyNickName;
    /**
     * 群公告
     */
    private String groupNotice;
    /**
     * 群公告是否显示状态
     */
    private String groupNoticeState;
    /**
     * 群静音
     */
    private int groupMute;
    /**
     * 群置顶
     */
    private int groupIsTop;
    /**
     * 群创建时间
     */
    private long groupCreateTime;
    /**
     * 群组信号
     */
    private String groupSignal;
    /**
     * 群组等级
     */
    private int groupLevel;
    /**
     * 群组标签
     */
    private String groupLabel;
    /**
     * 群组状态
     */
    private int groupState;
    /**
     * 所属产品编码
     */
    private String groupAppcode;
    /**
     * 群公告更改时间
     */
    private long groupNoticeChangedTime;
    /**
     * 群消息版本编码
     */
    private String groupMsgVersion;
    /**
     * 群组版本号
     */
    private String groupVersions;
    /**
     * 群组本地版本号
     */
    private String groupLocalVersion;
    /**
     * 群组服务端版本号
     */
    private String groupServerVersions;
    /**
     * 群背景图
     */
    private String groupBackground;

    /**
     * 群组更新时间
     */
    private long groupUpdateTime;
    /**
     * 群人数
     */
    private String groupUserNum;

    /**
     * 是否在地址表
     */
    private String groupInAddressBook;

    /**
     * 群类型
     */
    private int groupType;

    /**
     * 是否被解散
     */
    private String dismiss;

    /**
     * 是否全员禁言
     */
    private String isForbiddenTalk;

    /**
     * 是否已经退群
     */
    private String quit;
    /**
     * 群拥有者
     */
    private String groupCreator;
    /**
     * 历史消息开关
     */
    private String historySwitch;

    /**
     * 群别名
     */
    private String alias;

    /**
     * 群简介
     */
    private String groupIntroduce;

    public String getHistorySwitch() {
        return historySwitch;
    }

    public String getIsForbiddenTalk() {
        return isForbiddenTalk;
    }

    public String getQuit() {
        return quit;
    }

    /**
     * Writes the field alias; the accessor pair is named groupAlias, so the accessor name and the
     * field name differ.
     */
    public void setGroupAlias(String alias) {
        this.alias = alias;
    }

    public void setCurrentUserId(String currentUserId) {
        this.currentUserId = currentUserId;
    }

    public void setDismiss(String dismiss) {
        this.dismiss = dismiss;
    }

    public void setGroupAppcode(String groupAppcode) {
        this.groupAppcode = groupAppcode;
    }

    public void setGroupId(String groupId) {
        this.groupId = groupId;
    }

    public void setGroupCreator(String groupCreator) {
        this.groupCreator = groupCreator;
    }

    /**
     * groupMute and groupIsTop are ints, while dismiss, quit and isForbiddenTalk are strings; each
     * flag has to be set in its own representation, since nothing here converts between them or
     * limits their range.
     */
    public void setGroupIsTop(int groupIsTop) {
        this.groupIsTop = groupIsTop;
    }

    public void setGroupLocalVersion(String groupLocalVersion) {
        this.groupLocalVersion = groupLocalVersion;
    }

    public void setGroupMute(int groupMute) {
        this.groupMute = groupMute;
    }

    public void setGroupMyNickName(String groupMyNickName) {
        this.groupMyNickName = groupMyNickName;
    }

    public void setGroupNickName(String groupNickName) {
        this.groupNickName = groupNickName;
    }

    public void setGroupNotice(String groupNotice) {
        this.groupNotice = groupNotice;
    }

    public void setGroupNoticeState(String groupNoticeState) {
        this.groupNoticeState = groupNoticeState;
    }

    public void setGroupPortraitUrl(String groupPortraitUrl) {
        this.groupPortraitUrl = groupPortraitUrl;
    }

    public void setGroupType(int groupType) {
        this.groupType = groupType;
    }

    public void setGroupUpdateTime(long groupUpdateTime) {
        this.groupUpdateTime = groupUpdateTime;
    }

    public void setGroupUserNum(String groupUserNum) {
        this.groupUserNum = groupUserNum;
    }

    public void setGroupBackground(String groupBackground) {
        this.groupBackground = groupBackground;
    }

    public void setHistorySwitch(String historySwitch) {
        this.historySwitch = historySwitch;
    }

    public void setIsForbiddenTalk(String isForbiddenTalk) {
        this.isForbiddenTalk = isForbiddenTalk;
    }

    public void setQuit(String quit) {
        this.quit = quit;
    }

    public String getGroupIntroduce() {
        return groupIntroduce;
    }

    public void setGroupIntroduce(String groupIntroduce) {
        this.groupIntroduce = groupIntroduce;
    }

    public String getGroupAlias() {
        return alias;
    }

    public String getCurrentUserId() {
        return currentUserId;
    }

    public String getDismiss() {
        return dismiss;
    }

    public String getGroupAppcode() {
        return groupAppcode;
    }

    public long getGroupCreateTime() {
        return groupCreateTime;
    }

    public String getGroupId() {
        return groupId;
    }

    /**
     * This class declares no setter for groupInAddressBook, so an instance filled only through the
     * setters here returns null.
     */
    public String getGroupInAddressBook(){return groupInAddressBook;}

    /**
     * Reads the field groupCreator, the same field that setGroupCreator writes, despite the
     * different accessor name.
     */
    public String getGroupCreatorId() {
        return groupCreator;
    }

    public int getGroupIsTop() {
        return groupIsTop;
    }

    public String getGroupLabel() {
        return groupLabel;
    }

    public int getGroupLevel() {
        return groupLevel;
    }

    public String getGroupLocalVersion() {
        return groupLocalVersion;
    }

    public String getGroupMsgVersion() {
        return groupMsgVersion;
    }

    public int getGroupMute() {
        return groupMute;
    }

    public String getGroupMyNickName() {
        return groupMyNickName;
    }

    public String getGroupNickName() {
        return groupNickName;
    }

    public String getGroupNotice() {
        return groupNotice;
    }

    /**
     * Like groupCreateTime, this long has no setter in this class, so it returns 0 for an instance
     * filled only through the setters here.
     */
    public long getGroupNoticeChangedTime() {
        return groupNoticeChangedTime;
    }

    public String getGroupPortraitUrl() {
        return groupPortraitUrl;
    }

    public String getGroupServerVersions() {
        return groupServerVersions;
    }

    public String getGroupSignal() {
        return groupSignal;
    }

    public int getGroupState() {
        return groupState;
    }

    public int getGroupType() {
        return groupType;
    }

    public long getGroupUpdateTime() {
        return groupUpdateTime;
    }

    public String getGroupUserNum() {
        return groupUserNum;
    }

    /**
     * Reads groupBackground, the field that setGroupBackground writes.
     */
    public String getGroupBackgroundUrl() {
        return groupBackground;
    }

    @Override
    public String toString() {
        // Lists most fields for logging, with numeric fields unquoted (e.g. groupMute=1) and
        // strings quoted; groupLocalVersion, groupBackground, groupCreator, alias and
        // groupIntroduce are not printed.
        return "GroupInfoEntity{" +
                "currentUserId='" + currentUserId + '\'' +
                ", groupId='" + groupId + '\'' +
                ", groupNickName='" + groupNickName + '\'' +
                ", groupPortraitUrl='" + groupPortraitUrl + '\'' +
                ", groupMyNickName='" + groupMyNickName + '\'' +
                ", groupNotice='" + groupNotice + '\'' +
                ", groupNoticeState='" + groupNoticeState + '\'' +
                ", groupMute=" + groupMute +
                ", groupIsTop=" + groupIsTop +
                ", groupCreateTime=" + groupCreateTime +
                ", groupSignal='" + groupSignal + '\'' +
                ", groupLevel=" + groupLevel +
                ", groupLabel='" + groupLabel + '\'' +
                ", groupState=" + groupState +
                ", groupAppcode='" + groupAppcode + '\'' +
                ", groupNoticeChangedTime=" + groupNoticeChangedTime +
                ", groupMsgVersion='" + groupMsgVersion + '\'' +
                ", groupVersions='" + groupVersions + '\'' +
                ", groupServerVersions='" + groupServerVersions + '\'' +
                ", groupUpdateTime=" + groupUpdateTime +
                ", groupInAddressBook='" + groupInAddressBook + '\'' +
                ", groupType=" + groupType +
                ", dismiss='" + dismiss + '\'' +
                ", isForbiddenTalk='" + isForbiddenTalk + '\'' +
                ", quit='" + quit + '\'' +
                ", groupUserNum='" + groupUserNum + '\'' +
                ", historySwitch='" + historySwitch + '\'' +
                '}';
    }
}
