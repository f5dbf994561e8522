/*
 * Holds the details of one group conversation as plain mutable fields, almost all of them strings,
 * even for numbers and flags such as sequence numbers, unread count and member count. Three nested
 * static types carry the parts that have their own structure: the last message (MessageInfo),
 * per-user session settings (SessionProperty) and the users with special roles (UserRole). No
 * accessor converts, validates or copies a value, so a getter returns exactly the reference last
 * given to its setter, null included. UserRole is the only type here that defines equality, so it
 * is the one that can be compared or deduplicated by value in hash-based collections.
 */
package com.mivaro.yuntai.chat.group.model;

import java.util.List;

/**
 * Desc: 群会话详细信息
 */

public class GroupConversationInfoEntity {

    /**
     * 会话ID
     */
    private String conversationId;
    /**
     * 最后消息时间，时间戳形式
     */
    private String lastModifyTime;
    /**
     * 会话名称
     */
    private String sessionName;
    /**
     * 会话图片
     */
    private String sessionImage;
    /**
     * 群活跃人数
     */
    private String sessionUserNum;
    /**
     * 用户已经读取到的消息顺序号
     */
    private String userReadSeq;
    /**
     * 最新消息序号
     */
    private String currentMessageSeq;

    /**
     * 未读消息数
     */
    private String unReadNum;
    /**
     * 会话类型
     */
    private String groupType;

    /**
     * 企业编码
     */
    private String companyCode;

    /**
     * 群公告
     */
    private String groupNote;

    /**
     * 群通知
     */
    private String groupWelcome;

    /**
     * 会话的最后一条消息
     */
    private MessageInfo lastMessageInfo;
    /**
     * 会话属性
     */
    private SessionProperty sessionProperty;
    /**
     * 特殊用户
     */
    private List<UserRole> specialUsers;

    /**
     * 是否有红包
     */
    private String hasGift;

    /**
     * 活动标记
     */
    private String activityCode;

    /**
     * 活动名称
     */
    private String activityName;

    /**
     * 额外信息
     */
    private String extraInfo;

    public void setSessionName(String sessionName) {
        this.sessionName = sessionName;
    }

    public void setSessionProperty(SessionProperty sessionProperty) {
        this.sessionProperty = sessionProperty;
    }

    public void setSessionUserNum(String sessionUserNum) {
        this.sessionUserNum = sessionUserNum;
    }

    /**
     * Keeps the caller's list reference itself, so later changes to that list show through
     * getSpecialUsers; null is accepted and stored as is.
     */
    public void setSpecialUsers(List<UserRole> specialUsers) {
        this.specialUsers = specialUsers;
    }

    public void setUnReadNum(String unReadNum) {
        this.unReadNum = unReadNum;
    }

    /**
     * The read position is a string like currentMessageSeq, and unReadNum is a separate field:
     * nothing here recomputes the unread count when either sequence changes, so callers updating
     * one value have to update the others themselves.
     */
    public void setUserReadSeq(String userReadSeq) {
        this.userReadSeq = userReadSeq;
    }

    public String getActivityName() {
        return activityName;
    }

    public String getCompanyCode() {
        return companyCode;
    }

    public String getConversationId() {
        return conversationId;
    }

    public String getCurrentMessageSeq() {
        return currentMessageSeq;
    }

    /**
     * 群公告
     */
    public String getGroupNote() {
        return groupNote;
    }

    public String getGroupWelcome() {
        return groupWelcome;
    }

    public String getGroupType() {
        return groupType;
    }

    public String getExtraInfo() {
        return extraInfo;
    }

    public MessageInfo getLastMessageInfo() {
        return lastMessageInfo;
    }

    public String getLastModifyTime() {
        return lastModifyTime;
    }

    public String getSessionImage() {
        return sessionImage;
    }

    public String getSessionName() {
        return sessionName;
    }

    public SessionProperty getSessionProperty() {
        return sessionProperty;
    }

    public String getSessionUserNum() {
        return sessionUserNum;
    }

    /**
     * Returns the stored list, not a copy, so adding or removing through the result changes this
     * entity; returns null if no list was ever set.
     */
    public List<UserRole> getSpecialUsers() {
        return specialUsers;
    }

    public String getUnReadNum() {
        return unReadNum;
    }

    public String getUserReadSeq() {
        return userReadSeq;
    }


    public void setActivityName(String activityName) {
        this.activityName = activityName;
    }

    public void setCompanyCode(String companyCode) {
        this.companyCode = companyCode;
    }

    public void setConversationId(String conversationId) {
        this.conversationId = conversationId;
    }

    public void setCurrentMessageSeq(String currentMessageSeq) {
        this.currentMessageSeq = currentMessageSeq;
    }

    /**
     * 群公告
     * @param groupNote 群公告
     */
    public void setGroupNote(String groupNote) {
        this.groupNote = groupNote;
    }

    public void setGroupType(String groupType) {
        this.groupType = groupType;
    }

    public void setExtraInfo(String extraInfo) {
        this.extraInfo = extraInfo;
    }

    public void setLastMessageInfo(MessageInfo lastMessageInfo) {
        this.lastMessageInfo = lastMessageInfo;
    }

    public void setLastModifyTime(String lastModifyTime) {
        this.lastModifyTime = lastModifyTime;
    }

    public void setSessionImage(String sessionImage) {
        this.sessionImage = sessionImage;
    }

    @Override
    public String toString() {
        // Builds a debug string from most fields, with nested objects rendered through their own
        // toString and null fields printed as the text null; activityName and extraInfo are not
        // included.
        return "GroupConversationInfoEntity{" +
                "conversationId='" + conversationId + '\'' +
                ", lastModifyTime='" + lastModifyTime + '\'' +
                ", sessionName='" + sessionName + '\'' +
                ", sessionImage='" + sessionImage + '\'' +
                ", sessionUserNum='" + sessionUserNum + '\'' +
                ", userReadSeq='" + userReadSeq + '\'' +
                ", currentMessageSeq='" + currentMessageSeq + '\'' +
                ", unReadNum='" + unReadNum + '\'' +
                ", groupType='" + groupType + '\'' +
                ", companyCode='" + companyCode + '\'' +
                ", groupNote='" + groupNote + '\'' +
                ", groupWelcome='" + groupWelcome + '\'' +
                ", lastMessageInfo=" + lastMessageInfo +
                ", sessionProperty=" + sessionProperty +
                ", specialUsers=" + specialUsers +
                ", hasGift='" + hasGift + '\'' +
                ", activityCode='" + activityCode + '\'' +
                '}';
    }

    /**
     * The conversation's latest message as shown in a list: text, sequence number, type, sender,
     * nickname and time, all kept as strings with no parsing or checks.
     */
    public static class MessageInfo {
        /**
         * 消息内容
         */
        private String content;
        /**
         * 消息顺序号
         */
        private String messageSeq;
        /**
         * 消息类型
         */
        private String msgType;
        /**
         * 用户昵称
         */
        private String nickName;
        /**
         * 消息接收时间
         */
        private String sendTime;

        /**
         * 消息状态
         */
        private String msgStatus;

        /**
         * 消息发送者
         */
        private String userId;

        /**
         * 消息扩展信息
         */
        private String msgExtra;
        public String getContent() {
            return content;
        }

        public String getMessageSeq() {
            return messageSeq;
        }

        public String getMsgType() {
            return msgType;
        }

        public String getNickName() {
            return nickName;
        }

        public String getSendTime() {
            return sendTime;
        }

        public String getMsgStatus() {
            return msgStatus;
        }

        public String getMsgExtra() {
            return msgExtra;
        }

        public String getUserId() {
            return userId;
        }

        public void setContent(String content) {
            this.content = content;
        }

        public void setMessageSeq(String messageSeq) {
            this.messageSeq = messageSeq;
        }

        public void setMsgType(String msgType) {
            this.msgType = msgType;
        }

        public void setNickName(String nickName) {
            this.nickName = nickName;
        }

        public void setSendTime(String sendTime) {
            this.sendTime = sendTime;
        }

        public void setMsgStatus(String msgStatus) {
            this.msgStatus = msgStatus;
        }

        public void setMsgExtra(String msgExtra) {
            this.msgExtra = msgExtra;
        }

        public void setUserId(String userId) {
            this.userId = userId;
        }

        @Override
        public String toString() {
            // Prints six of the eight fields, leaving out msgStatus and msgExtra, so two instances
            // that differ only in those fields print the same text.
            return "MessageInfo{" +
                    "userId='" + userId + '\'' +
                    ", sendTime='" + sendTime + '\'' +
                    ", nickName='" + nickName + '\'' +
                    ", messageSeq='" + messageSeq + '\'' +
                    ", msgType='" + msgType + '\'' +
                    ", content='" + content + '\'' +
                    '}';
        }
    }

    /**
     * Per-user settings and state for the conversation; the flags and view bounds are strings,
     * while role is the only int and reads 0 when it was never set.
     */
    public static class SessionProperty {
        /**
         * 是否解散
         */
        private String isDismiss;
        /**
         * 是否全员禁言
         */
        private String isForbiddenTalk;
        /**
         * 免打扰
         */
        private String disturb;
        /**
         * 是否置顶
         */
        private String isTop;
        /**
         * 是否@我
         */
        private  String hasAt;
        /**
         * 是否退出该群
         */
         private String isQuit;

        /**
         * 最大可见序列号
         */
        private String maxViewSeq;

        /**
         * 最小可见序列号
         */
        private String minViewSeq;
        /**
         * 角色ID
         */
        private int role;

        /**
         * Has no doc comment and is not printed by toString; it is reached only through
         * setSessionCode and getSessionCode.
         */
        private String sessionCode;

        public String getDisturb() {
            return disturb;
        }

        public String getHasAt() {
            return hasAt;
        }

        public String getIsDismiss() {
            return isDismiss;
        }

        public String getSessionCode() {
            return sessionCode;
        }

        public String getIsQuit() {
            return isQuit;
        }

        public String getIsTop() {
            return isTop;
        }

        /**
         * maxViewSeq and minViewSeq are independent strings: nothing here checks that either is
         * numeric or that the minimum does not exceed the maximum.
         */
        public String getMaxViewSeq() {
            return maxViewSeq;
        }

        public String getMinViewSeq() {
            return minViewSeq;
        }

        public int getRole() {
            return role;
        }

        public void setDisturb(String disturb) {
            this.disturb = disturb;
        }

        public void setHasAt(String hasAt) {
            this.hasAt = hasAt;
        }

        public void setIsDismiss(String isDismiss) {
            this.isDismiss = isDismiss;
        }

        public void setIsForbiddenTalk(String isForbiddenTalk) {
            this.isForbiddenTalk = isForbiddenTalk;
        }

        public void setSessionCode(String sessionCode) {
            this.sessionCode = sessionCode;
        }

        public void setIsQuit(String isQuit) {
            this.isQuit = isQuit;
        }

        public void setIsTop(String isTop) {
            this.isTop = isTop;
        }

        public void setMaxViewSeq(String maxViewSeq) {
            this.maxViewSeq = maxViewSeq;
        }

        public void setMinViewSeq(String minViewSeq) {
            this.minViewSeq = minViewSeq;
        }

        public void setRole(int role) {
            this.role = role;
        }

        @Override
        public String toString() {
            // role is an int but is wrapped in quotes like the string fields, e.g. role 2 prints
            // as role='2'; sessionCode is not printed.
            return "SessionProperty{" +
                    "isDismiss='" + isDismiss + '\'' +
                    ", isForbiddenTalk='" + isForbiddenTalk + '\'' +
                    ", disturb='" + disturb + '\'' +
                    ", isTop='" + isTop + '\'' +
                    ", hasAt='" + hasAt + '\'' +
                    ", isQuit='" + isQuit + '\'' +
                    ", maxViewSeq='" + maxViewSeq + '\'' +
                    ", minViewSeq='" + minViewSeq + '\'' +
                    ", role='" + role + '\'' +
                    '}';
        }
    }

    /**
     * Identifies one special user by the triple userId, userRole and appCode; equals and hashCode
     * both use exactly these three fields, so equal instances always produce the same hash.
     */
    public static class UserRole {
        /**
         * 用户ID
         */
        private String userId;

        /**
         * 人员角色
         */
        private String userRole;

        /**
         * 应用编码
         */
        private String appCode;

        public String getAppCode() {
            return appCode;
        }

        public String getUserId() {
            return userId;
        }

        public String getUserRole() {
            return userRole;
        }

        public void setAppCode(String appCode) {
            this.appCode = appCode;
        }

        public void setUserId(String userId) {
            this.userId = userId;
        }

        @Override
        public boolean equals(Object object) {
            // result starts false and becomes true only when all three fields match; null and any
            // object that is not a UserRole return false at the type check.
            boolean result = false;
            if (object == null || !(object instanceof UserRole)) {
                return false;
            }

            UserRole userRole = (UserRole) object;
            // Compares left to right with String.equals and stops at the first mismatch, so a
            // differing userId returns false before userRole or appCode are read; a null field on
            // this instance throws NullPointerException once it is reached, while a null field on
            // the argument only yields false.
            if(this.userId.equals(userRole.userId) && this.userRole.equals(userRole.userRole) && this.appCode.equals(userRole.appCode)){
                result = true;
            }

            return result;
        }

        @Override
        public int hashCode() {
            // Combines the three field hashes with the usual multiplier 31, treating null as 0,
            // and unlike equals never throws on null fields; e.g. userId "a", userRole "b",
            // appCode "c" gives 97, then 31*97+98 = 3105, then 31*3105+99 = 96354.
            int result = userId != null ? userId.hashCode() : 0;
            result = 31 * result + (userRole != null ? userRole.hashCode() : 0);
            result = 31 * result + (appCode != null ? appCode.hashCode() : 0);
            return result;
        }

        public void setUserRole(String userRole) {
            this.userRole = userRole;
        }

        @Override
        public String toString() {
            return "UserRole{" +
                    "userId='" + userId + '\'' +
                    ", userRole='" + userRole + '\'' +
                    ", appCode='" + appCode + '\'' +
                    '}';
        }
    }

}
