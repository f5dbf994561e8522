/*
 * Keeps a process-wide list of pending conversation transfers with per-second countdowns. It also
 * turns incoming transfer, cancel, accept, reject and close messages into database updates, system
 * notice messages and app events. A single instance owns a Handler whose ticks call
 * refreshTransferList, which decrements every entry, drops expired ones and posts a
 * TransferChangeEvent each second while the list is non-empty. handleTransferRequest either
 * records a cancellation locally or starts a chat-info HTTP request whose success reply comes back
 * through the same Handler to handleCancelResponse. Those two steps share the context,
 * currentTransfer and currentMsg fields, so only the latest request's state is kept.
 */
package com.mivaro.yuntai.chat.im.biz;

import android.annotation.SuppressLint;
import android.content.ContentValues;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.text.TextUtils;
import android.widget.Toast;

import com.mivaro.yuntai.chat.YunTaiBaseService;
import com.mivaro.yuntai.chat.config.YunTaiChatConfig;
import com.mivaro.yuntai.chat.im.ChatManager;
import com.mivaro.yuntai.chat.im.MessageConstant;
import com.mivaro.yuntai.chat.im.biz.impl.CurrentChatInfoCache;
import com.mivaro.yuntai.chat.im.event.EventNotifier;
import com.mivaro.yuntai.chat.im.event.MsgAction;
import com.mivaro.yuntai.chat.im.event.ReceiveMsgEvent;
import com.mivaro.yuntai.chat.im.event.TransferChangeEvent;
import com.mivaro.yuntai.chat.model.ChatInfoBean;
import com.mivaro.yuntai.chat.model.ContactBean;
import com.mivaro.yuntai.chat.model.ConversationCreateEntity;
import com.mivaro.yuntai.chat.model.CustomInfo;
import com.mivaro.yuntai.chat.model.MsgEntity;
import com.mivaro.yuntai.chat.model.TransferEntity;
import com.mivaro.yuntai.chat.model.user.YunTaiUserInfo;
import com.mivaro.yuntai.chat.network.http.request.GetChatInfoHttp;
import com.mivaro.yuntai.chat.provider.DBManager;
import com.mivaro.yuntai.chat.thread.runnable.MsgUnreadRunnable;
import com.mivaro.yuntai.chat.utils.YunTaiLog;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.UUID;

import org.json.JSONObject;

/**
 * 该类主要负责转移会话时倒计时操作
 */
public class TransferTimerBusiness {
    private static final String TAG = "TransferTimerBusiness";

    /**
     * Created lazily by getInstance; it holds the handler and the transfer list for the whole
     * process.
     */
    private static TransferTimerBusiness INSTANCE;

    /**
     * Live list of pending transfers. Each entry's remainTime drops by one per refresh tick, and
     * the entry is removed once the value goes below zero; getTransferList hands out this same
     * list object.
     */
    private List<TransferEntity> transferList = new ArrayList<TransferEntity>();

    /**
     * Stays null if the constructor throws, which is why refreshTransferList checks it before
     * rescheduling. The static nested class reaches back to this object only through a weak
     * reference.
     */
    @SuppressLint("HandlerLeak")
    private MyHandler handler = null;

    /**
     * Codes 1 and 2 are posted internally. Codes 101 and -101 are the results dispatchMessage
     * accepts from the HTTP request that is handed this handler.
     */
    private static final int MSG_REFRESH_TRANSFER_LIST = 1;
    private static final int MSG_NOTIFY_LIST_CHANGED = 2;
    private static final int SUCCESS_RESPONSE = 101;
    private static final int FAILURE_RESPONSE = -101;
    /**
     * Set only by handleTransferRequest and read later by handleCancelResponse and updateChatInfo,
     * so a cancel reply processed before any request would see a null context.
     */
    private Context context;
    /**
     * Transfer parsed by the latest handleTransferRequest call. handleCancelResponse reads it when
     * the reply arrives, so a newer request overwrites the state of one still waiting for its
     * reply.
     */
    private TransferEntity currentTransfer;
    /**
     * Message behind currentTransfer; its time and id are reused for the cancellation notice.
     */
    private MsgEntity currentMsg;
    /**
     * Only the string "1" marks a system timeout cancel. optString yields an empty string when the
     * key is missing, which counts as not cancelled by the system.
     */
    private String sysCancelFlag = "0";//0为未系统超时取消，1为系统超时取消

    /**
     * Any exception during setup is only logged and leaves handler null, so the countdown can then
     * never reschedule itself.
     */
    private TransferTimerBusiness() {
        try {
            YunTaiLog.logInfo(TAG,"TransferTimerBusiness");
            // The handler binds to the looper of the constructing thread, or to the main looper
            // when that thread has none, so timer ticks and HTTP responses are dispatched there.
            if(Looper.myLooper()!=null){
                YunTaiLog.logInfo(TAG,"TransferTimerBusiness new Handler no prepare");
                handler = new MyHandler(this);
            } else {
                // A Handler cannot run on a thread without a looper, so the main looper is used.
                YunTaiLog.logInfo(TAG,"TransferTimerBusiness new Handler main looper");
                handler = new MyHandler(this, Looper.getMainLooper());
            }
        } catch (Exception e){
            YunTaiLog.logInfo(TAG,"TransferTimerBusiness Exception");
            e.printStackTrace();
        }
    }

    /**
     * There is no locking: the first call creates the instance, and that caller's thread decides
     * which looper the handler uses.
     */
    public static TransferTimerBusiness getInstance() {
        if (null == INSTANCE)
            INSTANCE = new TransferTimerBusiness();
        return INSTANCE;
    }

    /**
     * Returns the internal list itself, so changes made by a caller affect the countdown directly.
     */
    public List<TransferEntity> getTransferList() {
        return transferList;
    }

    /**
     * Called from MyHandler.handleMessage, so all four cases run on the handler's looper thread;
     * unknown codes are ignored.
     */
    public void dispatchMessage(Message msg) {
        if (msg.what == MSG_REFRESH_TRANSFER_LIST) {
            /**
             * 用于更新 transferList
             */
            refreshTransferList();
        } else if (msg.what == MSG_NOTIFY_LIST_CHANGED) {
            /**
             * 会话转移列表改变通知
             */
            notifyListChanged();
        } else if (msg.what == SUCCESS_RESPONSE) {
            // A null obj still reaches handleCancelResponse, which then only removes
            // currentTransfer from the list.
            JSONObject obj = (JSONObject) msg.obj;
            handleCancelResponse(obj);
        } else if (msg.what == FAILURE_RESPONSE) {
            onFailure();
        }
    }

    /**
     * Failures are only logged; the transfer stays in the list and keeps counting down until it
     * expires.
     */
    private void onFailure() {
        YunTaiLog.logVerbose("----------fail-----------");
    }

    /**
     * When the reply has data, records a cancellation notice for currentTransfer. With a stored
     * chat it refreshes contact and chat rows from the reply, then stores and announces the
     * notice; without one it only shows the text. In every case, including a null reply, the
     * transfer is then removed from the list with a change event.
     */
    private void handleCancelResponse(JSONObject obj) {
        if (obj == null) {
            //无回执数据时不处理
        } else {

            YunTaiLog.logDebug(TAG, "_fun#request: cancel transfer entity = " + currentTransfer);

            ChatInfoBean localChatInfo = DBManager.queryChatInfoByChatId(context, currentTransfer.chatID);
            // Without a stored chat, the channel and contact come from the reply and the app code
            // falls back to "SNYG"; with one, all three come from the stored chat.
            String appCode = (localChatInfo == null) ? "SNYG" : localChatInfo.appCode;
            String channelId = (localChatInfo == null) ? obj.optString("channelId") : localChatInfo.channelId;
            String contactId = (localChatInfo == null) ? obj.optString("custNo") : localChatInfo.contactId;

            long msgTime = currentMsg.getMsgTime();
            YunTaiUserInfo userInfo = YunTaiChatConfig.getInstance(context).getUserInfo();

            MsgEntity lastPageMsgList = DBManager.queryFirstMessage(context, userInfo.userID, currentTransfer.custNo, channelId, appCode);
            YunTaiLog.logInfo(TAG,"_fun#response:conversation receive tran  the lastMsgInfo is "+lastPageMsgList);
            // Uses >= so that a message at exactly the notice time is also moved. Example: notice
            // time 5000 and stored message 5000, so the stored one becomes 4999. The accept and
            // reject handlers use > and leave equal times alone.
            if (lastPageMsgList != null && lastPageMsgList.getMsgTime() >= msgTime) {
                ContentValues cv = new ContentValues();
                cv.put("yx_msg_time", msgTime - 1);
                DBManager.updateMessageByMsgId(context, cv, lastPageMsgList.getMsgId());
            }

            MsgEntity msg = new MsgEntity();
            // Reuses the incoming request message's id for the notice instead of leaving it unset.
            msg.setMsgId(currentMsg.getMsgId());
            msg.setCurrentUserId(userInfo.userID);
            msg.setMsgTime(msgTime);
            msg.setMsgContent(currentTransfer.name + "取消了会话转移申请");
            msg.setMsgContent1("");
            msg.setChatId(currentTransfer.chatID);
            msg.setChannelId(channelId);
            msg.setContactNo(contactId);
            msg.setAppCode(appCode);
            msg.setChatType("1");
            msg.setMsgType("213");
            msg.setReadState(0);
            msg.setMsgStatus(3);
            msg.setCompanyId(currentTransfer.commanyID);
            msg.setMsgDirect(1);
            YunTaiLog.logInfo(TAG, "MSG = " + msg);

            CurrentChatInfoCache currentChatInfoBean = CurrentChatInfoCache.getInstance();

            ConversationCreateEntity c = currentChatInfoBean.findCurrentChat(currentTransfer.chatID);
            String currentChatId = null;
            if (c != null) currentChatId = c.chatId;

            // Contact and chat updates, the insert, the event and the unread update all happen
            // only when the chat is already stored locally.
            if(localChatInfo!=null) {

                CustomInfo customInfo = new CustomInfo();
                customInfo.contactPortraitUrl = obj.optString("userPIC");
                customInfo.contactId = obj.optString("custNo");
                customInfo.contactNickname = obj.optString("custNike");
                customInfo.name = obj.optString("custName");
                customInfo.account = obj.optString("userId");

                // Upsert keyed by custNo from the reply. A new contact is inserted; a known one
                // has its account, portrait, name and nickname overwritten with the reply values.
                CustomInfo temp = DBManager.queryContactInfo(context, customInfo.contactId);
                if (temp == null) {
                    DBManager.insertCustomInfo(context, customInfo);
                } else {
                    //更新用户
                    ContentValues cv = new ContentValues();
                    cv.put("yx_account", customInfo.account);
                    cv.put("yx_contact_portrait_url", customInfo.contactPortraitUrl);
                    cv.put("yx_name", customInfo.name);
                    cv.put("yx_contact_nickname", customInfo.contactNickname);
                    DBManager.updateContactDetails(context, customInfo.contactId, cv);
                }
                //更新chatInfo
                DBManager.deleteWaitQueryChatInfo(context, localChatInfo.currentUserId, localChatInfo.contactId, localChatInfo.channelId, localChatInfo.appCode);
                // Runs after the pending-query row for this user, contact, channel and app code is
                // deleted. It creates or updates the chat row, with the reply's nickname as
                // fallback display name.
                updateChatInfo(customInfo, localChatInfo);

                DBManager.insertMessage(context, msg);
                ReceiveMsgEvent event = new ReceiveMsgEvent(MsgAction.ACTION_IN_NEW_MSG, msg.getMsgId());

                event.setMsgEntity(msg);
                EventNotifier.getInstance().notifyEvent(event);

                // Called with run() directly, so the unread update executes synchronously on this
                // thread. The contact and channel passed come from the reply, not from the stored
                // chat.
                MsgUnreadRunnable run = new MsgUnreadRunnable(context,1,"1",obj.optString("custNo"),obj.optString("channelId"),msg.getAppCode());
                run.run();


            }else {

                // Without a stored chat nothing is written to the database; the notice text is
                // only shown as a short Toast.
                Toast.makeText(context, msg.getMsgContent(), Toast.LENGTH_SHORT).show();
            }
        }
        // Matching relies on TransferEntity.equals. A change event is posted only if an entry was
        // actually removed.
        removeTransfer(currentTransfer, true);
    }

    /**
     * Builds an unread system notice of type "213", status 3 and direction 1, with "refresh" as
     * its second content field. It is addressed by the stored chat's chat, channel and contact
     * ids, and an empty app code becomes "SNYG". No message id is set here.
     */
    private MsgEntity buildRefreshMsg(ChatInfoBean localChatInfo, String msgContent, long msgTime,String appCode, String currentUserId){
        MsgEntity msg = new MsgEntity();
        msg.setMsgTime(msgTime);
        msg.setMsgContent(msgContent);
        msg.setMsgContent1("refresh");
        msg.setChatId(localChatInfo.chatId);
        msg.setChannelId(localChatInfo.channelId);
        msg.setContactNo(localChatInfo.contactId);
        msg.setCurrentUserId(currentUserId);
        msg.setAppCode(TextUtils.isEmpty(appCode) ? "SNYG" : appCode);
        msg.setChatType("1");
        msg.setMsgType("213");
        msg.setReadState(0);
        msg.setMsgStatus(3);
        msg.setMsgDirect(1);
        return msg;
    }


    /**
     * The event id is a fresh random UUID each time, so each notification carries a distinct id
     * along with the live list.
     */
    private void notifyListChanged() {
        YunTaiLog.logInfo(TAG, "notify refresh transfer list time changed");
        TransferChangeEvent event = new TransferChangeEvent(MsgAction.ACTION_IN_TRANSFER_CHANGED, UUID.randomUUID().toString());
        event.setTransfers(transferList);
        EventNotifier.getInstance().notifyEvent(event);
    }

    private void refreshTransferList() {
        YunTaiLog.logInfo(TAG, "start refresh transfer list time");
        // With an empty list the method returns without rescheduling or notifying, so ticks stop
        // until something posts MSG_REFRESH_TRANSFER_LIST again.
        if (transferList.isEmpty()) {
            YunTaiLog.logInfo(TAG, "transfer list is empty");
            return;
        }
        List<TransferEntity> timeOutTransferList = null;
        // Expired entries are collected and removed after the loop, because removing inside a
        // for-each loop would throw ConcurrentModificationException. Example: remainTime 1 becomes
        // 0 and survives this tick, while remainTime 0 becomes -1 and is removed.
        for (TransferEntity transfer : transferList) {
            transfer.remainTime--;
            if (transfer.remainTime < 0) {
                if (timeOutTransferList == null) {
                    timeOutTransferList = new ArrayList<TransferEntity>();
                }
                timeOutTransferList.add(transfer);
            }
        }
        /**
         * 取消去掉到期未响应的会话
         */
        if (!transferList.isEmpty() && null != timeOutTransferList && !timeOutTransferList.isEmpty()) {
            transferList.removeAll(timeOutTransferList);
        }
        if (null != handler) {
            // Clearing pending ticks first keeps at most one refresh queued, so repeated posts
            // cannot speed up the countdown. The tick is rescheduled even if this pass emptied the
            // list; the next tick then stops.
            handler.removeMessages(MSG_REFRESH_TRANSFER_LIST);
            handler.sendEmptyMessageDelayed(MSG_REFRESH_TRANSFER_LIST, 1000);
        }
        YunTaiLog.logInfo(TAG, "notify refresh transfer list time changed");
        // Posts the change event on every tick, even when no entry expired, so listeners receive
        // the updated remaining times.
        TransferChangeEvent event = new TransferChangeEvent(MsgAction.ACTION_IN_TRANSFER_CHANGED, UUID.randomUUID().toString());
        event.setTransfers(transferList);
        EventNotifier.getInstance().notifyEvent(event);
    }

    /**
     * 从列表里删除特定的会话转移条目
     *
     * @param transfer      待删除的会话转移条目
     * @param isNotifyEvent 是否立即发出变更事件
     */
    public void removeTransfer(TransferEntity transfer, boolean isNotifyEvent) {
        // Removes only the first entry equal to transfer, so later duplicates stay. The iterator's
        // remove avoids ConcurrentModificationException. When nothing matches, no entry is removed
        // and no event is sent.
        if (!transferList.isEmpty()) {
            for (Iterator<TransferEntity> it = transferList.iterator(); it.hasNext(); ) {
                TransferEntity item = it.next();
                if (transfer.equals(item)) {
                    it.remove();
                    if (isNotifyEvent)
                        notifyListChanged();
                    return;
                }
            }
        }
    }

    /**
     * Being static, it keeps no implicit reference to the outer object. If the weakly referenced
     * business object is gone, incoming messages are dropped.
     */
    protected static class MyHandler extends Handler {
        private final WeakReference<TransferTimerBusiness> businessRef;

        /**
         * Binds to the looper of the calling thread, which must have one.
         */
        MyHandler(TransferTimerBusiness act) {
            businessRef = new WeakReference<TransferTimerBusiness>(act);
        }

        /**
         * Used when the constructing thread has no looper; the constructor passes the main looper
         * here.
         */
        MyHandler(TransferTimerBusiness act, Looper looper) {
            super(looper);
            businessRef = new WeakReference<TransferTimerBusiness>(act);
        }

        @Override
        public void handleMessage(Message msg) {
            if (businessRef == null) return;
            final TransferTimerBusiness business = businessRef.get();
            if (business == null) return;
            business.dispatchMessage(msg);
        }
    }

    /**
     * Entry point for a transfer request or cancellation message. It parses the message into
     * currentTransfer and keeps the context and message in fields. If another user started the
     * transfer and it is not a system timeout, it fetches chat info, whose reply is handled later;
     * if the current user started it, a notice is stored right away.
     */
    public void handleTransferRequest(Context context, MsgEntity msg) {

        this.context = context;
        currentTransfer = new TransferEntity();
        currentMsg = msg;
        try {
            // A parse failure is only printed; currentTransfer keeps whatever fields were set
            // before it.
            JSONObject json = new JSONObject(msg.getMsgContent());
            currentTransfer.channelID = msg.getChannelId();
            currentTransfer.userID = json.optString("userID");
            currentTransfer.custNo = json.optString("custNo");
            currentTransfer.sessionID = json.optString("sessionID");
            currentTransfer.commanyID = json.optString("commanyID");
            currentTransfer.chatID = json.optString("chatID");
            currentTransfer.newChatID = json.optString("newChatID");
            currentTransfer.refuse = json.optBoolean("refuse");
            currentTransfer.preUserID = json.optString("preUserID");
            currentTransfer.name = json.optString("name");
            currentTransfer.channelName = json.optString("channelName");
            currentTransfer.targetUserID = json.optString("targetUserID");
            currentTransfer.targetBusinessID = json.optString("targetBusinessID");
            this.sysCancelFlag = json.optString("isSysCancel");
        } catch (Exception e) {
            e.printStackTrace();
        }
        YunTaiUserInfo userInfo = YunTaiChatConfig.getInstance(context).getUserInfo();
        // When the initiator is another user and the flag is "1", neither branch below runs and
        // nothing is recorded.
        if (!currentTransfer.userID.equals(userInfo.userID) && !"1".equals(this.sysCancelFlag)) {
            //发起人不是当前userId的时候，请求会话信息
            GetChatInfoHttp getChatInfo = new GetChatInfoHttp(handler);
            // The request is given the handler so its result returns as a message; dispatchMessage
            // sends code 101 on to handleCancelResponse.
            getChatInfo.fetchChatInfo(currentTransfer.chatID);
        }

        if (currentTransfer.userID.equals(userInfo.userID)) {//发起人是当前userId时，本地处理

            ChatInfoBean localChatInfo = DBManager.queryChatInfoByChatId(context, currentTransfer.chatID);
            // Without a stored chat nothing is written: no notice, no offline message rewrite and
            // no unread update.
            if (localChatInfo == null) {
                YunTaiLog.logInfo(TAG, "response response packet but no local chatInfo or no customer info ");
                return;
            }
            // TextUtils.isEmpty covers both null and empty, and either becomes "SNYG".
            String appCode = TextUtils.isEmpty(localChatInfo.appCode) ? "SNYG" : localChatInfo.appCode;
            long msgTime = currentMsg.getMsgTime();
            MsgEntity responseMsg = null;

            // "1" picks the timeout-rejected text; any other value picks the
            // cancelled-successfully text.
            if("1".equals(this.sysCancelFlag)){//0为未取消，1为系统超时取消

                responseMsg = buildRefreshMsg(localChatInfo, "会话转移超时，系统已自动拒绝。", msgTime,appCode, userInfo.userID);

            }else{

                responseMsg = buildRefreshMsg(localChatInfo, "会话转移取消成功", msgTime,appCode, userInfo.userID);

            }


            // The stored message with the default id gets new text: the part before the first
            // full-width comma plus "，等待确认。". Example: "A，B，C" splits into three parts and becomes
            // "A，等待确认。". Text with no comma, or only a trailing one like "A，" (which splits into
            // one part), gets an empty prefix and becomes "，等待确认。". Its type is set to "213".
            MsgEntity offLineMsg = DBManager.queryMessageById(context, MessageConstant.defaultMessageId);
            if (offLineMsg != null) {
                String firstPrefix = "";
                if(offLineMsg.getMsgContent().contains("，")){
                    String[] firstPatternList = offLineMsg.getMsgContent().split("[，]");
                    if( firstPatternList.length >1){
                        firstPrefix = firstPatternList[0];
                    }
                }
                ContentValues cv1 = new ContentValues();
                cv1.put("yx_msg_content", firstPrefix+"，等待确认。");
                cv1.put("yx_msg_type", "213");
                DBManager.updateMessageByMsgId(context, cv1, offLineMsg.getMsgId());
            }

            if (responseMsg != null) {
                DBManager.insertMessage(context, responseMsg);
                ReceiveMsgEvent event = new ReceiveMsgEvent(MsgAction.ACTION_IN_NEW_MSG, responseMsg.getMsgId());
                event.setMsgEntity(responseMsg);
                EventNotifier.getInstance().notifyEvent(event);
                // The unread count is bumped only for a system timeout; a cancellation by the user
                // leaves it unchanged.
                if("1".equals(this.sysCancelFlag)) {//0为未取消，1为系统超时取消

                    //只有超时取消的时候，才去添加未读消息
                    MsgUnreadRunnable runnable = new MsgUnreadRunnable(context, 1, "1", localChatInfo.contactId, localChatInfo.channelId, appCode);
                    // Runs synchronously on this thread, not on a worker.
                    runnable.run();

                }
            }

        }
    }

    /**
     * Handles a conversation close. An offline chat entry is simply dropped. Otherwise, a chat in
     * the current-chat cache with a stored row is marked closed, gets one "会话已结束" notice unless
     * its first message already has that text, and loses its type "230" messages. It also triggers
     * the offline message rewrite and a new-message event, and the chat then leaves the
     * current-chat cache.
     */
    public void handleConversationClose(Context context, MsgEntity msgEntity) {

        String channelId = msgEntity.getChannelId();
        String chatId = msgEntity.getChatId();
        String appCode = msgEntity.getAppCode();
        String currentUserId = YunTaiBaseService.getInstance().getUserInfo().userID;

        ConversationCreateEntity createEntity = null;
        // An offline chat takes precedence: only its offline entry is dropped before the final
        // removal from the current-chat cache.
        if (CurrentChatInfoCache.getInstance().findOfflineChatId(chatId) != null) {
            CurrentChatInfoCache.getInstance().removeOfflineChat(chatId);
        } else {
            createEntity = CurrentChatInfoCache.getInstance().findCurrentChat(chatId);
            if (createEntity != null) {
                ChatInfoBean localChatInfo = DBManager.queryChatInfoByChatId(context, chatId);
                // Returning here skips the final removeCurrentChat, so the chat stays in the
                // current-chat cache.
                if(localChatInfo == null) {
                    YunTaiLog.logDebug(TAG, "_fun#response: local chatInfo is empty!");
                    return;
                }
                String contactId = localChatInfo.contactId;

                ContentValues localCv = new ContentValues();
                localCv.put("yx_chat_id", chatId);
                localCv.put("yx_chat_state", 5);//状态变为关闭
                DBManager.updateChatInfo(context, currentUserId, contactId, channelId, appCode, localCv);

                long msgTime = msgEntity.getMsgTime();

                MsgEntity lastPageMsgList = DBManager.queryFirstMessage(context, currentUserId, contactId, channelId, appCode);
                YunTaiLog.logInfo(TAG, "_fun#response:conversation close the lastMsgInfo is " + lastPageMsgList);
                // Example: close time 2000 and stored message 2100, so the stored one becomes
                // 1999, strictly earlier than the close notice.
                if (lastPageMsgList != null && lastPageMsgList.getMsgTime() >= msgTime) {
                    ContentValues cv = new ContentValues();
                    cv.put("yx_msg_time", msgTime - 1);
                    DBManager.updateMessageByMsgId(context, cv, lastPageMsgList.getMsgId());
                }

                // Prevents a second close notice when the close arrives again; the chat is still
                // removed from the cache.
                if (lastPageMsgList != null && "会话已结束".equals(lastPageMsgList.getMsgContent())) {
                    CurrentChatInfoCache.getInstance().removeCurrentChat(chatId);
                    return;
                }

                MsgEntity msg = new MsgEntity();
                msg.setMsgTime(msgTime);
                msg.setMsgContent("会话已结束");
                msg.setMsgContent1("refresh");
                msg.setChatId(chatId);
                msg.setChannelId(channelId);
                msg.setContactNo(contactId);
                msg.setCurrentUserId(currentUserId);
                msg.setChatType("1");
                msg.setMsgType("213");
                msg.setAppCode(TextUtils.isEmpty(appCode) ? "SNYG" : appCode);
                // Unlike the transfer notices, this one is stored as already read with direction
                // 0, and no unread update is run for it.
                msg.setReadState(1);
                msg.setMsgStatus(3);
                msg.setMsgDirect(0);
                DBManager.insertMessage(context, msg);

                // Deletes every message of type "230" for this user, channel, contact and app code
                // once the conversation has ended.
                DBManager.deleteMessagesByMsgType(context, currentUserId, channelId, contactId, appCode, "230");

                MsgEntity offLineMsg = DBManager.queryMessageById(context, MessageConstant.defaultMessageId);
                if (offLineMsg != null) {
                    String firstPrefix = "";
                    if(offLineMsg.getMsgContent().contains("，")){
                        String[] firstPatternList = offLineMsg.getMsgContent().split("[，]");
                        if( firstPatternList.length >1){
                            firstPrefix = firstPatternList[0];
                        }
                    }
                    ContentValues cv1 = new ContentValues();
                    cv1.put("yx_msg_content", firstPrefix+"，等待确认。");
                    cv1.put("yx_msg_type", "213");
                    DBManager.updateMessageByMsgId(context, cv1, offLineMsg.getMsgId());
                }

                ReceiveMsgEvent event = new ReceiveMsgEvent(MsgAction.ACTION_IN_NEW_MSG, msg.getMsgId());
                event.setMsgEntity(msg);
                // Of the events posted in this class, only this one sets a retry count.
                event.setRetryCount(1);
                EventNotifier.getInstance().notifyEvent(event);
            }
        }
        // Reached on every path except the early return for a missing stored chat.
        CurrentChatInfoCache.getInstance().removeCurrentChat(chatId);
    }

    /**
     * Sends an accept-transfer reply built from the incoming request. The original sender becomes
     * preUserID, the current user becomes userID, and the request's targetBusinessID is sent as
     * the channel id. Chat, company, name, customer, session and new chat ids are copied
     * unchanged.
     */
    public void sendReceiveTransfer(Context context, MsgEntity entity) {

        TransferEntity transfer = new TransferEntity();
        // Parse failures are only printed; the reply is still sent with whatever fields were set.
        try {
            JSONObject json = new JSONObject(entity.getMsgContent());
            transfer.userID = json.optString("userID");
            transfer.sessionID = json.optString("sessionID");
            transfer.commanyID = json.optString("commanyID");
            transfer.custNo = json.optString("custNo");
            transfer.chatID = json.optString("chatID");
            transfer.newChatID = json.optString("newChatID");
            transfer.refuse = json.optBoolean("refuse");
            transfer.name = json.optString("name");
            transfer.channelID = json.optString("channelID");
            transfer.channelName = json.optString("channelName");
            transfer.targetUserID = json.optString("targetUserID");
            transfer.targetBusinessID = json.optString("targetBusinessID");
            transfer.appcode = entity.getAppCode();
            json.optString("time");

        } catch (Exception e) {
            e.printStackTrace();
        }

        TransferEntity receiveTrasfer = new TransferEntity();
        receiveTrasfer.chatID = transfer.chatID;
        receiveTrasfer.commanyID = transfer.commanyID;
        receiveTrasfer.channelID = transfer.targetBusinessID;
        receiveTrasfer.name = transfer.name;
        receiveTrasfer.custNo = transfer.custNo;
        receiveTrasfer.sessionID = transfer.sessionID;
        receiveTrasfer.newChatID = transfer.newChatID;
        receiveTrasfer.preUserID = transfer.userID;
        receiveTrasfer.userID = YunTaiChatConfig.getInstance(context).getUserInfo().userID;

        ChatManager.getInstance().sendReciveTransfer(receiveTrasfer);
    }

    /**
     * Handles notice that a transfer was accepted. It builds an "accepted your transfer" notice
     * and stops early if the same text is already stored for this chat. If another user accepted,
     * it stores and announces the notice and rewrites the offline message; if userID is the
     * current user, it only drops the matching list entry. The unread update runs in both cases.
     */
    public void onTransferReceived(Context context, MsgEntity entity) {

        TransferEntity transferResultInfo = new TransferEntity();
        try {
            JSONObject json = new JSONObject(entity.getMsgContent());
            transferResultInfo.userID = json.optString("userID");
            transferResultInfo.sessionID = json.optString("sessionID");
            transferResultInfo.commanyID = json.optString("commanyID");
            transferResultInfo.custNo = json.optString("custNo");
            transferResultInfo.chatID = json.optString("chatID");
            transferResultInfo.newChatID = json.optString("newChatID");
            transferResultInfo.name = json.optString("name");
            transferResultInfo.channelID = json.optString("channelID");
            json.optString("deviceType");
        } catch (Exception e) {
            e.printStackTrace();
        }

        YunTaiLog.logDebug(TAG, "_fun#request: receive transfer entity = " + transferResultInfo);

        ChatInfoBean localChatInfo = DBManager.queryChatInfoByChatId(context, transferResultInfo.chatID);

        // Without a stored chat the app code falls back to "SNYG" and the channel comes from the
        // JSON body.
        String appCode = (localChatInfo == null) ? "SNYG" : localChatInfo.appCode;
        String channelId = (localChatInfo == null) ? transferResultInfo.channelID : localChatInfo.channelId;

        long msgTime = entity.getMsgTime();
        YunTaiUserInfo userInfo = YunTaiChatConfig.getInstance(context).getUserInfo();


        MsgEntity lastPageMsgList = DBManager.queryFirstMessage(context, userInfo.userID, transferResultInfo.custNo, channelId, appCode);
        YunTaiLog.logInfo(TAG,"_fun#response:conversation receive tran  the lastMsgInfo is "+lastPageMsgList);
        // Strict > here, so a message at exactly the notice time is left alone. Example: notice
        // 3000, stored 3000 unchanged, stored 3001 becomes 2999.
        if (lastPageMsgList != null && lastPageMsgList.getMsgTime() > msgTime) {
            ContentValues cv = new ContentValues();
            cv.put("yx_msg_time", msgTime - 1);
            DBManager.updateMessageByMsgId(context, cv, lastPageMsgList.getMsgId());
        }

        YunTaiLog.logDebug(TAG, "_fun#request: receive transfer localChatInfo = " + localChatInfo);
        MsgEntity msg = new MsgEntity();
        msg.setMsgTime(msgTime);
        msg.setMsgContent(transferResultInfo.name + "接受了您的会话转移");
        msg.setMsgContent1("refresh");
        // The notice takes its chat id from the message entity, while the lookup above used the
        // chat id from the JSON body.
        msg.setChatId(entity.getChatId());
        msg.setChannelId(channelId);
        msg.setContactNo(transferResultInfo.custNo);
        msg.setCurrentUserId(userInfo.userID);
        msg.setAppCode(appCode);
        msg.setChatType("1");
        msg.setMsgType("213");
        msg.setReadState(0);
        msg.setMsgStatus(3);
        msg.setCompanyId(transferResultInfo.commanyID);
        msg.setMsgDirect(1);
        YunTaiLog.logInfo(TAG, "MSG = " + msg);
        // Deduplicating by chat id and exact text makes a repeated accept message a no-op, with no
        // unread update either. The time shift above has already run by this point.
        if (DBManager.existMessageByChatIdAndContent(context, entity.getChatId(), msg.getMsgContent())) {
            return;
        }
        if (!transferResultInfo.userID.equals(userInfo.userID)) {

            DBManager.insertMessage(context, msg);

            MsgEntity offLineMsg = DBManager.queryMessageById(context, MessageConstant.defaultMessageId);
            if (offLineMsg != null) {
                String firstPrefix = "";
                if(offLineMsg.getMsgContent().contains("，")){
                    String[] firstPatternList = offLineMsg.getMsgContent().split("[，]");
                    if( firstPatternList.length >1){
                        firstPrefix = firstPatternList[0];
                    }
                }
                ContentValues cv1 = new ContentValues();
                cv1.put("yx_msg_content", firstPrefix+"，等待确认。");
                cv1.put("yx_msg_type", "213");
                DBManager.updateMessageByMsgId(context, cv1, offLineMsg.getMsgId());
            }

            ReceiveMsgEvent event = new ReceiveMsgEvent(MsgAction.ACTION_IN_NEW_MSG, msg.getMsgId());
            event.setMsgEntity(msg);
            EventNotifier.getInstance().notifyEvent(event);
        } else {
            // transferResultInfo is newly built from the message, so removal depends on how
            // TransferEntity.equals compares it with list entries.
            removeTransfer(transferResultInfo, true);
        }
        // Uses the channel id from the JSON body, not the resolved channelId used for the notice.
        MsgUnreadRunnable runnable = new MsgUnreadRunnable(context,1,"1",transferResultInfo.custNo,transferResultInfo.channelID,appCode);
        runnable.run();
    }

    /**
     * Handles a rejection notice. The notice is stored and announced only when another user
     * rejected and the chat is in the current-chat cache; otherwise only the matching list entry
     * is removed. There is no duplicate check, and the unread update runs only in the storing
     * branch.
     */
    public void onTransferRejected(Context context, MsgEntity entity) {

        TransferEntity transferResultInfo = new TransferEntity();
        try {
            JSONObject json = new JSONObject(entity.getMsgContent());
            transferResultInfo.userID = json.optString("userID");
            transferResultInfo.sessionID = json.optString("sessionID");
            transferResultInfo.commanyID = json.optString("commanyID");
            transferResultInfo.custNo = json.optString("custNo");
            transferResultInfo.chatID = json.optString("chatID");
            transferResultInfo.preUserID = json.optString("preUserID");
            transferResultInfo.name = json.optString("name");
            transferResultInfo.channelID = json.optString("channelID");
            json.optString("deviceType");
        } catch (Exception e) {
            e.printStackTrace();
        }

        YunTaiLog.logDebug(TAG, "_fun#request: receive transfer entity = " + transferResultInfo);

        ChatInfoBean localChatInfo = DBManager.queryChatInfoByChatId(context, transferResultInfo.chatID);

        String appCode = (localChatInfo == null) ? "SNYG" : localChatInfo.appCode;
        String channelId = (localChatInfo == null) ? transferResultInfo.channelID : localChatInfo.channelId;

        long msgTime = entity.getMsgTime();

        YunTaiUserInfo userInfo = YunTaiChatConfig.getInstance(context).getUserInfo();

        MsgEntity lastPageMsgList = DBManager.queryFirstMessage(context, userInfo.userID, transferResultInfo.custNo, channelId, appCode);
        YunTaiLog.logInfo(TAG,"_fun#response:conversation receive tran  the lastMsgInfo is "+lastPageMsgList);
        if (lastPageMsgList != null && lastPageMsgList.getMsgTime() > msgTime) {
            ContentValues cv = new ContentValues();
            cv.put("yx_msg_time", msgTime - 1);
            DBManager.updateMessageByMsgId(context, cv, lastPageMsgList.getMsgId());
        }

        MsgEntity msg = new MsgEntity();
        msg.setCurrentUserId(userInfo.userID);
        msg.setMsgTime(msgTime);
        msg.setMsgContent(transferResultInfo.name + "拒绝了您的会话转移");
        msg.setMsgContent1("refresh");
        msg.setChatId(transferResultInfo.chatID);
        msg.setChannelId(channelId);
        msg.setContactNo(transferResultInfo.custNo);
        msg.setAppCode(appCode);
        msg.setChatType("1");
        msg.setMsgType("213");
        msg.setReadState(0);
        msg.setMsgStatus(3);
        msg.setCompanyId(transferResultInfo.commanyID);
        msg.setMsgDirect(1);
        YunTaiLog.logInfo(TAG, "MSG = " + msg);

        CurrentChatInfoCache currentChatInfoBean = CurrentChatInfoCache.getInstance();

        ConversationCreateEntity c = currentChatInfoBean.findCurrentChat(transferResultInfo.chatID);
        String currentChatId = null;
        if (c != null) currentChatId = c.chatId;


        // A rejection for a chat missing from the current-chat cache falls into the removal branch
        // even when another user rejected it.
        if (!transferResultInfo.userID.equals(userInfo.userID) && currentChatId != null) {
            DBManager.insertMessage(context, msg);

            MsgEntity offLineMsg = DBManager.queryMessageById(context, MessageConstant.defaultMessageId);
            if (offLineMsg != null) {
                String firstPrefix = "";
                if(offLineMsg.getMsgContent().contains("，")){
                    String[] firstPatternList = offLineMsg.getMsgContent().split("[，]");
                    if( firstPatternList.length >1){
                        firstPrefix = firstPatternList[0];
                    }
                }
                ContentValues cv1 = new ContentValues();
                cv1.put("yx_msg_content", firstPrefix+"，等待确认。");
                cv1.put("yx_msg_type", "213");
                DBManager.updateMessageByMsgId(context, cv1, offLineMsg.getMsgId());
            }

            ReceiveMsgEvent event = new ReceiveMsgEvent(MsgAction.ACTION_IN_NEW_MSG, msg.getMsgId());
            event.setMsgEntity(msg);
            EventNotifier.getInstance().notifyEvent(event);

            MsgUnreadRunnable runnable = new MsgUnreadRunnable(context,1,"1",transferResultInfo.custNo,transferResultInfo.channelID,appCode);
            runnable.run();

        } else {
            removeTransfer(transferResultInfo, true);
        }
    }

    /**
     * Creates or updates the stored chat row for the chat's user, contact, channel and app code.
     * The display name is the contact's remarks name; failing a contact row, a separately queried
     * remarks name; and when that name is empty, customInfo's nickname.
     */
    private void updateChatInfo(CustomInfo customInfo, ChatInfoBean chatInfoBean) {

        if (customInfo == null || chatInfoBean == null) {
            YunTaiLog.logInfo(TAG, "_fun#checkChatInfoExist: invalid customer info");
            return;
        }

        ContactBean contactBean = DBManager.queryContact(context, chatInfoBean.currentUserId, chatInfoBean.contactId, chatInfoBean.appCode);
        String remarksName = contactBean == null ? "" : contactBean.getRemarksName();
        YunTaiLog.logInfo(TAG, "_fun#checkChatInfoExist: contactBean = " + contactBean);

        if (contactBean == null) {
            // Only reached when no contact row exists for this user, contact and app code.
            remarksName = DBManager.queryContactRemarksName(context, chatInfoBean.currentUserId, chatInfoBean.contactId, chatInfoBean.appCode);
            YunTaiLog.logInfo(TAG, "_fun#checkChatInfoExist: remarksName = " + remarksName);
        }
        ChatInfoBean localChatInfo = DBManager.queryChatInfo(context, chatInfoBean.currentUserId, chatInfoBean.contactId, chatInfoBean.channelId, chatInfoBean.appCode);
        YunTaiLog.logInfo(TAG, "_fun#checkChatInfoExist: channel id = " + chatInfoBean.channelId + ", localChatInfo = " + localChatInfo);
        // A new row gets chatState 1, an empty draft, and its ids copied from chatInfoBean.
        if (localChatInfo == null) {
            ChatInfoBean chatInfo = new ChatInfoBean();
            chatInfo.currentUserId = chatInfoBean.currentUserId;
            chatInfo.contactId = chatInfoBean.contactId;
            chatInfo.draftContent = "";
            chatInfo.chatId = chatInfoBean.chatId;
            chatInfo.appCode = chatInfoBean.appCode;
            chatInfo.contactType = chatInfoBean.contactType;
            chatInfo.contactRemarksName = TextUtils.isEmpty(remarksName) ? customInfo.contactNickname : remarksName;
            chatInfo.channelId = chatInfoBean.channelId;
            chatInfo.chatState = 1;
            DBManager.saveChatInfo(context, chatInfo);
        } else {    //更新已存在的ChatInfo
            localChatInfo.contactRemarksName = TextUtils.isEmpty(remarksName) ? customInfo.contactNickname : remarksName;    //更新会话列表的昵称
            localChatInfo.chatId = chatInfoBean.chatId;
            // Only the chat id and remarks name are written; the row's other columns keep their
            // stored values.
            ContentValues localCv = new ContentValues();
            localCv.put("yx_chat_id", localChatInfo.chatId);
            localCv.put("yx_contact_remarks_name", localChatInfo.contactRemarksName);
            DBManager.updateChatInfo(context, chatInfoBean.currentUserId, chatInfoBean.contactId, chatInfoBean.channelId, chatInfoBean.appCode, localCv);
        }
    }
}
