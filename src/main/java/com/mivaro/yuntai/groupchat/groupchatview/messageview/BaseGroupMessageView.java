/*
 * Performs the group-chat message actions that message views share: revoking, deleting,
 * force-deleting after confirmation, reacting to avatar taps and long presses, and binding a
 * member's name and role label. Each instance keeps the presenter and context given at
 * construction. Every action that reaches the presenter checks it for null first, and the static
 * isGroupInactive check needs no instance. Deletion updates local storage and, when needed, the
 * conversation's last message before it hands the removal to the presenter.
 */
package com.mivaro.yuntai.groupchat.groupchatview.messageview;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.mivaro.yuntai.chat.YunTaiChatBaseActivity;
import com.mivaro.yuntai.chat.group.YXGroupChatDataBaseManager;
import com.mivaro.yuntai.chat.group.base.YXChatPresenter;
import com.mivaro.yuntai.chat.group.model.ConversationEntity;
import com.mivaro.yuntai.chat.group.model.GroupMemberEntity;
import com.mivaro.yuntai.chat.im.GroupSendMessageMonitor;
import com.mivaro.yuntai.chat.im.SendMessageMonitor;
import com.mivaro.yuntai.chat.model.MsgEntity;
import com.mivaro.yuntai.chat.utils.NetworkUtil;
import com.mivaro.yuntai.chat.utils.business.MessageUtils;
import com.mivaro.yuntai.groupchat.R;
import com.mivaro.yuntai.groupchat.groupchatview.YXGroupChatPresenter;

import java.util.List;

/**
 * 群聊消息View的通用处理
 */

public class BaseGroupMessageView {

    /**
     * Receives the revoke, delete, member-detail and mention requests; when it is null, those
     * requests are dropped without any loading indicator.
     */
    private YXChatPresenter presenter;
    private Context context;

    public BaseGroupMessageView(YXChatPresenter presenter, Context context) {
        this.presenter = presenter;
        this.context = context;
    }

    /**
     * 群聊是否被解散
     */
    private static boolean isDismissed(ConversationEntity conversationEntity) {
        // A null conversation counts as neither dismissed nor quit, so isGroupInactive returns
        // false for it.
        if (conversationEntity == null) {
            return false;
        }
        // Both state values "1" and "2" count as dismissed; any other value, including null, does
        // not.
        return "1".equals(conversationEntity.getGroupDismissState()) || "2".equals(conversationEntity.getGroupDismissState());
    }

    /**
     * 当前用户是否已不在群聊中
     */
    private static boolean isQuit(ConversationEntity conversationEntity) {
        if (conversationEntity == null) {
            return false;
        }
        // Only quit state "2" marks the user as out of the group.
        if ("2".equals(conversationEntity.getGroupQuitState())) {
            return true;
        } else {
            return false;
        }
    }

    /**
     * 群聊是否失效（群聊被解散或已不在群聊中）
     */
    public static boolean isGroupInactive(ConversationEntity conversationEntity) {
        return isQuit(conversationEntity) || isDismissed(conversationEntity);
    }

    /**
     * 撤回消息
     */
    public void revokeMessage(YunTaiChatBaseActivity ownActivity, MsgEntity ownMsgEntity) {
        if (ownActivity == null) {
            return;
        }
        // The network check comes first: when offline, the user gets a confirm-only dialog, and no
        // time check or presenter call is made.
        boolean isNetworkAvailable = NetworkUtil.isNetworkConnected(ownActivity);
        if (!isNetworkAvailable) {
            View.OnClickListener okListener = new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                }
            };
            ownActivity.showChatDialogWithFlag(context.getResources().getString(R.string.chat_cancel_not_error), context.getResources().getString(R.string.chat_dialog_confirm), okListener, true);
            return;
        }
        // A message outside the window checked by MessageUtils.isRecentIncomingMsg is refused with
        // a toast; inside it, and with a presenter present, a loading indicator is shown and the
        // presenter's cancelMessage starts the revoke.
        boolean isInTwoMinutes = MessageUtils.isRecentIncomingMsg(ownMsgEntity);
        if (isInTwoMinutes) {
            if (presenter != null) {
                ownActivity.showInnerLoading("消息撤回中...");
                presenter.cancelMessage(ownMsgEntity);
            }
        } else {
            ownActivity.showToast("撤回消息超过2min");
        }
    }

    /**
     * 删除消息
     */
    public void deleteMessage(MsgEntity ownMsgEntity, List<MsgEntity> ownMsgList, ConversationEntity ownConversationEntity) {
        // All three arguments must be non-null; otherwise nothing is removed, not even from the
        // resend monitors.
        if (ownMsgList != null && ownConversationEntity != null && ownMsgEntity != null) {
            // 移除该消息重发
            SendMessageMonitor.getInstance().removePending(ownMsgEntity.getMsgId());
            GroupSendMessageMonitor.getInstance().removePending(ownMsgEntity.getMsgId());
            // Size and index are read before anything changes, and this method never edits the
            // list, so the deleted message still sits at its index while the new last message is
            // read.
            int size = ownMsgList.size();
            int index = ownMsgList.indexOf(ownMsgEntity);
            YXGroupChatDataBaseManager.deleteGroupMessageByMsgId(context, ownMsgEntity.getMsgId());
            // 如果删除的最后一条消息，需要更新会话的最后消息
            if (index == size - 1) {
                size--;
                size--;
                MsgEntity lastMsg = null;
                if (size >= 0) {
                    lastMsg = ownMsgList.get(size);
                }
                YXGroupChatDataBaseManager.updateGroupConversationLastMsg(context, lastMsg, ownConversationEntity.getContactId());
            }
            if (presenter != null) {
                // The presenter receives the index found before deletion, which is -1 if the
                // message was not in the list.
                presenter.deleteMessage(index, ownMsgEntity);
            }
        }
    }

    /**
     * 强制删除消息（先弹出确认框）
     */
    public void confirmForceDelete(final MsgEntity ownMsgEntity, final YunTaiChatBaseActivity ownActivity) {
        if (ownMsgEntity == null || ownActivity == null) {
            return;
        }

        // Runs only after the user confirms. The single-argument deleteMessage on
        // YXGroupChatPresenter does the force delete, so any other presenter type does nothing.
        View.OnClickListener okListener = new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (presenter != null && presenter instanceof YXGroupChatPresenter && ownMsgEntity != null) {
                    ownActivity.showInnerLoading("消息强制删除中...");
                    ((YXGroupChatPresenter) presenter).deleteMessage(ownMsgEntity);
                }
            }
        };
        // Cancel takes no action of its own; nothing is deleted.
        View.OnClickListener cancelListener = new View.OnClickListener() {
            @Override
            public void onClick(View view) {
            }
        };
        ownActivity.showChatDialog(context.getResources().getString(R.string.chat_confirm_froce_delete), context.getResources().getString(R.string.chat_dialog_cancel), cancelListener, context.getResources().getString(R.string.chat_dialog_confirm), okListener);
    }

    /**
     * 获取该View默认头像
     */
    public int getDefaultAvatarRes() {
        return R.drawable.yt_icon_default_customer;
    }

    /**
     * 点击用户头像
     */
    public void clickAvatar(GroupMemberEntity entity) {// 点击头像
        if (presenter != null) {
            ((YXGroupChatPresenter) presenter).jumpToMemberDetail(entity);
        }
    }

    /**
     * 长按用户头像
     */
    public void longClickAvatar(GroupMemberEntity entity) {// 长按头像
        // A long press on an avatar asks the group presenter to mention that member; other
        // presenter types ignore it.
        if (presenter != null && presenter instanceof YXGroupChatPresenter) {
            ((YXGroupChatPresenter) presenter).mentionMember(entity);
        }
    }

    /**
     * 赋值群成员信息
     */
    public void bindMemberInfo(GroupMemberEntity memberEntity, TextView ownNameTV, TextView ownRoleTV) {
        // A null member clears the name and hides the role label; both TextViews must be non-null.
        if (memberEntity == null) {
            ownNameTV.setText("");
            ownRoleTV.setVisibility(View.GONE);
            return;
        }
        // 只显示名字
        if (TextUtils.isEmpty(memberEntity.getName())) {
            ownNameTV.setText("");
        } else {
            ownNameTV.setText(memberEntity.getName());
        }
        // 本群成员中的角色
        if ("1".equals(memberEntity.getGroupMemberRole())) {
            ownRoleTV.setVisibility(View.VISIBLE);
            ownRoleTV.setText("管理员");
        } else if ("2".equals(memberEntity.getGroupMemberRole())) {
            ownRoleTV.setVisibility(View.VISIBLE);
            ownRoleTV.setText("群主");
        } else {
            ownRoleTV.setVisibility(View.GONE);
        }
    }
}
