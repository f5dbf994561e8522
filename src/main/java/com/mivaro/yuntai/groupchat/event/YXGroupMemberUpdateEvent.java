/*
 * Event carrying updated member details: nickname, remark and avatar URL for one user.
 */
package com.mivaro.yuntai.groupchat.event;

import com.mivaro.yuntai.chat.group.GroupMsgAction;
import com.mivaro.yuntai.chat.group.YXGroupMessageEvent;

/**
 * 描述:更新群成员信息和管理员
 *
 */
public class YXGroupMemberUpdateEvent extends YXGroupMessageEvent {

    private String nickName;
    private String remark;
    private String avatarUrl;
    private String userId;

    /**
     * The user id is fixed here and has no setter; the three detail fields stay null until set,
     * and this constructor does not call setGroupId.
     */
    public YXGroupMemberUpdateEvent(GroupMsgAction action, String userId) {
        setAction(action);
        this.userId = userId;
    }

    public String getNickName() {
        return nickName;
    }

    public String getRemark() {
        return remark;
    }

    public String getUserId() {
        return userId;
    }

    public String getAvatarUrl() {
        return avatarUrl;
    }

    public void setNickName(String nickName) {
        this.nickName = nickName;
    }

    public void setRemark(String remark) {
        this.remark = remark;
    }

    public void setAvatarUrl(String avatarUrl) {
        this.avatarUrl = avatarUrl;
    }
}
