/*
 * Extends the base chat view contract with three group-only callbacks: mentioning a member,
 * force-deleting a message, and opening a member's detail view.
 */
package com.mivaro.yuntai.groupchat.groupchatview;

import com.mivaro.yuntai.chat.group.base.YXChatContract;
import com.mivaro.yuntai.chat.group.model.GroupMemberEntity;
import com.mivaro.yuntai.chat.model.MsgEntity;

public interface IBaseGroupChatView extends YXChatContract.BaseChatView {

    void at(GroupMemberEntity groupML);

    void forceDelete(MsgEntity ml);

    void jumpGroupMemberDetailView(GroupMemberEntity groupMemberEntity);

}
