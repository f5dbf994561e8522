/*
 * Implements the group hooks that the chat core calls: it names ChatService as the service to
 * start, supplies the group event notifier, opens GroupChatActivity for a group and deletes a
 * group conversation. If a group's conversation is not stored yet, it is first requested from the
 * server with the current session id, the reply is saved, and only then does the screen open. A
 * stored conversation opens at once. Deletion sends a read receipt up to the latest message
 * version before removing the conversation and its messages.
 */
package com.mivaro.yuntai.groupchat;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import com.mivaro.yuntai.chat.group.IGroupEventNotifier;
import com.mivaro.yuntai.chat.group.IGroupForChatDelegate;
import com.mivaro.yuntai.chat.group.YXGroupChatDataBaseManager;
import com.mivaro.yuntai.chat.group.model.ConversationEntity;
import com.mivaro.yuntai.chat.group.model.GroupConversationInfoEntity;
import com.mivaro.yuntai.chat.im.ConnectionManager;
import com.mivaro.yuntai.chat.utils.YunTaiLog;
import com.mivaro.yuntai.groupchat.business.YXGroupChatMsgHelper;
import com.mivaro.yuntai.groupchat.event.YXGroupEventNotifier;
import com.mivaro.yuntai.groupchat.groupchatview.chatview.GroupChatActivity;
import com.mivaro.yuntai.groupchat.groupconversation.QueryGroupConversationProcessor;
import com.mivaro.yuntai.groupchat.grouputils.GroupMessageUtils;

public class GroupForChatDelegate implements IGroupForChatDelegate {

    @Override
    public Intent getChatServiceIntent(Context context) {
        return new Intent(context, ChatService.class);
    }

    @Override
    public IGroupEventNotifier getGroupEventNotifier() {
        return YXGroupEventNotifier.getInstance();
    }

    @Override
    public void jumpGroupAcitivty(final Context context, final String groupId) {
        // A null context or an empty group id is logged and ignored, so no query or screen is
        // started.
        if (context == null || TextUtils.isEmpty(groupId)) {
            YunTaiLog.logError("GroupForChatDelegate", "jumpGroupAcitivty groupid null");
            return;
        }
        ConversationEntity conversation = YXGroupChatDataBaseManager.queryGroupConversation(
                context,
                groupId);

        // With no local conversation yet, it is fetched and stored before the screen opens.
        if (conversation == null) {
            // 拼装参数
            String sessionId = ConnectionManager.getInstance().getSessionId();
            // The server conversation key is the group id with a "G" prefix; for example, group
            // "1001" becomes "G1001".
            String conversationKey = "G" + groupId;

            QueryGroupConversationProcessor p = new QueryGroupConversationProcessor(context,
                    new QueryGroupConversationProcessor.CallBackListener() {//查询对话
                        @Override
                        public void onResult(GroupConversationInfoEntity entity) {
                            //插入数据库
                            YXGroupChatMsgHelper.updateConversation(context, entity, true);
                            // The activity opens only from this callback, so if the query never
                            // reports back, the screen is not shown.
                            openGroupChatActivity(context, groupId);
                        }
                    });

            p.requestConversation(sessionId, conversationKey);
        } else {
            openGroupChatActivity(context, groupId);
        }
    }

    /**
     * Passes msgVer to the screen as searchMsgVer. Unlike the two-argument overload, it checks no
     * arguments and skips the conversation lookup.
     */
    @Override
    public void jumpGroupAcitivty(Context context, String groupId, long msgVer) {
        Intent intent = new Intent(context, GroupChatActivity.class);
        // With CLEAR_TOP, an existing GroupChatActivity in the task has the activities above it
        // removed instead of a new copy being stacked on top.
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        intent.putExtra("groupId", groupId);
        intent.putExtra("searchMsgVer", msgVer);
        context.startActivity(intent);
    }

    private void openGroupChatActivity(final Context context, final String groupId) {
        Intent intent = new Intent(context, GroupChatActivity.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        intent.putExtra("groupId", groupId);
        context.startActivity(intent);
    }

    /**
     * 删除群聊会话列表，同时删除消息
     */
    @Override
    public void deleteGroupConversation(Context context, String groupId) {
        if (context == null || TextUtils.isEmpty(groupId)) {
            YunTaiLog.logError("GroupForChatDelegate", "_fun#deleteGroupConversation : params is empty");
            return;
        }
        GroupMessageUtils.updateGroupMinVersion(context, groupId);
        // The version is read after the minimum-version update and before the messages are
        // deleted, and the read receipt for it goes out before any local data is removed.
        long latestMsgVersion = GroupMessageUtils.getGroupMsgVersion(context, null, groupId);
        String userId = YXGroupChatDataBaseManager.getCurrentUserId(context);
        YXGroupChatMsgHelper.getInstance().sendReadReceipt(userId, latestMsgVersion, groupId);
        // The conversation entry is removed before its messages; both removals use the same group
        // id.
        YXGroupChatMsgHelper.deleteConversation(context, groupId);
        YXGroupChatDataBaseManager.deleteGroupMessagesByGroupId(context, groupId);
    }
}
