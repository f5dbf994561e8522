package com.mivaro.yuntai.groupchat.business.bizhelper;

import com.google.gson.annotations.Expose;

/**
 * Body of the 0403 packet that reports the group message seq the user has read: the pull body's
 * fields and the group.
 */
public class YXGroupChatMsgReadBody extends YXGroupChatPullGroupChangeBody {
    @Expose
    private String groupId;

    public void setGroupId(String groupId) {
        this.groupId = groupId;
    }
}
