/*
 * Group chat presenter that forwards mention, delete and member-detail actions to the attached
 * group view, and sends read receipts through the group message helper singleton.
 */
package com.mivaro.yuntai.groupchat.groupchatview;

import com.mivaro.yuntai.chat.group.base.YXChatPresenter;
import com.mivaro.yuntai.chat.group.model.GroupMemberEntity;
import com.mivaro.yuntai.chat.model.MsgEntity;
import com.mivaro.yuntai.groupchat.business.YXGroupChatMsgHelper;

/**
 * Description : GroupChatPresenter
 */
public class YXGroupChatPresenter extends YXChatPresenter {

    public YXGroupChatPresenter(IBaseGroupChatView view) {
        super(view);
    }

    public void mentionMember(GroupMemberEntity ml) {
        if (!isViewAttached()) return;
        getView().at(ml);
    }

    public void deleteMessage(MsgEntity ml) {
        if (!isViewAttached()) return;
        getView().forceDelete(ml);
    }

    /**
     * Casts the view held by the parent presenter, so it only works when the presenter was built
     * with an IBaseGroupChatView, as the constructor requires.
     */
    public IBaseGroupChatView getView() {
        return (IBaseGroupChatView) super.chatView;
    }

    public void jumpToMemberDetail(GroupMemberEntity groupMemberEntity) {
        if (!isViewAttached()) return;
        getView().jumpGroupMemberDetailView(groupMemberEntity);
    }

    /**
     * Skips the view-attached check, because the receipt goes straight to the helper and needs no
     * view.
     */
    public void sendGroupMsg(String inviteId, long msgSequence, String sessionid) {
        YXGroupChatMsgHelper.getInstance().sendReadReceipt(inviteId, msgSequence, sessionid);
    }
}
