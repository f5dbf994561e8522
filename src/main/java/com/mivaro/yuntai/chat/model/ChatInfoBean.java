package com.mivaro.yuntai.chat.model;

import android.text.TextUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * One row of the sn_chat_info table: a chat of the current user with a contact on a channel and
 * app code. Messages pulled for it wait in tmpMsgList until they are stored.
 */
public class ChatInfoBean {
    public String currentUserId;
    public String contactId;
    public String channelId;
    public String chatId;
    public String appCode;
    public String contactType;
    public String contactRemarksName;
    public String visitArea;
    public String visitCount;
    public String draftContent;
    public long draftTime;
    public int contactIsTop;
    public int chatState;
    public int trackOrderState;
    public List<MsgEntity> tmpMsgList;

    public void addTmpMsg(MsgEntity msgEntity) {
        if (tmpMsgList == null) {
            tmpMsgList = new ArrayList<MsgEntity>();
        }
        tmpMsgList.add(msgEntity);
    }

    /**
     * The same chat: same contact, channel and app code.
     */
    @Override
    public boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof ChatInfoBean)) {
            return false;
        }
        ChatInfoBean other = (ChatInfoBean) obj;
        return TextUtils.equals(contactId, other.contactId) && TextUtils.equals(channelId, other.channelId)
                && TextUtils.equals(appCode, other.appCode);
    }

    @Override
    public int hashCode() {
        int result = contactId == null ? 0 : contactId.hashCode();
        result = 31 * result + (channelId == null ? 0 : channelId.hashCode());
        return 31 * result + (appCode == null ? 0 : appCode.hashCode());
    }
}
