/*
 * Base for group message items that show an avatar, name and time: it binds the sender's name,
 * role and avatar from a member map keyed by user id. It forwards delete, force delete, revoke and
 * avatar taps to a BaseGroupMessageView helper. That helper is rebuilt on each bindData from the
 * inherited presenter and context. Until the first bindData, every forwarded action does nothing
 * and the default avatar is used. setGroupMembers and setCurrentMember only store what they are
 * given, and the members are read at bind time.
 */
package com.mivaro.yuntai.groupchat.groupchatview.messageview;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ImageView;
import android.widget.TextView;

import com.mivaro.yuntai.chat.YunTaiChatBaseActivity;
import com.mivaro.yuntai.chat.group.base.view.GroupBaseStateMessageView;
import com.mivaro.yuntai.chat.group.model.ConversationEntity;
import com.mivaro.yuntai.chat.group.model.GroupMemberEntity;
import com.mivaro.yuntai.chat.model.MsgEntity;
import com.mivaro.yuntai.groupchat.R;
import com.mivaro.yuntai.groupchat.grouputils.YXGroupImageUtils;

import java.util.List;
import java.util.Map;

/**
 * 包括左侧有头像、名字、时间的消息View的通用基类
 */

public abstract class BaseGroupStateMessageView extends GroupBaseStateMessageView implements IGroupViewHoldsMember, IGroupViewHasLeftView {

    /**
     * Keyed by the sender id that MsgEntity.getFrom returns; when the map is null or empty, the
     * name is cleared and the default avatar is shown.
     */
    protected Map<String, GroupMemberEntity> groupMembers;
    protected BaseGroupMessageView messageView;
    /**
     * Stored by setCurrentMember; subclasses read it to decide which menu items the current user
     * may use.
     */
    protected GroupMemberEntity currentMember;

    public BaseGroupStateMessageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }


    /**
     * Null image views are skipped, so callers can pass a layout that has no avatar view.
     */
    private void setAvatarImage(ImageView ownHeaderImage, int drawableRes) {
        if (ownHeaderImage == null) {
            return;
        }
        ownHeaderImage.setImageResource(drawableRes);
    }

    /**
     * 删除消息
     */
    protected void deleteMessage() {
        if (messageView != null) {
            messageView.deleteMessage(msgEntity, msgList, conversation);
        }
    }

    /**
     * 强制删除消息
     */
    protected void forceDeleteMessage() {
        if (messageView != null) {
            messageView.confirmForceDelete(msgEntity, activity);
        }
    }

    @Override
    protected void bindData(YunTaiChatBaseActivity ownActivity, MsgEntity ownMsgEntity, ConversationEntity ownConversationEntity, List<MsgEntity> ownMsgList, int position) {
        super.bindData(ownActivity, ownMsgEntity, ownConversationEntity, ownMsgList, position);
        // Created after super.bindData, so it captures the presenter and context as they stand
        // after the base binding; each rebind replaces the previous helper.
        messageView = new BaseGroupMessageView(presenter, context);
    }

    /**
     * 处理头像的点击
     */
    @Override
    public void executeClickAvatar(GroupMemberEntity entity) {
        if (messageView != null) {
            messageView.clickAvatar(entity);
        }
    }

    /**
     * 头像的长按
     */
    @Override
    public void executeLongClickAvatar(GroupMemberEntity entity) {
        if (messageView != null) {
            messageView.longClickAvatar(entity);
        }
    }

    @Override
    protected int getDefaultHeaderRes() {
        // Falls back to the same drawable the helper returns when no helper exists yet.
        if (messageView != null) {
            return messageView.getDefaultAvatarRes();
        }
        return R.drawable.yt_icon_default_customer;
    }

    /**
     * 处理名字、头像
     */
    @Override
    public GroupMemberEntity handleNameAndAvatar(MsgEntity ownMsgEntity, TextView ownNameTV, TextView roleTV, ImageView ownHeaderImage) {
        GroupMemberEntity result = null;
        // Without both text views, the method only looks up the sender's member and returns it,
        // leaving every view untouched; a null message or member map then yields null.
        if (ownNameTV == null || roleTV == null) {
            if (ownMsgEntity == null || groupMembers == null) {
                return result;
            }
            result = groupMembers.get(ownMsgEntity.getFrom());
            return result;
        }
        // With no helper or no members, the name is cleared, the default avatar is shown and null
        // is returned.
        if (messageView == null || groupMembers == null || groupMembers.isEmpty()) {
            ownNameTV.setText("");
            setAvatarImage(ownHeaderImage, getDefaultHeaderRes());
            return result;
        }
        result = groupMembers.get(ownMsgEntity.getFrom());
        messageView.bindMemberInfo(result, ownNameTV, roleTV);
        if (result != null) {
            // The default header resource is also the loader's fallback, and any exception thrown
            // by the loader falls back to it as well.
            try {
                YXGroupImageUtils.loadImage(context, ownHeaderImage, result.getGroupMemberPortraitUrl(), getDefaultHeaderRes());
            } catch (Exception e) {
                setAvatarImage(ownHeaderImage, getDefaultHeaderRes());
            }

        } else {
            // An unknown sender keeps the empty name and hidden role that bindMemberInfo set for a
            // null member, and gets the default avatar.
            setAvatarImage(ownHeaderImage, getDefaultHeaderRes());
            ownNameTV.setText("");
        }

        return result;
    }


    @Override
    public void setCurrentMember(GroupMemberEntity entity) {
        currentMember = entity;
    }

    /**
     * @param map<用户id,群成员模型>
     */
    @Override
    public void setGroupMembers(Map<String, GroupMemberEntity> map) {
        groupMembers = map;
    }

    protected void revokeMessage() {
        if (messageView != null) {
            messageView.revokeMessage(activity, msgEntity);
        }
    }

    public void setGroupType(int type) {//do nothing
    }
}
