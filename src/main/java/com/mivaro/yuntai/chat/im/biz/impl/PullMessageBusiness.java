/*
 * Handles the server's replies to message-pull requests. A reply either stores a new arrive
 * version and stops, or carries raw message maps that are converted to MsgEntity objects, routed
 * by message type, filtered, stored, grouped into per-contact ChatInfoBean rows and announced
 * through EventNotifier and EventBus. Type 150 entries feed a pending-cancel set in
 * MsgCancelHelper that outlives a single reply, so a cancel can mark a message in the same batch
 * or be retried later. A type 130 entry, while the YT0004Switch switch is off and no chat row has
 * its chatId, is handled as a conversation creation instead: it updates any existing chat row,
 * inserts backdated welcome, order-card and transfer messages, then fetches customer info, whose
 * callback creates the chat row and requests offline messages. Customer and contact lookups that
 * the database cannot answer run one at a time on the single-thread messageExecutor, and
 * onResponse asks PullMsgMgr whether to pull again on each of its return paths.
 */
package com.mivaro.yuntai.chat.im.biz.impl;

import android.content.ContentValues;
import android.content.Context;
import android.text.TextUtils;

import com.google.gson.Gson;
import com.mivaro.event.EventBus;
import com.mivaro.yuntai.chat.R;
import com.mivaro.yuntai.chat.YunTaiBaseService;
import com.mivaro.yuntai.chat.YunTaiChatBaseActivity;
import com.mivaro.yuntai.chat.config.YunTaiChatConfig;
import com.mivaro.yuntai.chat.group.YXGroupChatDataBaseManager;
import com.mivaro.yuntai.chat.group.switcher.YxSwitchManager;
import com.mivaro.yuntai.chat.im.ChatManager;
import com.mivaro.yuntai.chat.im.SendMessageMonitor;
import com.mivaro.yuntai.chat.im.biz.AbstractBusiness;
import com.mivaro.yuntai.chat.im.biz.PullMsgMgr;
import com.mivaro.yuntai.chat.im.biz.TransferTimerBusiness;
import com.mivaro.yuntai.chat.im.event.BatchReceiveMsgEvent;
import com.mivaro.yuntai.chat.im.event.ConversationEvent;
import com.mivaro.yuntai.chat.im.event.ConversationTranSussesEvent;
import com.mivaro.yuntai.chat.im.event.EventNotifier;
import com.mivaro.yuntai.chat.im.event.LocalChatInfoEvent;
import com.mivaro.yuntai.chat.im.event.MsgAction;
import com.mivaro.yuntai.chat.im.event.ReceiveMsgEvent;
import com.mivaro.yuntai.chat.im.event.TrackOrderMsgEvent;
import com.mivaro.yuntai.chat.model.ChatEvaluateEntity;
import com.mivaro.yuntai.chat.model.ChatInfoBean;
import com.mivaro.yuntai.chat.model.ContactBean;
import com.mivaro.yuntai.chat.model.ConversationCreateEntity;
import com.mivaro.yuntai.chat.model.CustomInfo;
import com.mivaro.yuntai.chat.model.MsgEntity;
import com.mivaro.yuntai.chat.model.TrackOrderInfoEntity;
import com.mivaro.yuntai.chat.model.TrackOrderInfoItemEntity;
import com.mivaro.yuntai.chat.model.user.YunTaiUserInfo;
import com.mivaro.yuntai.chat.network.http.bean.CustInfoResp;
import com.mivaro.yuntai.chat.network.http.request.CheckOrderCardHttp;
import com.mivaro.yuntai.chat.network.http.request.GetCustInfoHttp;
import com.mivaro.yuntai.chat.network.http.request.GetOffLineMsgHttp;
import com.mivaro.yuntai.chat.network.socket.core.Header;
import com.mivaro.yuntai.chat.network.socket.core.Packet;
import com.mivaro.yuntai.chat.provider.DBManager;
import com.mivaro.yuntai.chat.service.StateService;
import com.mivaro.yuntai.chat.thread.runnable.GetContactInfoRunnable;
import com.mivaro.yuntai.chat.thread.runnable.GetCustInfoRunnable;
import com.mivaro.yuntai.chat.thread.runnable.MsgUnreadRunnable;
import com.mivaro.yuntai.chat.utils.CommonUtil;
import com.mivaro.yuntai.chat.utils.DataUtils;
import com.mivaro.yuntai.chat.utils.LogStatisticsUtils;
import com.mivaro.yuntai.chat.utils.NoticeUtil;
import com.mivaro.yuntai.chat.utils.SettingUtil;
import com.mivaro.yuntai.chat.utils.StringUtils;
import com.mivaro.yuntai.chat.utils.TrackOrderUtil;
import com.mivaro.yuntai.chat.utils.YunTaiLog;
import com.mivaro.yuntai.chat.utils.business.MsgCancelHelper;
import com.mivaro.yuntai.chat.utils.business.MsgHasReadHelper;
import com.mivaro.yuntai.service.eventbus.event.MessageEvent;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.UUID;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * A pull-message handler working with the Android context passed to AbstractBusiness; every
 * database, network and event helper below receives that context.
 */
public class PullMessageBusiness extends AbstractBusiness {

    private static final String TAG = "PullMessageBusiness";

    /**
     * One worker thread, so the GetCustInfoRunnable and GetContactInfoRunnable tasks queued by
     * handleChatInfoComplete run one at a time, in the order submitted, across all replies this
     * instance handles.
     */
    private ExecutorService messageExecutor = Executors.newSingleThreadExecutor();

    public PullMessageBusiness(Context context) {
        super(context);
    }

    @Override
    public String getBizType() {
        return "0075";
    }

    /**
     * Steps run in this order: arrive-version shortcut, conversion with cancel marking,
     * per-message routing, then bulk saving, read receipts, chat rows with their events, version
     * write-back, sound and badge, contact lookups and a request to keep pulling. Saving comes
     * after the loop, so changes the loop makes to a MsgEntity, such as those from
     * updateEvaluateState, are the ones persisted.
     */
    @Override
    protected void onResponse(Packet<Map<String, ?>> packetResp) {
        YunTaiLog.logInfo(TAG, "_fun#response: packet = " + packetResp);

        // Start time for the elapsed-time log written at the end of a non-empty batch.
        long nowTime = System.currentTimeMillis();
        // Ends up holding the last incoming unread new message of the batch, or null if the batch
        // has none.
        MsgEntity latestMsg = null;

        // A missing packet, header or body still triggers the re-pull check, just as the finally
        // block does for replies that reach the try.
        if (packetResp == null) {
            YunTaiLog.logDebug(TAG, "_fun#response: packet is null");
            PullMsgMgr.getInstance(context).checkHasNeedPullMsgAgain(null);
            return;
        }

        Header headerResp = packetResp.getHead();
        Map<String, ?> bodyResp = packetResp.getBody();
        if (headerResp == null || bodyResp == null) {
            YunTaiLog.logDebug(TAG, "_fun#response: header or body is null");
            PullMsgMgr.getInstance(context).checkHasNeedPullMsgAgain(null);
            return;
        }

        try {
            // Drops the request id from SendMessageMonitor's pending set as soon as a well-formed
            // reply arrives, before any parsing that could fail.
            SendMessageMonitor.getInstance().removePending(headerResp.getId());

            String userId = getUserId();

            // The flag may arrive as a String or, when the JSON number was decoded as a Double, as
            // 1.0, which longValue turns into "1"; any other type leaves it empty and the reply is
            // treated as a message list.
            Object flagObj = getBodyValue(bodyResp, "isNeedUpdateArriveVer");
            String needUpdateArriveVer = "";
            if (flagObj != null) {
                if (flagObj instanceof String) {
                    needUpdateArriveVer = flagObj.toString();
                } else if (flagObj instanceof Double) {
                    needUpdateArriveVer = String.valueOf(((Double) flagObj).longValue());
                }
            }
            // A flagged reply carries only a version: an arriveVer of 12345.0, for example, is
            // stored as "12345". The method returns here without reading the list, and the finally
            // block still runs.
            if ("1".equals(needUpdateArriveVer)) {
                Object arriveVerObj = getBodyValue(bodyResp, "arriveVer");
                String arriveVer = "";
                if (arriveVerObj != null) {
                    if (arriveVerObj instanceof Double) {
                        arriveVer = String.valueOf(((Double) arriveVerObj).longValue());
                    } else if (arriveVerObj instanceof Long) {
                        arriveVer = String.valueOf((Long) arriveVerObj);
                    } else if (arriveVerObj instanceof String) {
                        arriveVer = (String) arriveVerObj;
                    }
                }
                // The null test cannot fail here; the empty test skips the write when arriveVer is
                // absent or of an unsupported type.
                if (arriveVer != null && !TextUtils.isEmpty(arriveVer)) {
                    DBManager.updateUserMsgVersion(context, userId, arriveVer);
                }
                return;
            }

            // Unchecked cast of the raw JSON list; a value of another type throws
            // ClassCastException, which the catch below absorbs.
            List<Map<String, ?>> messageList = (List<Map<String, ?>>) getBodyValue(bodyResp, "list");
            if (messageList == null) {
                return;
            }

            //将取消发送的消息解析后优先处理
            List<MsgEntity> newMsgList = convertToMsgEntities(userId, messageList);
            // Conversion has already removed from the pending set each cancel id that matched a
            // message in this batch; ids left over belong to messages not in this reply and are
            // handed to retryPendingCancels.
            if (!MsgCancelHelper.getPendingCancelIds().isEmpty()) {
                MsgCancelHelper.retryPendingCancels(context);
            }

            // An empty list, for example a reply with only type 150 entries, skips the loop, the
            // version write-back and startPullOnlineMsg; only the finally re-pull check runs.
            if (newMsgList != null && !newMsgList.isEmpty()) {
                boolean hasMoreNewMessage = false;
                // The highest version is taken over every converted message, including read
                // receipts, consumed transfer messages, invalid entries and duplicates, so the
                // stored version moves past them too; versions 5, 9 and 7 give 9.
                long maxVersion = 0L;
                List<MsgEntity> newMessages = new ArrayList<>();
                List<MsgEntity> readMessages = new ArrayList<>();
                ArrayList<ChatInfoBean> newChatInfos = new ArrayList<>();
                for (MsgEntity msgEntity : newMsgList) {
                    if (maxVersion < msgEntity.getMsgVersion()) {
                        maxVersion = msgEntity.getMsgVersion();
                    }

                    // Type 151 entries are not stored; they are collected and applied by
                    // markMessagesRead once this batch's new messages are saved.
                    if ("151".equals(msgEntity.getMsgType())) {
                        readMessages.add(msgEntity);
                        continue;
                    }

                    // Transfer-control types are consumed by TransferTimerBusiness and are neither
                    // stored nor counted.
                    if (handleTransferMsg(msgEntity)) {
                        continue;
                    }

                    // A type 130 entry becomes a conversation creation only with the switch off
                    // and no local chat row for its chatId; otherwise it falls through to
                    // isInvalidNewMsg, which rejects type 130 unless the bapp flag set isShowTip.
                    if (!YxSwitchManager.isSwitchOpen(context, "YT0004Switch") && "130".equals(msgEntity.getMsgType())) {
                        if (DBManager.queryChatInfoByChatId(context, msgEntity.getChatId()) == null) {
                            YunTaiLog.logInfo(TAG, "msgContent = " + msgEntity.getMsgContent());
                            Gson gson = new Gson();
                            // The message content is the JSON of the conversation entity itself.
                            ConversationCreateEntity conversation = gson.fromJson(msgEntity.getMsgContent(), ConversationCreateEntity.class);
                            // A missing customer app code defaults to SNYG, the same default used
                            // for app codes elsewhere in this class.
                            if (TextUtils.isEmpty(conversation.custAppCode)) {
                                conversation.setCustAppCode("SNYG");
                            }
                            // Copies the old-chat fields into preChatID, orderId and preUserName;
                            // preChatID and preUserName are what the transfer message built in
                            // handleConversationCreate reads.
                            conversation.setPreChatID(conversation.getOldChatId());
                            conversation.setOrderId(conversation.getTrackOrderChat());
                            conversation.setPreUserName(conversation.getOldUserName());
                            // The reply header's date, not the message time, becomes the
                            // conversation time from which the welcome, order-card and transfer
                            // timestamps are derived.
                            conversation.setMsgTime(DataUtils.parseMillis(headerResp.getDate()));
                            YunTaiLog.logInfo(TAG, "conversation = " + conversation);
                            // The creation entry itself is not saved as a message.
                            handleConversationCreate(conversation, conversation.getFromSource());
                            continue;
                        }
                    }

                    if (isInvalidNewMsg(msgEntity)) {
                        continue;
                    }

                    // Runs before buildChatInfo so the chat row's contactType is "1" or "3", the
                    // two values saveChatInfoList and handleChatInfoComplete branch on.
                    normalizeChatType(msgEntity);
                    // Messages already stored are skipped, so a redelivered message is neither
                    // saved again, counted as unread, nor announced.
                    if (!DBManager.existMessageByMsgId(context, msgEntity.getMsgId())) {
                        newMessages.add(msgEntity);
                        // Only incoming unread messages set the sound and badge flag; outgoing
                        // ones were converted with readState 1.
                        if (msgEntity.getMsgDirect() == 1 && msgEntity.getReadState() == 0) {
                            hasMoreNewMessage = true;
                            latestMsg = msgEntity;
                        }

                        // Messages for the same chat, as ChatInfoBean.equals decides, are gathered
                        // on one entry in batch order.
                        ChatInfoBean chatInfo = buildChatInfo(msgEntity);
                        addTmpMsgToChatInfo(msgEntity, chatInfo, newChatInfos);
                        // updateEvaluateState runs before saving, so the content and read state it
                        // sets on a type 106 message are what gets stored.
                        if ("102".equals(msgEntity.getMsgType())//评价邀请
                                || "106".equals(msgEntity.getMsgType())) {//评价完成
                            updateEvaluateState(msgEntity);
                        }
                        if ("135".equals(msgEntity.getMsgType())) {
                            handleTrackOrderMsg(msgEntity);
                        }
                    }
                }

                // Order matters: messages are stored before read receipts are applied, and each
                // chat row is saved before notifyTmpMsgs, called inside saveChatInfoList,
                // announces its messages.
                saveMessages(newMessages);
                markMessagesRead(newMessages, readMessages);
                saveChatInfoList(newChatInfos);

                // Zero means no message carried a positive version, in which case neither the
                // stored version nor the batch acknowledgement is sent; sendBatchReturnVersion
                // gets the full converted list, skipped entries included.
                if (maxVersion > 0) {
                    DBManager.updateUserMsgVersion(context, userId, String.valueOf(maxVersion));
                    ChatManager.getInstance().sendBatchReturnVersion(newMsgList);
                }

                // Sound or vibration is skipped only when StateService is pending and sync voice
                // is enabled; otherwise it plays once per batch.
                if (hasMoreNewMessage) {
                    if (!StateService.getInstance().isPending()) {
                        NoticeUtil.playVoiceOrVibrate(context);
                    } else if (!SettingUtil.isSyncVoice(context)) {
                        NoticeUtil.playVoiceOrVibrate(context);
                    }
                    notifyNewMessageCount(userId, latestMsg);
                }

                // Resolves contact names for the chats touched in this batch and queues lookups
                // for chats still waiting from before.
                handleChatInfoComplete(YunTaiChatConfig.getInstance(context).getUserInfo(), newChatInfos);

                // This test is reached only with a non-empty batch, so each such reply asks
                // PullMsgMgr to start online pulling with argument 3.
                if (!newMsgList.isEmpty()) {
                    PullMsgMgr.getInstance(context).startPullOnlineMsg(3);
                }
                YunTaiLog.logDebug(TAG, "_fun#response: end time = " + (System.currentTimeMillis() - nowTime));
            }
        } catch (Exception e) {
            // Any exception in the try ends handling of the whole reply: later messages of the
            // batch and each saving step after the failure point are skipped, and only this log
            // line and the finally block run.
            YunTaiLog.logDebug(TAG, "_fun#response: occurred exception");
        } finally {
            // Runs after every return inside the try as well, including the arrive-version and
            // null-list exits.
            PullMsgMgr.getInstance(context).checkHasNeedPullMsgAgain(null);
        }
    }

    /**
     * For each chat, when contact info is already stored, the chat's wait-query entry is deleted
     * and its row is created or updated at once; otherwise a lookup runnable is queued. Contact
     * types other than "1" and "3" are ignored in both loops.
     */
    private void handleChatInfoComplete(YunTaiUserInfo userInfo, List<ChatInfoBean> chatInfos) {
        if (chatInfos == null || chatInfos.isEmpty()) {
            YunTaiLog.logDebug(TAG, "_fun#doGetChatInfoComplete chat info list is empty!");
            return;
        }

        // Read before the loop below deletes entries, so this list reflects the waiting chats as
        // they were on entry.
        List<ChatInfoBean> waitQueryChatInfos = DBManager.queryWaitQueryChatInfos(context, userInfo.userID);
        for (ChatInfoBean chatInfo : chatInfos) {
            CustomInfo customInfo = DBManager.queryContactInfo(context, chatInfo.contactId);
            if (customInfo != null) {
                if ("1".equals(chatInfo.contactType)) {
                    // Type "1" entries are keyed by user, contact, channel and app code, type "3"
                    // entries by user and contact only, the same keys saveChatInfoList uses to
                    // find chat rows.
                    DBManager.deleteWaitQueryChatInfo(context, chatInfo.currentUserId, chatInfo.contactId, chatInfo.channelId, chatInfo.appCode);
                    checkChatInfoExist(customInfo, chatInfo);
                } else if ("3".equals(chatInfo.contactType)) {
                    DBManager.deleteWaitQueryChatInfo(context, chatInfo.currentUserId, chatInfo.contactId);
                    checkPointChatInfoExist(customInfo, chatInfo);
                }
                continue;
            }

            if ("1".equals(chatInfo.contactType)) {
                messageExecutor.execute(new GetCustInfoRunnable(context, chatInfo, userInfo));
            } else if ("3".equals(chatInfo.contactType)) {
                messageExecutor.execute(new GetContactInfoRunnable(context, chatInfo, userInfo));
            }
        }

        // Queues a lookup for each chat in the snapshot on the same single thread, after those
        // submitted for this batch.
        if (waitQueryChatInfos != null && !waitQueryChatInfos.isEmpty()) {
            for (ChatInfoBean chatInfo : waitQueryChatInfos) {
                if ("1".equals(chatInfo.contactType)) {
                    messageExecutor.execute(new GetCustInfoRunnable(context, chatInfo, userInfo));
                } else if ("3".equals(chatInfo.contactType)) {
                    messageExecutor.execute(new GetContactInfoRunnable(context, chatInfo, userInfo));
                }
            }
        }
    }

    /**
     * Read receipts are split by direction: incoming ones go to receiveOtherReadMsg together with
     * this batch's new messages, while outgoing ones pass channel, contact and content to
     * receiveSelfReadMsg. Nothing happens for an empty receipt list.
     */
    private void markMessagesRead(List<MsgEntity> newMessages, List<MsgEntity> readMessages) {
        if (readMessages == null || readMessages.isEmpty()) {
            return;
        }

        for (MsgEntity readMsg : readMessages) {
            if (readMsg.getMsgDirect() == 1) {
                MsgHasReadHelper.receiveOtherReadMsg(context, readMsg, newMessages);
            } else {
                MsgHasReadHelper.receiveSelfReadMsg(context, readMsg.getChannelId(), readMsg.getContactNo(), readMsg.getMsgContent());
            }
        }
    }

    /**
     * If an equal entry already exists it takes the newer message's chatId and the message is
     * appended to it; otherwise the new entry gets the message and joins the list. Messages A then
     * B for one contact give one entry with tmp list [A, B] and B's chatId.
     */
    private void addTmpMsgToChatInfo(MsgEntity msgEntity, ChatInfoBean chatInfo, List<ChatInfoBean> chatInfos) {
        int index = chatInfos.indexOf(chatInfo);
        if (index != -1) {
            ChatInfoBean exist = chatInfos.get(index);
            exist.chatId = chatInfo.chatId;
            exist.addTmpMsg(msgEntity);
        } else {
            chatInfo.addTmpMsg(msgEntity);
            chatInfos.add(chatInfo);
        }
    }

    /**
     * Any chat type other than "1" or "3", null included, becomes "1", matching the SNYG app-code
     * default that conversion gives every chat type except "3".
     */
    private void normalizeChatType(MsgEntity msgEntity) {
        if (!"1".equals(msgEntity.getChatType())
                && !"3".equals(msgEntity.getChatType())) {
            msgEntity.setChatType("1");
        }
    }

    /**
     * Each call starts its own thread rather than using messageExecutor, so this unread update can
     * run alongside queued lookups.
     */
    private void notifyUnread(Context context, String contactType, String contactId, String channelId, String appCode) {
        YunTaiLog.logInfo(TAG, "_fun#doNotify contactType = " + contactType + ",contactId = " + contactId + ",channelId = " + channelId + ",appCode");
        MsgUnreadRunnable unread = new MsgUnreadRunnable(context, 1, contactType, contactId, channelId, appCode);
        new Thread(unread).start();
    }

    /**
     * The stored row is looked up with the key its contact type uses. An existing type "1" row
     * only has its chat id refreshed, an existing type "3" row is left as is, and a missing row is
     * saved whole; the entry's messages are announced in all three cases.
     */
    private void saveChatInfoList(List<ChatInfoBean> chatInfos) {
        if (chatInfos == null || chatInfos.isEmpty()) {
            return;
        }

        for (ChatInfoBean info : chatInfos) {
            ChatInfoBean localSession = null;
            if ("1".equals(info.contactType)) {
                localSession = DBManager.queryChatInfo(context, info.currentUserId, info.contactId, info.channelId, info.appCode);
            } else if ("3".equals(info.contactType)) {
                localSession = DBManager.getChatInfo(context, info.currentUserId, info.contactId);
            }
            if (localSession != null) {
                if ("1".equals(localSession.contactType)) {
                    localSession.chatId = info.chatId;
                    ContentValues values = new ContentValues();
                    values.put("yx_chat_id", localSession.chatId);
                    DBManager.updateChatInfo(context, info.currentUserId, localSession.contactId, localSession.channelId, info.appCode, values);
                }
            } else {
                DBManager.saveChatInfo(context, info);
            }

            notifyTmpMsgs(info);
        }
    }

    /**
     * One message uses the single insert, two or more the list insert, and an empty or null list
     * writes nothing.
     */
    private void saveMessages(List<MsgEntity> newMessages) {
        if (newMessages == null || newMessages.isEmpty()) {
            return;
        }

        if (newMessages.size() == 1) {
            DBManager.insertMessage(context, newMessages.get(0));
        } else {
            DBManager.insertMessageList(context, newMessages);
        }
    }

    /**
     * The badge total is read from the group-chat database after this batch was saved; the
     * foreground service is refreshed only when its instance exists, but the EventBus MessageEvent
     * is posted either way.
     */
    private void notifyNewMessageCount(String userId, MsgEntity latestMsg) {
        int total = YXGroupChatDataBaseManager.getTotalCount(context);
        if (YunTaiBaseService.getInstance() != null) {
            YunTaiBaseService.getInstance().refreshForeground(total);
            YunTaiBaseService.getInstance().notifyScreenOn();
        }
        EventBus.getDefault().post(new MessageEvent(total));
    }

    /**
     * Runs asynchronously through GetOffLineMsgHttp; the listener stores only messages not already
     * present and shifts the earliest stored one so time order still holds.
     */
    private void requestOfflineMsg(final ConversationCreateEntity conversation, ChatInfoBean chatInfo) {
        GetOffLineMsgHttp.OnGetOfflineMsgResultListener listener = new GetOffLineMsgHttp.OnGetOfflineMsgResultListener() {
            @Override
            public void onSuccess(List<MsgEntity> messages) {
                if (messages == null || messages.isEmpty()) {
                    return;
                }
                YunTaiLog.logDebug(TAG, "_fun#doRequestOfflineMsg:onSuccess ");
                // Earliest time among the new messages, starting from the conversation time: with
                // a conversation time of 10000 and offline times 9500 and 9800, msgTime ends at
                // 9500.
                long msgTime = conversation.msgTime;
                List<MsgEntity> notRepeatMsgs = new ArrayList<MsgEntity>();
                for (MsgEntity message : messages) {
                    if (DBManager.queryMessageById(context, message.getMsgId()) != null) {
                        continue;
                    }
                    if (message.getMsgTime() < msgTime) {
                        msgTime = message.getMsgTime();
                    }
                    notRepeatMsgs.add(message);
                }
                MsgEntity lastMsgInfo = DBManager.queryFirstMessage(context, getUserId(), conversation.custNo, conversation.channelId, conversation.custAppCode);
                YunTaiLog.logInfo(TAG, "_fun#createWelcomeMsg:the lastMsgInfo is " + lastMsgInfo);
                // If the message returned by queryFirstMessage is later than that, it is moved
                // just before it: at 9990 it becomes 9497, so it still sorts ahead of the offline
                // messages.
                if (lastMsgInfo != null && lastMsgInfo.getMsgTime() > msgTime) {
                    ContentValues values = new ContentValues();
                    values.put("yx_msg_time", msgTime - 3L);
                    DBManager.updateMessageByMsgId(context, values, lastMsgInfo.getMsgId());
                }
                // Stored with one list insert, then each message is announced separately.
                DBManager.insertMessageList(context, notRepeatMsgs);
                boolean sendUnReadNotify = false;
                for (MsgEntity msg : notRepeatMsgs) {
                    YunTaiLog.logInfo(TAG, "NOTIFY MSG = " + msg);
                    ReceiveMsgEvent event = new ReceiveMsgEvent(MsgAction.ACTION_IN_NEW_MSG, msg.getMsgId());
                    event.setMsgEntity(msg);
                    EventNotifier.getInstance().notifyEvent(event);
                    // The unread update runs once, and only if some stored message is incoming and
                    // not of type 106.
                    if (msg.getMsgDirect() == 1 && !"106".equals(msg.getMsgType())) {
                        sendUnReadNotify = true;
                    }
                }
                if (sendUnReadNotify) {
                    notifyUnread(context, "1", conversation.custNo, conversation.channelId, conversation.custAppCode);
                }
            }

            @Override
            public void onFailed() {
                YunTaiLog.logDebug(TAG, "_fun#doRequestOfflineMsg:onFailed ");
            }
        };
        new GetOffLineMsgHttp(context, listener).requestOfflineMsgs(conversation.custNo, conversation.channelId, conversation.chatId, conversation.userId, conversation.custAppCode);
    }

    /**
     * Converts raw maps in order, reading the server's keys as they are, msgCentent included. Type
     * 150 entries produce no entity; the msgID in their content goes into the pending-cancel set.
     */
    private List<MsgEntity> convertToMsgEntities(String userId, List<Map<String, ?>> messageList) {
        List<MsgEntity> cancelList = new ArrayList<MsgEntity>();
        for (Map<String, ?> map : messageList) {
            String cancelMsgId;
            String msgType = (String) map.get("msgType");
            String extString = (String) map.get("showType");
            // Set when the showType JSON has bapp equal to 1; it becomes isShowTip, which lets
            // isInvalidNewMsg accept message types outside its known list.
            boolean isValidMsg = hasBappFlag(extString) ? true : false;
            if ("150".equals(msgType)) {
                cancelMsgId = "";
                String msgContent = (String) map.get("msgCentent");
                // A malformed cancel body only prints the stack trace, and an empty or missing
                // msgID adds nothing to the set.
                if (!TextUtils.isEmpty(msgContent)) {
                    try {
                        JSONObject jsonObject = new JSONObject(msgContent);
                        cancelMsgId = jsonObject.optString("msgID");
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                    if (!TextUtils.isEmpty(cancelMsgId)) {
                        MsgCancelHelper.addPendingCancel(cancelMsgId);
                    }
                }
                continue;
            }

            MsgEntity msg = new MsgEntity();
            msg.setCurrentUserId(userId);
            msg.setMsgId((String) map.get("msgID"));
            msg.setChatId((String) map.get("chatId"));
            msg.setChatType((String) map.get("chatType"));
            String content = (String) map.get("msgCentent");
            msg.setMsgType(msgType);
            msg.setCompanyId((String) map.get("companyId"));
            msg.setMsgTime(DataUtils.parseMillis((String) map.get("time")));
            msg.setChannelId((String) map.get("channelId"));
            msg.setDeviceType((String) map.get("deviceType"));
            msg.setIsShowTip(isValidMsg ? 1 : 0);
            // Fallback tip used when showTips is empty; it asks the user to upgrade to view this
            // message.
            msg.setShowTip(TextUtils.isEmpty((String) map.get("showTips")) ?
                    "[由于当前版本过低无法查看此消息，请升级至新版后查看]" :
                    (String) map.get("showTips"));
            String from = (String) map.get("from");
            String fappCode = (String) map.get("fappCode");
            String msgVersion;
            // Only a message from the current user sent with fappCode SNYT is outgoing: its
            // contact is "to", its app code tappCode and it counts as read. Anything else is
            // incoming from "from", with readState taken from "readed", where null counts as
            // unread; without that key readState keeps MsgEntity's default.
            if (userId.equals(from) && "SNYT".equals(fappCode)) {
                msg.setContactNo((String) map.get("to"));
                msgVersion = (String) map.get("msgVersion");
                msg.setMsgDirect(0);
                msg.setReadState(1);
                msg.setAppCode((String) map.get("tappCode"));
            } else {
                msg.setContactNo(from);
                msgVersion = (String) map.get("msgVersion");
                msg.setMsgDirect(1);
                if (map.containsKey("readed")) {
                    Boolean readed = (Boolean) map.get("readed");
                    if (readed == null) {
                        msg.setReadState(0);
                    } else {
                        msg.setReadState(readed ? 1 : 0);
                    }
                }
                msg.setAppCode((String) map.get("fappCode"));
            }

            // Parsed to a long here so onResponse can compare versions numerically when picking
            // the highest one.
            msg.setMsgVersion(StringUtils.parseLongSafe(msgVersion));

            // An empty app code defaults to SNYT for chat type "3" and to SNYG for any other chat
            // type, null included.
            if (TextUtils.isEmpty(msg.getAppCode())) {
                if ("3".equals(msg.getChatType())) {
                    msg.setAppCode("SNYT");
                } else {
                    msg.setAppCode("SNYG");
                }
            }

            // Types 101, 121 and 122 keep the raw content in msgContent1 and leave msgContent
            // unset; types 102 and 107 replace the content with localized strings, and 102 is also
            // marked read.
            if ("101".equals(msgType) || "121".equals(msgType) || "122".equals(msgType)) {
                msg.setMsgContent1(content);
            } else if ("102".equals(msgType)) {
                msg.setMsgContent(context.getString(R.string.send_invite));
                msg.setReadState(1);
            } else if ("107".equals(msgType)) {
                msg.setMsgContent(context.getString(R.string.window_shake));
            } else {
                msg.setMsgContent(content);
            }

            // Every converted message gets status 3, the same status buildSystemMsg gives locally
            // built ones.
            msg.setMsgStatus(3);
            msg.setMsgQuote((String) map.get("msgQuote"));

            // Chat type "3" messages drop their channel id; isInvalidNewMsg demands a channel only
            // for type "1", and type "3" chat rows are keyed without one.
            if ("3".equals(msg.getChatType())) {
                msg.setChannelId("");
            }
            cancelList.add(msg);
        }

        // Marking happens after the whole list is converted, so a cancel matches its message
        // whether it comes before or after it in the batch. A matched outgoing type 100 message
        // becomes 5003, any other match 229, both in isInvalidNewMsg's accepted list, and each
        // matched id leaves the set.
        if (!MsgCancelHelper.getPendingCancelIds().isEmpty()) {
            for (MsgEntity msgEntity : cancelList) {
                String msgId = msgEntity.getMsgId();
                if (MsgCancelHelper.isPendingCancel(msgId)) {
                    if ("100".equals(msgEntity.getMsgType())
                            && msgEntity.getMsgDirect() == 0) {
                        msgEntity.setMsgType("5003");
                    } else {
                        msgEntity.setMsgType("229");
                    }
                    MsgCancelHelper.removePendingCancel(msgId);
                }
            }
        }

        return cancelList;
    }

    /**
     * Only types 100 and 604 are passed to fetchGoodsShadowMsg; null is ignored.
     */
    private void showMsgNotice(MsgEntity msgEntity) {
        if (msgEntity != null && ("100".equals(msgEntity.getMsgType()) || "604".equals(msgEntity.getMsgType()))) {
            CommonUtil.fetchGoodsShadowMsg(msgEntity, context);
        }
    }

    /**
     * chatFlag "3" stops all handling. Otherwise the steps run in order: refresh the chat row,
     * clear type 227 messages, insert welcome messages, check the access URL, request the order
     * card, drop old evaluation data, announce and cache the conversation, add a transfer message
     * for flag "2", then fetch customer info.
     */
    private void handleConversationCreate(final ConversationCreateEntity conversation, String fromSource) {
        if (String.valueOf(3).equals(conversation.chatFlag)) {
            YunTaiLog.logInfo(TAG, "_fun#response:the session is conflict");
            return;
        }

        updateLocalChatInfo(conversation);
        YunTaiLog.logInfo(TAG, "_fun#handleLike0004:conversation = " + conversation);

        // The type 227 rows are read before deletion so each removed message can be sent in a
        // TrackOrderMsgEvent of track type 5, with custNo as the order id.
        List<MsgEntity> trackOrderList = DBManager.queryMessagesByContact(context, conversation.custNo, "227");
        DBManager.deleteTrackOrderMessagesByType(context, conversation.custNo, "227");
        if (trackOrderList != null && trackOrderList.size() > 0) {
            for (int i = 0; i < trackOrderList.size(); i++) {
                TrackOrderMsgEvent event = new TrackOrderMsgEvent(MsgAction.ACTION_TRACK_ORDER_MSG, UUID.randomUUID().toString());
                event.setOrderId(conversation.custNo);
                event.setTrackOrderType(5);
                event.setMsgEntity(trackOrderList.get(i));
                EventNotifier.getInstance().notifyEvent(event);
            }
        }

        // Clears the chat's track state once no typed messages remain, the same reset
        // handleTrackOrderMsg performs.
        int typedNum = DBManager.countTypedMessages(context, conversation.userId, conversation.custNo, conversation.channelId, conversation.custAppCode);
        if (typedNum <= 0) {
            ContentValues values = new ContentValues();
            values.put("yx_chat_track_state", 0);
            DBManager.updateChatInfo(context, conversation.userId, conversation.custNo, conversation.channelId, conversation.custAppCode, values);
        }

        // Timestamps step back from msgTime so these entries sort before the conversation start:
        // with msgTime 50000 the first stored message moves to 48998 if later, the company welcome
        // takes 48999, the user welcome and order card 49000, and the access-URL message 49001.
        createWelcomeMsg(conversation, fromSource);

        sendAccessUrlMsg(conversation);

        createOrderCard(conversation);

        // Runs after the welcome messages, deleting the contact's evaluation record and its type
        // 102 and 106 messages.
        cleanupConversationData(conversation);

        // The event carries the conversation after sendAccessUrlMsg may have cut the query string
        // from accessUrl.
        ConversationEvent event = new ConversationEvent(MsgAction.ACTION_IN_CONVERSATION_CREATE, UUID.randomUUID().toString(), conversation);
        EventNotifier.getInstance().notifyEvent(event);

        CurrentChatInfoCache.getInstance().putCurrentChat(conversation);

        // For a transfer, the first stored message is moved to one millisecond before the
        // conversation time when needed, so the type 224 transfer message inserted at that time
        // comes after it; msgContent1 holds the previous chat id.
        if (String.valueOf(2).equals(conversation.chatFlag)) {//转移
            MsgEntity first = DBManager.queryFirstMessage(context, getUserId(),
                    conversation.custNo, conversation.channelId, conversation.custAppCode);
            if (first != null && first.getMsgTime() >= conversation.msgTime) {
                ContentValues values = new ContentValues();
                values.put("yx_msg_time", conversation.msgTime - 1L);
                DBManager.updateMessageByMsgId(context, values, first.getMsgId());
            }
            MsgEntity transfer = new MsgEntity();
            transfer.setMsgTime(conversation.msgTime);
            if (!TextUtils.isEmpty(conversation.preUserName)) {
                // The text tells the user a conversation transfer was received, naming the
                // previous agent when preUserName is present.
                transfer.setMsgContent("已接收" + conversation.preUserName + "的会话转移 查看会话详情");
            } else {
                transfer.setMsgContent("已接收会话转移 查看会话详情");
            }
            transfer.setMsgContent1(conversation.preChatID);
            transfer.setChatId(conversation.chatId);
            transfer.setChannelId(conversation.channelId);
            transfer.setContactNo(conversation.custNo);
            transfer.setCurrentUserId(getUserId());
            transfer.setAppCode(TextUtils.isEmpty(conversation.custAppCode) ?
                    "SNYG" : conversation.custAppCode);
            transfer.setChatType("1");
            transfer.setMsgType("224");
            transfer.setReadState(0);
            transfer.setMsgStatus(3);
            transfer.setCompanyId(conversation.companyId);
            transfer.setMsgDirect(1);
            transfer.setCurrentUserId(getUserId());
            transfer.setMsgTransferHeaderUrl(conversation.userPIC);
            DBManager.insertMessage(context, transfer);

            // Static flag on YunTaiChatBaseActivity, set in this class only on this transfer path.
            YunTaiChatBaseActivity.pendingTransferChat = true;

            ReceiveMsgEvent receiveMsgEvent = new ReceiveMsgEvent(MsgAction.ACTION_IN_NEW_MSG, transfer.getMsgId());
            receiveMsgEvent.setMsgEntity(transfer);
            EventNotifier.getInstance().notifyEvent(receiveMsgEvent);

            // The unread runnable runs synchronously on the current thread here, unlike
            // notifyUnread, which starts a new thread.
            MsgUnreadRunnable unreadRunnable = new MsgUnreadRunnable(context, 1,
                    "1", conversation.custNo,
                    conversation.channelId, conversation.custAppCode);
            unreadRunnable.run();
        } else if (String.valueOf(4).equals(conversation.chatFlag)) {
            // Flag "4" conversations are also cached as offline chats, in addition to the
            // current-chat entry stored above.
            CurrentChatInfoCache.getInstance().putOfflineChat(conversation);
        }

        // Read before the request so a failed lookup can still build the chat row from stored
        // info; if the lookup fails and nothing is stored, no chat row is written and no offline
        // messages are requested.
        final CustomInfo localCustomInfo = DBManager.queryContactInfo(context, conversation.custNo);
        YunTaiLog.logInfo(TAG, "localCustomInfo = " + localCustomInfo);
        GetCustInfoHttp.OnGetCustInfoListener listener = new GetCustInfoHttp.OnGetCustInfoListener() {

            @Override
            public void onSuccess(CustInfoResp custInfo) {
                YunTaiLog.logInfo(TAG, "GetCustInfoHttp : success custInfo = " + custInfo);
                // A successful reply stores the customer with custNike as both name and nickname,
                // then builds the chat row; a null reply does nothing.
                if (custInfo != null) {
                    CustomInfo customInfo = new CustomInfo();
                    customInfo.contactPortraitUrl = custInfo.custIcon;
                    customInfo.contactId = custInfo.custNum;
                    customInfo.name = customInfo.contactNickname = custInfo.custNike;
                    customInfo.account = custInfo.custId;
                    DBManager.insertCustomInfo(context, customInfo);
                    createNewChatInfo(conversation, customInfo);
                }
            }

            @Override
            public void onFailed() {
                YunTaiLog.logInfo(TAG, "GetCustInfoHttp : failed ");
                if (localCustomInfo != null) {
                    createNewChatInfo(conversation, localCustomInfo);
                }
            }
        };

        // The lookup is keyed by the session id and the conversation's chat id.
        new GetCustInfoHttp(context, listener).getCustInfo(getSessionId(), conversation.chatId);
    }

    /**
     * A message is valid only if its type is in the known list or its isShowTip is non-zero, it
     * has a channel id when its chat type is "1", and it has a contact number. The last two
     * failures are reported to LogStatisticsUtils, while an unknown type is dropped silently; type
     * 999 with isShowTip 1, chat type "3" and a contact passes.
     */
    private boolean isInvalidNewMsg(MsgEntity msgEntity) {
        if ("101".equals(msgEntity.getMsgType()) || "100".equals(msgEntity.getMsgType())
                || "121".equals(msgEntity.getMsgType()) || "122".equals(msgEntity.getMsgType())
                || "105".equals(msgEntity.getMsgType()) || "110".equals(msgEntity.getMsgType())
                || "107".equals(msgEntity.getMsgType()) || "131".equals(msgEntity.getMsgType())
                || "106".equals(msgEntity.getMsgType()) || "102".equals(msgEntity.getMsgType())
                || "135".equals(msgEntity.getMsgType()) || "150".equals(msgEntity.getMsgType())
                || "300".equals(msgEntity.getMsgType()) || "301".equals(msgEntity.getMsgType())
                || "229".equals(msgEntity.getMsgType()) || "5003".equals(msgEntity.getMsgType())
                || "509".equals(msgEntity.getMsgType()) || "601".equals(msgEntity.getMsgType())
                || "507".equals(msgEntity.getMsgType()) || "604".equals(msgEntity.getMsgType())
                || "311".equals(msgEntity.getMsgType())
                || msgEntity.getIsShowTip() != 0) {
            // 已知消息类型
        } else {
            return true;
        }

        if (TextUtils.isEmpty(msgEntity.getChannelId())
                && "1".equals(msgEntity.getChatType())) {
            LogStatisticsUtils.logStatisticsFail(context, "云信接收消息", "", "EB3", "New Message No ChannelId");
            return true;
        }

        if (TextUtils.isEmpty(msgEntity.getContactNo())) {
            LogStatisticsUtils.logStatisticsFail(context, "云信接收消息", "", "EB3", "New Message No contactNo");
            return true;
        }

        return false;
    }

    /**
     * Returns true once a transfer-control type has been handed to TransferTimerBusiness, and for
     * type 128, which is consumed with no action; false lets the caller continue.
     */
    private boolean handleTransferMsg(MsgEntity msgEntity) {
        if ("124".equals(msgEntity.getMsgType())) {
            TransferTimerBusiness.getInstance().sendReceiveTransfer(context, msgEntity);
            return true;
        } else if ("127".equals(msgEntity.getMsgType())) {
            TransferTimerBusiness.getInstance().onTransferRejected(context, msgEntity);
            return true;
        } else if ("126".equals(msgEntity.getMsgType())) {
            TransferTimerBusiness.getInstance().onTransferReceived(context, msgEntity);
            return true;
        } else if ("125".equals(msgEntity.getMsgType())) {
            TransferTimerBusiness.getInstance().handleTransferRequest(context, msgEntity);
            return true;
        } else if ("112".equals(msgEntity.getMsgType())) {
            TransferTimerBusiness.getInstance().handleConversationClose(context, msgEntity);
            return true;
        } else if ("128".equals(msgEntity.getMsgType())) {
            //无需处理，直接消费
            return true;
        }
        return false;
    }

    /**
     * True only when showType is a JSON object whose bapp reads as 1 through optInt, which also
     * accepts the string "1" or 1.0; empty input, malformed JSON or any other thrown error gives
     * false.
     */
    private boolean hasBappFlag(String extJson) {
        if (TextUtils.isEmpty(extJson)) {
            return false;
        }
        try {
            JSONObject jsonObject = new JSONObject(extJson);
            if (jsonObject.has("bapp") && jsonObject.optInt("bapp") == 1) {
                return true;
            }
        } catch (Throwable t) {

        }
        return false;
    }

    /**
     * A single message is sent as one ReceiveMsgEvent; with more, all but the last go out together
     * in one BatchReceiveMsgEvent carrying the chat info, then the last as its own
     * ReceiveMsgEvent. With three messages the batch holds the first two. Each message also goes
     * through showMsgNotice.
     */
    private void notifyTmpMsgs(ChatInfoBean info) {
        List<MsgEntity> messages = info == null ? null : info.tmpMsgList;
        if (messages == null || messages.isEmpty()) {
            return;
        }

        int length = messages.size();
        if (length > 0) {
            MsgEntity latestMsg = messages.get(length - 1);
            if (length == 1) {
                ReceiveMsgEvent event = new ReceiveMsgEvent(MsgAction.ACTION_IN_NEW_MSG, latestMsg.getMsgId());
                event.setMsgEntity(latestMsg);
                EventNotifier.getInstance().notifyEvent(event);
                showMsgNotice(latestMsg);
            } else {
                List<MsgEntity> tempList = new ArrayList<MsgEntity>();
                for (int i = 0; i < length - 1; i++) {
                    tempList.add(messages.get(i));
                    showMsgNotice(messages.get(i));
                }
                BatchReceiveMsgEvent batchReceiveMsgEvent = new BatchReceiveMsgEvent(MsgAction.ACTION_IN_BATCH_NEW_MSG, UUID.randomUUID().toString());
                batchReceiveMsgEvent.setMsgList(tempList);
                batchReceiveMsgEvent.setChatInfo(info);
                EventNotifier.getInstance().notifyEvent(batchReceiveMsgEvent);

                ReceiveMsgEvent event = new ReceiveMsgEvent(MsgAction.ACTION_IN_NEW_MSG, latestMsg.getMsgId());
                event.setMsgEntity(latestMsg);
                EventNotifier.getInstance().notifyEvent(event);
                showMsgNotice(latestMsg);
            }
        }
    }

    /**
     * The remarks name comes from the contact row, or, when there is none, from the separate
     * remarks-name lookup; an empty result falls back to the customer's nickname. The chat row
     * keyed by user, contact, channel and app code is then created with chat state 1, or updated
     * with the new chat id and name.
     */
    private void checkChatInfoExist(CustomInfo customInfo, ChatInfoBean chatInfo) {
        if (customInfo == null || chatInfo == null) {
            YunTaiLog.logInfo(TAG, "_fun#checkChatInfoExist: invalid customer info");
            return;
        }

        ContactBean contact = DBManager.queryContact(context, chatInfo.currentUserId, chatInfo.contactId, chatInfo.appCode);
        String contactRemarksName = contact == null ? "" : contact.getRemarksName();
        if (contact == null) {
            contactRemarksName = DBManager.queryContactRemarksName(context, chatInfo.currentUserId, chatInfo.contactId, chatInfo.appCode);
        }
        ChatInfoBean local = DBManager.queryChatInfo(context, chatInfo.currentUserId, chatInfo.contactId, chatInfo.channelId, chatInfo.appCode);
        if (local == null) {
            ChatInfoBean session = new ChatInfoBean();
            session.currentUserId = chatInfo.currentUserId;
            session.contactId = chatInfo.contactId;
            session.draftContent = "";
            session.chatId = chatInfo.chatId;
            session.appCode = chatInfo.appCode;
            session.contactType = chatInfo.contactType;
            session.contactRemarksName = TextUtils.isEmpty(contactRemarksName) ? customInfo.contactNickname : contactRemarksName;
            session.channelId = chatInfo.channelId;
            session.chatState = 1;
            DBManager.saveChatInfo(context, session);
        } else {
            local.contactRemarksName = TextUtils.isEmpty(contactRemarksName) ? customInfo.contactNickname : contactRemarksName;
            local.chatId = chatInfo.chatId;
            ContentValues values = new ContentValues();
            values.put("yx_chat_id", local.chatId);
            values.put("yx_contact_remarks_name", local.contactRemarksName);
            DBManager.updateChatInfo(context, chatInfo.currentUserId, chatInfo.contactId, chatInfo.channelId, chatInfo.appCode, values);
        }
    }

    /**
     * Only an existing row is touched, taking the conversation's chat id; a missing row is left
     * for createNewChatInfo to create after the customer lookup.
     */
    private void updateLocalChatInfo(ConversationCreateEntity conversation) {
        ChatInfoBean localSession = DBManager.queryChatInfo(context, conversation.userId, conversation.custNo, conversation.channelId, conversation.custAppCode);
        if (localSession == null) {
            return;
        }
        localSession.chatId = conversation.chatId;
        ContentValues values = new ContentValues();
        values.put("yx_chat_id", localSession.chatId);
        DBManager.updateChatInfo(context, getUserId(), localSession.contactId, localSession.channelId, localSession.appCode, values);
        YunTaiLog.logInfo(TAG, "_fun#response:updateLocalChatInfoWhenExist = " + localSession);
    }

    /**
     * Type "3" rows are keyed by user and contact only, saved with an empty channel id and named
     * from customInfo.name with no remarks lookup; an existing row only has its name updated.
     */
    private void checkPointChatInfoExist(CustomInfo customInfo, ChatInfoBean chatInfo) {
        if (customInfo == null || chatInfo == null) {
            YunTaiLog.logInfo(TAG, "_fun#checkPointChatInfoExist: invalid customer info or chat info");
            return;
        }

        ChatInfoBean localSession = DBManager.getChatInfo(context, chatInfo.currentUserId, chatInfo.contactId);
        YunTaiLog.logInfo(TAG, "_fun#checkPointChatInfoExist: contact id = " + chatInfo.contactId + ", localChatInfo = " + localSession);
        if (localSession == null) {
            ChatInfoBean session = new ChatInfoBean();
            session.currentUserId = chatInfo.currentUserId;
            session.contactId = chatInfo.contactId;
            session.draftContent = "";
            session.chatId = chatInfo.chatId;
            session.appCode = chatInfo.appCode;
            session.contactType = chatInfo.contactType;
            session.contactRemarksName = customInfo.name;
            session.channelId = "";
            session.chatState = 1;
            DBManager.saveChatInfo(context, session);
        } else {
            localSession.contactRemarksName = customInfo.name;
            ContentValues values = new ContentValues();
            values.put("yx_contact_remarks_name", localSession.contactRemarksName);
            DBManager.updateChatInfoByContact(context, chatInfo.currentUserId, chatInfo.contactId, values);
        }
    }

    /**
     * Builds an unsaved chat entry keyed like the message: contact type from chat type, chat state
     * 1 and an empty draft.
     */
    private ChatInfoBean buildChatInfo(MsgEntity msgEntity) {
        if (msgEntity == null) {
            return null;
        }

        ChatInfoBean session = new ChatInfoBean();
        session.currentUserId = msgEntity.getCurrentUserId();
        session.contactId = msgEntity.getContactNo();
        session.draftContent = "";
        session.chatId = msgEntity.getChatId();
        session.appCode = msgEntity.getAppCode();
        session.contactType = msgEntity.getChatType();
        session.channelId = msgEntity.getChannelId();
        session.chatState = 1;
        return session;
    }

    /**
     * Builds a local outgoing, read message with status 3 and chat type "1", sent from the
     * logged-in user; callers overwrite content and direction when the server supplied the
     * content.
     */
    private MsgEntity buildSystemMsg(String custNo, String channelId, String chatId, String accessUrl, String companyId, long msgTime, String msgType, String custAppCode) {
        MsgEntity entity = new MsgEntity();
        entity.setFrom(getUserId());
        entity.setTo(custNo);
        entity.setMsgTime(msgTime);
        entity.setMsgContent(accessUrl);
        entity.setMsgContent1("");
        entity.setChatId(chatId);
        entity.setChannelId(channelId);
        entity.setContactNo(custNo);
        entity.setAppCode(TextUtils.isEmpty(custAppCode) ? "SNYG" : custAppCode);
        entity.setChatType("1");
        entity.setMsgType(msgType);
        entity.setReadState(1);
        entity.setMsgStatus(3);
        entity.setCompanyId(companyId);
        entity.setMsgDirect(0);
        entity.setCurrentUserId(getUserId());
        return entity;
    }

    /**
     * accessUrl wins over accessSource when both begin with "http". The message is built but not
     * inserted; it is only passed to fetchGoodsShadowMsg when CommonUtil.isSpecialMsg accepts it.
     */
    private void sendAccessUrlMsg(ConversationCreateEntity conversation) {
        if (!TextUtils.isEmpty(conversation.accessUrl) && conversation.accessUrl.startsWith("http")) {
            MsgEntity addressMsg = buildSystemMsg(conversation.custNo, conversation.channelId,
                    conversation.chatId, conversation.userWelcome, conversation.companyId,
                    conversation.msgTime - 999, "100", conversation.custAppCode);
            if (YunTaiBaseService.getInstance() != null) {
                if (YunTaiBaseService.getInstance().getUserInfo() != null) {
                    // When the user's storeFlag is "1", the query string is cut from accessUrl on
                    // the conversation itself: a value ending in "/item?id=7" keeps only the part
                    // up to "/item", and this shortened value travels on with the conversation.
                    if ("1".equals(YunTaiBaseService.getInstance().getUserInfo().storeFlag) && conversation.accessUrl.contains("?")) {
                        conversation.accessUrl = conversation.accessUrl.substring(0, conversation.accessUrl.indexOf("?"));
                    }
                }
            }
            addressMsg.setMsgContent(conversation.accessUrl);
            addressMsg.setMsgContent1(conversation.cityCode);
            addressMsg.setMsgDirect(1);
            if (CommonUtil.isSpecialMsg(addressMsg)) {
                CommonUtil.fetchGoodsShadowMsg(addressMsg, context);
            }
        } else if (!TextUtils.isEmpty(conversation.accessSource) && conversation.accessSource.startsWith("http")) {
            MsgEntity addressMsg = buildSystemMsg(conversation.custNo, conversation.channelId,
                    conversation.chatId, conversation.userWelcome, conversation.companyId,
                    conversation.msgTime - 999, "100", conversation.custAppCode);
            addressMsg.setMsgContent(conversation.accessSource);
            addressMsg.setMsgContent1(conversation.cityCode);
            addressMsg.setMsgDirect(1);
            if (CommonUtil.isSpecialMsg(addressMsg)) {
                CommonUtil.fetchGoodsShadowMsg(addressMsg, context);
            }
        }
    }

    /**
     * Called from the customer-info callbacks. It refreshes the contact's portrait and name when a
     * contact row exists, then creates or updates the type "1" chat row with chat state 1, the
     * conversation's chat id and area, and a name chosen as remarks name, else nickname, else
     * name. Then it announces a transfer for flag "2", requests offline messages and sends a
     * LocalChatInfoEvent marked as coming from conversation creation.
     */
    private void createNewChatInfo(ConversationCreateEntity conversation, CustomInfo customInfo) {
        ChatInfoBean localSession = DBManager.queryChatInfo(context, conversation.userId, conversation.custNo, conversation.channelId, conversation.custAppCode);
        ContactBean contactBean = DBManager.queryContact(context, getUserId(), conversation.custNo, conversation.custAppCode);
        YunTaiLog.logInfo(TAG, "_fun#createNewChatInfo:localSession = " + localSession);
        YunTaiLog.logInfo(TAG, "_fun#createNewChatInfo:contactBean = " + contactBean);
        String remarksName = contactBean == null ? "" : contactBean.getRemarksName();
        if (contactBean == null) {
            remarksName = DBManager.queryContactRemarksName(context, conversation.userId, conversation.custNo, conversation.custAppCode);
            YunTaiLog.logInfo(TAG, "_fun#createNewChatInfo: remarksName = " + remarksName);
        } else {
            contactBean.setPortraitUrl(customInfo.contactPortraitUrl);
            contactBean.setNickName(customInfo.name);
            DBManager.updateContactFromBean(context, contactBean);
        }
        if (localSession == null) {
            localSession = new ChatInfoBean();
            localSession.currentUserId = getUserId();
            localSession.draftContent = "";
            localSession.contactId = conversation.custNo;
            localSession.chatId = conversation.chatId;
            String name = TextUtils.isEmpty(customInfo.contactNickname) ? customInfo.name : customInfo.contactNickname;
            localSession.contactRemarksName = TextUtils.isEmpty(remarksName) ? name : remarksName;
            localSession.appCode = conversation.custAppCode;
            localSession.contactType = "1";
            localSession.channelId = conversation.channelId;
            localSession.chatState = 1;
            localSession.visitArea = conversation.custArea;
            YunTaiLog.logInfo(TAG, "_fun#createNewChatInfo:new localSession = " + localSession);
            DBManager.saveChatInfo(context, localSession);
        } else {
            localSession.chatState = 1;
            localSession.chatId = conversation.chatId;
            String name = TextUtils.isEmpty(customInfo.contactNickname) ? customInfo.name : customInfo.contactNickname;
            localSession.contactRemarksName = TextUtils.isEmpty(remarksName) ? name : remarksName;
            localSession.visitArea = conversation.custArea;
            ContentValues values = new ContentValues();
            values.put("yx_chat_id", localSession.chatId);
            values.put("yx_contact_type", "1");
            values.put("yx_chat_state", localSession.chatState);
            values.put("yx_contact_remarks_name", localSession.contactRemarksName);
            values.put("yx_visit_area", localSession.visitArea);
            // The update is keyed by the stored row's own contact, channel and app code.
            DBManager.updateChatInfo(context, getUserId(), localSession.contactId, localSession.channelId, localSession.appCode, values);
            YunTaiLog.logInfo(TAG, "_fun#response:updateChatInfoByContentValues = " + localSession);
        }
        if (String.valueOf(2).equals(conversation.chatFlag)) {
            ConversationTranSussesEvent event =
                    new ConversationTranSussesEvent(MsgAction.ACTION_IN_TRANSFER_JUMP, UUID.randomUUID().toString());
            event.setChatInfo(localSession);
            EventNotifier.getInstance().notifyEvent(event);
        }
        requestOfflineMsg(conversation, localSession);

        LocalChatInfoEvent event = new LocalChatInfoEvent(MsgAction.ACTION_IN_LOCAL_CHAT_INFO, UUID.randomUUID().toString());
        event.setChatInfo(localSession);
        event.setFromConversationCreate(true);
        EventNotifier.getInstance().notifyEvent(event);
    }

    /**
     * Runs only when the conversation has an order number. On success the server content is stored
     * as an incoming type 131 message at msgTime minus 1000, the same time as the user welcome,
     * and announced; failure only logs.
     */
    private void createOrderCard(final ConversationCreateEntity conversation) {
        if (!TextUtils.isEmpty(conversation.orderNo)) {
            CheckOrderCardHttp.OnGetOrderListListener orderListListener = new CheckOrderCardHttp.OnGetOrderListListener() {
                @Override
                public void onSuccess(String content) {
                    YunTaiLog.logInfo(TAG, "createOrderCard : success " + content);
                    MsgEntity orderMsg = buildSystemMsg(conversation.custNo, conversation.channelId,
                            conversation.chatId, conversation.userWelcome, conversation.companyId,
                            conversation.msgTime - 1000, "131", conversation.custAppCode);
                    orderMsg.setMsgContent(content);
                    orderMsg.setMsgDirect(1);
                    DBManager.insertMessage(context, orderMsg);
                    ReceiveMsgEvent event = new ReceiveMsgEvent(MsgAction.ACTION_IN_NEW_MSG, orderMsg.getMsgId());
                    event.setMsgEntity(orderMsg);
                    EventNotifier.getInstance().notifyEvent(event);
                }

                @Override
                public void onFailed() {
                    YunTaiLog.logInfo(TAG, "createOrderCard : failed ");
                }
            };
            CheckOrderCardHttp checkOrderCardHttp = new CheckOrderCardHttp(orderListListener);
            checkOrderCardHttp.checkOrderCard(context, conversation.custNo, conversation.companyId,
                    getSessionId(), conversation.orderNo, conversation.chatId,
                    DataUtils.formatMillisTimestamp(conversation.msgTime));
        }
    }

    /**
     * 调整已有消息时间并创建欢迎语消息
     */
    private void createWelcomeMsg(final ConversationCreateEntity conversation, String fromSource) {
        // The first stored message moves to msgTime minus 1002 only when it is later than that,
        // keeping it ahead of the welcome messages. Both welcomes are skipped when fromSource is
        // SNYT, and each is skipped when its text is empty; the company welcome at minus 1001
        // sorts before the user welcome at minus 1000.
        MsgEntity lastMsgInfo = DBManager.queryFirstMessage(context, getUserId(),
                conversation.custNo, conversation.channelId, conversation.custAppCode);
        YunTaiLog.logInfo(TAG, "_fun#createWelcomeMsg:the lastMsgInfo is " + lastMsgInfo);
        if (lastMsgInfo != null && lastMsgInfo.getMsgTime() > conversation.msgTime - 1002) {
            ContentValues values = new ContentValues();
            values.put("yx_msg_time", conversation.msgTime - 1002L);
            DBManager.updateMessageByMsgId(context, values, lastMsgInfo.getMsgId());
        }
        if (!"SNYT".equals(fromSource)) {
            if (!TextUtils.isEmpty(conversation.companyWelcome)) {
                MsgEntity msgInfo = buildSystemMsg(conversation.custNo, conversation.channelId,
                        conversation.chatId, conversation.companyWelcome, conversation.companyId,
                        conversation.msgTime - 1001, "100", conversation.custAppCode);
                DBManager.insertMessage(context, msgInfo);
                ReceiveMsgEvent event = new ReceiveMsgEvent(MsgAction.ACTION_IN_NEW_MSG, msgInfo.getMsgId());
                event.setMsgEntity(msgInfo);
                EventNotifier.getInstance().notifyEvent(event);
            }

            if (!TextUtils.isEmpty(conversation.userWelcome)) {
                MsgEntity msgInfo = buildSystemMsg(conversation.custNo, conversation.channelId,
                        conversation.chatId, conversation.userWelcome, conversation.companyId,
                        conversation.msgTime - 1000, "100", conversation.custAppCode);
                DBManager.insertMessage(context, msgInfo);
                ReceiveMsgEvent event = new ReceiveMsgEvent(MsgAction.ACTION_IN_NEW_MSG, msgInfo.getMsgId());
                event.setMsgEntity(msgInfo);
                EventNotifier.getInstance().notifyEvent(event);
            }
        }
    }

    /**
     * Deletes, by user, channel, app code and contact, the evaluation record, and by user, contact
     * and app code, the type 102 and 106 messages, so a new conversation starts without earlier
     * evaluation state.
     */
    private void cleanupConversationData(ConversationCreateEntity conversation) {
        DBManager.deleteChatEvaluate(context, conversation.userId, conversation.channelId, conversation.custAppCode, conversation.custNo);
        DBManager.deleteMessagesByMsgType(context, conversation.userId, conversation.custNo, conversation.custAppCode, "102", "106");
    }

    /**
     * 处理物流消息
     *
     * @param msgEntity
     */
    public void handleTrackOrderMsg(MsgEntity msgEntity){

        // The tip type passed to the query is "100" only for orders whose status is 未支付 (unpaid)
        // and "300" for any other status. The matching type 227 tip is read before it is deleted,
        // and the event carries it even when none was found. Exceptions are caught here, so a bad
        // payload does not abort onResponse's loop.
        try {
            TrackOrderInfoEntity trackOrderInfoEntity = TrackOrderUtil.parseTrackOrder(msgEntity.getMsgContent());
            if (trackOrderInfoEntity != null) {
                TrackOrderInfoItemEntity orderInfoBean = trackOrderInfoEntity.getOrderInfo();
                String type = "100";
                if (!"未支付".equals(orderInfoBean.getOrderStatus())) {
                    type = "300";
                }
                String orderId = TrackOrderUtil.getTrackString(orderInfoBean.getOrderNo());
                MsgEntity tipMsg = DBManager.queryTrackOrderTipMessage(context, YunTaiBaseService.getInstance().getUserInfo().userID, msgEntity.getContactNo(), orderId, type, "227");
                DBManager.deleteTrackOrderMessageByContact(context, msgEntity.getContactNo(), orderId, type, "227");
                TrackOrderMsgEvent event = new TrackOrderMsgEvent(MsgAction.ACTION_TRACK_ORDER_MSG, UUID.randomUUID().toString());
                event.setOrderId(orderId);
                event.setTrackOrderType(5);
                event.setMsgEntity(tipMsg);
                EventNotifier.getInstance().notifyEvent(event);
                //更新会话对应列表的物流提示状态
                int typedNum = DBManager.countTypedMessages(context, YunTaiBaseService.getInstance().getUserInfo().userID, msgEntity.getContactNo(), msgEntity.getChannelId(), msgEntity.getAppCode());
                if (typedNum <= 0) {
                    ContentValues values = new ContentValues();
                    values.put("yx_chat_track_state", 0);
                    DBManager.updateChatInfo(context, YunTaiBaseService.getInstance().getUserInfo().userID, msgEntity.getContactNo(), msgEntity.getChannelId(), msgEntity.getAppCode(), values);
                }

            }
        }catch (Exception e){
            e.printStackTrace();
        }
    }

    /**
     * For type 106 the content depends on the stored record: a count above 0 gives the modify
     * text, otherwise the complete text, and the message is marked read. With a stored record,
     * type 102 keeps state 1 and turns any other state into 2, while other types raise the count
     * by one, 2 becoming 3. Without one, type 102 creates state 1 and type 106 creates state 2
     * with count 1.
     */
    public void updateEvaluateState(MsgEntity msgEntity) {
        try {
            ChatEvaluateEntity evaluateEntity = DBManager.queryChatEvaluate(context,
                    msgEntity.getCurrentUserId(), msgEntity.getChannelId(), msgEntity.getAppCode(),
                    msgEntity.getContactNo(), msgEntity.getChatId());
            if ("106".equals(msgEntity.getMsgType())) {
                if (evaluateEntity != null && evaluateEntity.evaluateCount > 0) {
                    msgEntity.setMsgContent(context.getString(R.string.evaluation_complete_modify));
                } else {
                    msgEntity.setMsgContent(context.getString(R.string.evaluation_complete));
                }
                msgEntity.setReadState(1);
            }
            if (evaluateEntity != null) {
                ContentValues values = new ContentValues();
                if ("102".equals(msgEntity.getMsgType())) {
                    if (1 == evaluateEntity.evaluateState) {
                        values.put("yx_evaluate_state", 1);
                    } else {
                        values.put("yx_evaluate_state", 2);
                    }
                } else {
                    values.put("yx_evaluate_count", ++evaluateEntity.evaluateCount);
                }
                DBManager.updateChatEvaluate(context, msgEntity.getCurrentUserId(), msgEntity.getChannelId(), msgEntity.getAppCode(), msgEntity.getContactNo(), values);
            } else {
                ChatEvaluateEntity tmp = new ChatEvaluateEntity();
                if ("102".equals(msgEntity.getMsgType())) {
                    tmp.evaluateState = 1;
                } else {
                    tmp.evaluateState = 2;
                    tmp.evaluateCount = 1;
                }
                tmp.appCode = msgEntity.getAppCode();
                tmp.channelId = msgEntity.getChannelId();
                tmp.chatId = msgEntity.getChatId();
                tmp.contactId = msgEntity.getContactNo();
                tmp.userId = msgEntity.getCurrentUserId();
                DBManager.saveChatEvaluate(context, tmp);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

}
