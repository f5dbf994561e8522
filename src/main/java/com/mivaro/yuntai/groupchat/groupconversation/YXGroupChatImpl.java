/*
 * Implements the group chat entry points: fetching the group switch and syncing the group
 * conversation list. queryGroupConversationList blocks overlapping queries with isQuerying, asks
 * for conversations changed since the stored max update time, and hands the result to
 * processConversationList on a TaskManager thread. For each conversation, processConversationList
 * reconciles the minimum visible sequence with the database. It then takes one of three paths:
 * dissolution, member removal, or a normal save that also updates sequences, group info and
 * owner/admin roles. After the loop it refreshes the foreground count, pulls group change notices
 * and asks the conversation list to refresh. The context field is set by
 * queryGroupConversationList and read by the processing methods, so those depend on a query having
 * run first.
 */
package com.mivaro.yuntai.groupchat.groupconversation;

import android.content.Context;
import android.text.TextUtils;

import com.mivaro.yuntai.chat.YunTaiBaseService;
import com.mivaro.yuntai.chat.group.GroupMsgAction;
import com.mivaro.yuntai.chat.group.YXGroupChatDataBaseManager;
import com.mivaro.yuntai.chat.group.model.ConversationEntity;
import com.mivaro.yuntai.chat.group.model.GroupConversationInfoEntity;
import com.mivaro.yuntai.chat.group.model.GroupInfoEntity;
import com.mivaro.yuntai.chat.im.ConnectionManager;
import com.mivaro.yuntai.chat.model.MsgEntity;
import com.mivaro.yuntai.chat.thread.runnable.TaskManager;
import com.mivaro.yuntai.chat.utils.NetworkUtil;
import com.mivaro.yuntai.chat.utils.StringUtils;
import com.mivaro.yuntai.groupchat.YXIGroupChat;
import com.mivaro.yuntai.groupchat.business.YXGroupChatMsgHelper;
import com.mivaro.yuntai.groupchat.business.groupchangebiz.YXGroupChatGroupChangeNoticeBusiness;
import com.mivaro.yuntai.groupchat.degrade.YXGroupChatDegradeTask;
import com.mivaro.yuntai.groupchat.event.YXGroupEventNotifier;
import com.mivaro.yuntai.groupchat.event.YXGroupMemberRoleChangeEvent;
import com.mivaro.yuntai.groupchat.helper.NotRepeatRequestHelper;

import java.util.List;

/**
 * 群聊外部调用接口类
 */

public class YXGroupChatImpl implements YXIGroupChat {

    /**
     * Assigned only in queryGroupConversationList; dissolveGroup and handleMemberRemoval read this
     * field, so calling them before any query passes a null context on.
     */
    private Context context;
    /**
     * Cleared in the result callback before processing is queued, so a new query can start while
     * the previous list is still being processed on the worker thread.
     */
    private boolean isQuerying = false;//判定是否正在请求群会话，如果正在请求则为true,否则为false

    /**
     * 处理群会话列表数据，保存会话信息到数据库并通知刷新
     *
     * @param list 接口返回的所有会话数据列表
     */
    private void processConversationList(List<GroupConversationInfoEntity> list) {
        // An empty or null list returns here, which also skips the foreground refresh, the group
        // change pull and the refresh notification at the end.
        if (list == null || list.size() == 0) {
            return;
        }

        for (GroupConversationInfoEntity data : list) {
            if (data == null) {
                continue;
            }

            GroupConversationInfoEntity.SessionProperty sessionProperty = data.getSessionProperty();
            // Entries without a session property, or that cannot be converted to a conversation,
            // are skipped entirely, and none of their state is saved.
            if (sessionProperty == null) {
                continue;
            }

            ConversationEntity conversationEntity = YXGroupChatMsgHelper.toConversationEntity(context, data);
            if (conversationEntity == null) {
                continue;
            }

            GroupInfoEntity groupInfoEntity = YXGroupChatMsgHelper.toGroupInfoEntity(context, data);

            String chatId = conversationEntity.getContactId();
            String maxViewSeq = sessionProperty.getMaxViewSeq();
            long minViewSeq = StringUtils.parseLongSafe(sessionProperty.getMinViewSeq());//接口返回的minViewSeq
            long dbStoredMinViewSeq = StringUtils.parseLongSafe(YXGroupChatDataBaseManager.getGroupMinSeq(context, chatId));//本地数据库存储的minViewSeq
            // Example: server min 120 and stored min 100 raise the stored min and the minimum
            // visual version to 120; server 100 with stored 120, or equal values, take the else
            // branch.
            if (minViewSeq > dbStoredMinViewSeq) {

                YXGroupChatDataBaseManager.updateGroupMinSeq(context, chatId, String.valueOf(minViewSeq));
                YXGroupChatMsgHelper.setMinVisualVersion(context, chatId, minViewSeq);
            } else {
                long groupMsgCount = YXGroupChatDataBaseManager.getGroupMsgCount(context, chatId);
                long currentMsgSeq = StringUtils.parseLongSafe(data.getCurrentMessageSeq());
                // Example: no local messages, current seq 90 and stored min 100 mean every message
                // lies below the visible window, so the last-message preview is dropped before
                // saving.
                if (groupMsgCount == 0 && currentMsgSeq <= dbStoredMinViewSeq) {//群消息数量为0 并且currentMsgSeq不大于本地数据库存储的minViewSeq，则清除最后一条消息
                    conversationEntity.setLastMsgEntity(null);
                }
            }

            // Any value other than "0", null included, counts as dissolved; this check comes
            // first, so dissolution wins when isQuit is also set.
            if (!"0".equals(sessionProperty.getIsDismiss())) { //群组被解散
                //群主解散群
                dissolveGroup(conversationEntity, groupInfoEntity);
                // Both the dissolve and quit paths record the max seq, while the normal path
                // records the current message seq instead.
                YXGroupChatDataBaseManager.updateGroupMaxSeq(context, chatId, maxViewSeq);
            } else if (!"0".equals(sessionProperty.getIsQuit())) { //退出或被移出群聊
                handleMemberRemoval(conversationEntity, groupInfoEntity, sessionProperty.getIsQuit());
                YXGroupChatDataBaseManager.updateGroupMaxSeq(context, chatId, maxViewSeq);
                //退出或被移出群聊时，未读消息数清零
                conversationEntity.setUnreadMsgCount(0);
            } else {//正常情况
                if (conversationEntity != null) {
                    long currentMessageSeq = StringUtils.parseLongSafe(data.getCurrentMessageSeq());
                    // Earlier messages are requested only when the server reports a positive
                    // current sequence.
                    if (currentMessageSeq > 0) {
                        YXGroupChatMsgHelper.getInstance().requestPreviousMsg(context, chatId, currentMessageSeq);
                    }
                    //保存conversationEntity
                    YXGroupChatMsgHelper.saveConversation(context, conversationEntity);
                    //更新当前消息ID
                    YXGroupChatDataBaseManager.updateCurrentMessageSeq(context, chatId, data.getCurrentMessageSeq());
                    //更新群信息
                    YXGroupChatDataBaseManager.saveGroupInfo(context, groupInfoEntity);
                    //保存更新用户已读消息ID
                    YXGroupChatDataBaseManager.updateUserReadSeq(context, chatId, conversationEntity.getUserReadSeq());

                    // 特殊用户 群主/管理员 信息
                    List<GroupConversationInfoEntity.UserRole> userRoles = data.getSpecialUsers();
                    if (userRoles != null && userRoles.size() > 0) {
                        // The server's current owner/admin list is written before the stored roles
                        // are read back, so the query below returns these plus any roles kept from
                        // earlier syncs.
                        YXGroupChatDataBaseManager.insertGroupMemberRoles(context, userRoles, chatId);
                    }
                    //判定群主管理员角色是否发生变更并做出相关处理
                    List<GroupConversationInfoEntity.UserRole> users = YXGroupChatDataBaseManager.queryGroupMemberRoles(context, chatId);
                    if (users != null && users.size() > 0) {
                        if (userRoles != null && userRoles.size() > 0) {
                            //移除管理员和群主
                            users.removeAll(userRoles);
                        }
                        if (users.size() > 0) {
                            //说明有用户角色变成了普通成员
                            for (GroupConversationInfoEntity.UserRole user : users) {
                                // Example: stored owner A and admins B and C, server now lists A
                                // and B; C remains, is rewritten with role "0", and an event is
                                // fired.
                                user.setUserRole("0");
                            }
                            //插入变化的数据
                            YXGroupChatDataBaseManager.insertGroupMemberRoles(context, users, chatId);
                            // The event carries the server's owner/admin list, not the users who
                            // were set to "0".
                            YXGroupMemberRoleChangeEvent event = new YXGroupMemberRoleChangeEvent(GroupMsgAction.ACTION_GROUP_MEMBER_ROLE_CHANGE, chatId, userRoles);
                            YXGroupEventNotifier.getInstance().notifyEvent(event);
                        }
                    }
                }
            }

        }

        // Runs once after the loop with the database's total count, and only when the service
        // instance exists.
        if (YunTaiBaseService.getInstance() != null) {
            YunTaiBaseService.getInstance().refreshForeground(YXGroupChatDataBaseManager.getTotalCount(context));
        }
        //拉取群变化消息
        YXGroupChatGroupChangeNoticeBusiness.pullGroupChanges(context);
        YXGroupChatMsgHelper.notifyConversationRefresh();
    }

    public void dissolveGroup(ConversationEntity conversationEntity, GroupInfoEntity groupInfoEntity) {
        // A null conversation returns before the group info is saved, so nothing is written.
        if (conversationEntity == null) {
            return;
        }
        //保存群信息
        YXGroupChatDataBaseManager.saveGroupInfo(context, groupInfoEntity);
        MsgEntity lastMsg = conversationEntity.getLastMsgEntity();
        if (lastMsg != null) {
            // The preview text is replaced and the member count set to zero before saving, so the
            // saved conversation and both notifications carry the dissolved state.
            lastMsg.setMsgContent("本群已解散");
        }
        conversationEntity.setGroupUserNum(0);
        YXGroupChatMsgHelper.saveConversation(context, conversationEntity);
        YXGroupChatMsgHelper.notifyConversationUpdateById(conversationEntity.getContactId(), "1");

        //通知会话更新
        YXGroupChatMsgHelper.notifyConversationUpdate(conversationEntity, "4");
    }

    public void handleMemberRemoval(ConversationEntity conversationEntity, GroupInfoEntity groupInfoEntity, String isQuit) {
        // All three values are required; an isQuit value other than "1" or "2" does nothing.
        if (conversationEntity == null || TextUtils.isEmpty(isQuit) || groupInfoEntity == null) {
            return;
        }
        // "1" removes all local traces of the group: messages, members, group info, the
        // conversation, and stored and in-memory sections, then notifies with "3".
        if ("1".equals(isQuit)) {
            //群成员被删除
            //1.删除本地数据库该群的所有消息、群成员
            YXGroupChatDataBaseManager.deleteGroupMessagesByGroupId(context, conversationEntity.getContactId());
            YXGroupChatDataBaseManager.deleteGroupMembersByGroupId(context, conversationEntity.getContactId());
            //2.删除该群
            YXGroupChatDataBaseManager.deleteGroupInfoByGroupId(context, conversationEntity.getContactId());
            YXGroupChatMsgHelper.deleteConversation(context, conversationEntity.getContactId());
            //3.删除接口获取的分段数据，清内存
            YXGroupChatDataBaseManager.deleteGroupMsgSectionByGroupId(context, conversationEntity.getContactId());
            YXGroupChatMsgHelper.getInstance().clearSection(conversationEntity.getContactId());

            //4.通知UI
            YXGroupChatMsgHelper.notifyConversationUpdateById(conversationEntity.getContactId(), "3");
        } else if ("2".equals(isQuit)) {
            //群成员被移除
            //1.保存群信息
            YXGroupChatDataBaseManager.saveGroupInfo(context, groupInfoEntity);

            //2.拉取之前的消息
            MsgEntity currentmsgEntity = conversationEntity.getLastMsgEntity();
            // With "2" the group and conversation stay; when a last message exists, earlier
            // messages up to its version are fetched, its preview is replaced, and the max visual
            // version is set to that version.
            if (currentmsgEntity != null) {
                long currentMsgSeq = currentmsgEntity.getMsgVersion();
                YXGroupChatMsgHelper.getInstance().requestPreviousMsg(context, groupInfoEntity.getGroupId(), currentMsgSeq);
                String msg = "您已被移出此群";
                currentmsgEntity.setMsgContent(msg);

                YXGroupChatMsgHelper.getInstance().setMaxVisualVersion(context, groupInfoEntity.getGroupId(), currentmsgEntity.getMsgVersion());
            }
            // The member count is zeroed even when there is no last message.
            conversationEntity.setGroupUserNum(0);
            //3.保存conversation,更新消息列表UI显示为您已被移出群聊
            YXGroupChatMsgHelper.saveConversation(context, conversationEntity);
            YXGroupChatMsgHelper.notifyConversationUpdateById(conversationEntity.getContactId(), "1");
            YXGroupChatMsgHelper.notifyConversationUpdate(conversationEntity, "5");
        }
    }


    //获取群开关
    @Override
    public void getGroupSwitch(Context context) {
        // Uses its own context argument, not the field.
        YXGroupChatDegradeTask task = new YXGroupChatDegradeTask(context);
        task.request();
    }

    //拉取群会话列表数据
    @Override
    public void queryGroupConversationList(Context context) {
        // Runs before the guards, so it happens even when the query is then skipped.
        NotRepeatRequestHelper.getInstance().resetAll();
        // Skips the query when the context is null, there is no network, or a query is already in
        // flight.
        if (context == null || !NetworkUtil.isNetworkConnected(context) || isQuerying) {
            return;
        }
        this.context = context;

        isQuerying = true;
        String sessionId = ConnectionManager.getInstance().getSessionId();
        String maxUpdateTime = YXGroupChatDataBaseManager.getGroupChatMaxUpdateTime(context);
        // An empty stored update time is sent as "0".
        if (TextUtils.isEmpty(maxUpdateTime)) {
            maxUpdateTime = "0";
        }
        //请求群会话列表数据
        QueryGroupConversationListProcessor queryProcessor = new QueryGroupConversationListProcessor(context, new QueryGroupConversationListProcessor.CallBackListener() {
            @Override
            public void onResult(final List<GroupConversationInfoEntity> list) {
                isQuerying = false;
                // Processing runs on a TaskManager thread, keeping its database writes off the
                // callback thread.
                TaskManager.execute(new Runnable() {
                    @Override
                    public void run() {

                        processConversationList(list);
                    }
                });

            }
        });

        // Sends the request; the callback above receives the list and starts processing.
        queryProcessor.requestConversations(sessionId, maxUpdateTime);
    }

}
