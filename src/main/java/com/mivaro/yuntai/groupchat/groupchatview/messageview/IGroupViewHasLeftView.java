/*
 * Declares the avatar-side behaviour of group message items: handling avatar taps and long
 * presses, and binding the sender's name, role and avatar while returning the matched member.
 */
package com.mivaro.yuntai.groupchat.groupchatview.messageview;

import android.widget.ImageView;
import android.widget.TextView;

import com.mivaro.yuntai.chat.group.model.GroupMemberEntity;
import com.mivaro.yuntai.chat.model.MsgEntity;

/**
 * 左侧View的通用接口
 */

public interface IGroupViewHasLeftView {

    public void executeClickAvatar(GroupMemberEntity entity);

    public void executeLongClickAvatar(GroupMemberEntity entity);

    public GroupMemberEntity handleNameAndAvatar(MsgEntity ownMsgEntity, TextView ownNameTV, TextView ownRoleTV, ImageView ownHeaderImage);

}
