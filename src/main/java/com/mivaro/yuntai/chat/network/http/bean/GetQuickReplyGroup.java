package com.mivaro.yuntai.chat.network.http.bean;

import java.util.List;

/**
 * One group of quick replies.
 */
public class GetQuickReplyGroup {
    private String groupId;
    private String groupName;
    private String cuId;
    private List<GetQuickReplyListData> phraseList;

    public String getGroupId() {
        return groupId;
    }

    public void setGroupId(String groupId) {
        this.groupId = groupId;
    }

    public String getGroupName() {
        return groupName;
    }

    public void setGroupName(String groupName) {
        this.groupName = groupName;
    }

    public String getCuId() {
        return cuId;
    }

    public void setCuId(String cuId) {
        this.cuId = cuId;
    }

    public List<GetQuickReplyListData> getPhraseList() {
        return phraseList;
    }
}
