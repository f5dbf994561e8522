/*
 * Group-chat service that requests the group-chat degrade switch once it is ready, and loads the
 * group conversation list when that request reports back and group chat is enabled. It also adds
 * the group message, group change, group info and read-receipt businesses to the inherited
 * business provider. A failed group message is resent by resetting its status in memory, in the
 * database, in both pending monitors and in the conversation summary, then broadcasting the
 * change.
 */
package com.mivaro.yuntai.groupchat;

import android.content.Context;
import android.text.TextUtils;

import com.mivaro.yuntai.chat.YunTaiBaseService;
import com.mivaro.yuntai.chat.group.YXGroupChatDataBaseManager;
import com.mivaro.yuntai.chat.group.model.ConversationEntity;
import com.mivaro.yuntai.chat.group.switcher.YxSwitchManager;
import com.mivaro.yuntai.chat.im.GroupSendMessageMonitor;
import com.mivaro.yuntai.chat.im.SendMessageMonitor;
import com.mivaro.yuntai.chat.im.event.EventNotifier;
import com.mivaro.yuntai.chat.im.event.MsgAction;
import com.mivaro.yuntai.chat.im.event.SendMsgEvent;
import com.mivaro.yuntai.chat.model.MsgEntity;
import com.mivaro.yuntai.groupchat.business.YXGroupChatMsgReadBusiness;
import com.mivaro.yuntai.groupchat.business.groupchangebiz.YXGroupChatGroupChangeBusiness;
import com.mivaro.yuntai.groupchat.business.groupchangebiz.YXGroupChatGroupChangeNoticeBusiness;
import com.mivaro.yuntai.groupchat.business.groupchangebiz.YXGroupChatGroupInfoChangeBusiness;
import com.mivaro.yuntai.groupchat.business.msgbiz.YXGroupBusiness;
import com.mivaro.yuntai.groupchat.business.msgbiz.YXGroupMessageListBusiness;
import com.mivaro.yuntai.groupchat.degrade.YXGroupChatDegradeTask;
import com.mivaro.yuntai.groupchat.groupconversation.YXGroupChatImpl;
import com.mivaro.yuntai.groupchat.network.BaseGroupHttp;
import com.mivaro.yuntai.groupchat.network.SuningNetResult;

/**
 * [群聊部分]
 */
public class ChatService extends YunTaiBaseService {

    /**
     * Implementation that runs the conversation list request once the switch check passes.
     */
    private YXIGroupChat groupChat = new YXGroupChatImpl();

    @Override
    public void onServiceReady(final Context context) {
        // 刷新群聊降级开关; its reply updates YxSwitchManager before the check below.
        YXGroupChatDegradeTask switchTask = new YXGroupChatDegradeTask(context);
        switchTask.setResultListener(new BaseGroupHttp.OnResultListener() {
            @Override
            public <T> void onResult(SuningNetResult<T> result) {
                // Runs on every reply, whether or not it succeeded; the enabled check in
                // queryGroupConversations decides whether anything is fetched.
                queryGroupConversations(context);
            }
        });
        switchTask.request();
    }

    private void queryGroupConversations(Context context) {
        // While group chat is switched off, no conversation list is requested.
        if (!YxSwitchManager.getInstance().isGroupChatEnabled(context)) {
            return;
        }
        if (groupChat != null) {
            groupChat.queryGroupConversationList(context);
        }
    }

    @Override
    protected void registerBusinesses() {
        try {
            // The base businesses are registered first, and the group-chat ones are then added to
            // the same provider. An exception stops the remaining registrations and is discarded.
            super.registerBusinesses();
            bizProvider.register(new YXGroupChatGroupChangeNoticeBusiness(appContext));
            bizProvider.register(new YXGroupBusiness(appContext, null));
            bizProvider.register(new YXGroupMessageListBusiness(appContext));
            bizProvider.register(new YXGroupChatGroupChangeBusiness(appContext));
            bizProvider.register(new YXGroupChatGroupInfoChangeBusiness(appContext));
            bizProvider.register(new YXGroupChatMsgReadBusiness(appContext));
        } catch (Exception e) {
        }
    }


    @Override
    protected void resendGroupMsg(MsgEntity entity) {
        if (null == entity) {
            return;
        }
        // The same status value 2 is written to the entity, the database row and the event below,
        // so all three agree.
        entity.setMsgStatus(2);
        YXGroupChatDataBaseManager.updateGroupSendState(appContext, 2,
                entity.getMsgId());
        // Removes any earlier pending entry for this message id from both send monitors.
        SendMessageMonitor.getInstance().removePending(entity.getMsgId());
        GroupSendMessageMonitor.getInstance().removePending(entity.getMsgId());
        ConversationEntity conversation = YXGroupChatDataBaseManager
                .queryGroupConversation(appContext,
                        entity.getGroupId());
        // The conversation summary is rewritten only when this message is its last one. For
        // example, lastMsgId "m9" with entity id "m9" updates the summary, while "m8" leaves it
        // unchanged.
        if (null != conversation && !TextUtils.isEmpty(conversation.getLastMsgId())
                && conversation.getLastMsgId().equals(entity.getMsgId())) {
            YXGroupChatDataBaseManager.updateGroupConversationLastMsg(appContext, entity,
                    entity.getGroupId());
        }
        SendMsgEvent event = new SendMsgEvent(MsgAction.ACTION_OUT_MSG_STATUS_CHANGED,
                entity.getMsgId());
        event.setMsgStatus(2);
        // Chat type "2" and the full entity travel with the status change, so listeners get the
        // whole message.
        event.setChatType("2");
        event.setEntity(entity);
        EventNotifier.getInstance().notifyEvent(event);

    }
}
