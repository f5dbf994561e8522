/*
 * Handles socket packets that announce a new customer conversation. onRequest copies the packet
 * body into a ConversationCreateEntity and passes it to processConversationCreate. That method
 * points the stored chat record at the new chat id, re-posts and deletes stored order-tracking
 * messages, inserts welcome, order-card and transfer-notice messages with times placed just around
 * the packet time, clears evaluation state, and posts events through EventNotifier. It also stores
 * the entity in CurrentChatInfoCache, where ConversationCloseBusiness later looks it up by chat
 * id. Last, it fetches customer info over HTTP; the callback creates or updates the local chat
 * record, which in turn requests offline messages.
 */
package com.mivaro.yuntai.chat.im.biz.impl;

import android.content.ContentValues;
import android.content.Context;
import android.text.TextUtils;

import com.mivaro.yuntai.chat.YunTaiBaseService;
import com.mivaro.yuntai.chat.YunTaiChatBaseActivity;
import com.mivaro.yuntai.chat.group.switcher.YxSwitchManager;
import com.mivaro.yuntai.chat.im.biz.AbstractBusiness;
import com.mivaro.yuntai.chat.im.event.ConversationEvent;
import com.mivaro.yuntai.chat.im.event.ConversationTranSussesEvent;
import com.mivaro.yuntai.chat.im.event.EventNotifier;
import com.mivaro.yuntai.chat.im.event.LocalChatInfoEvent;
import com.mivaro.yuntai.chat.im.event.MsgAction;
import com.mivaro.yuntai.chat.im.event.ReceiveMsgEvent;
import com.mivaro.yuntai.chat.im.event.TrackOrderMsgEvent;
import com.mivaro.yuntai.chat.model.ChatInfoBean;
import com.mivaro.yuntai.chat.model.ContactBean;
import com.mivaro.yuntai.chat.model.ConversationCreateEntity;
import com.mivaro.yuntai.chat.model.CustomInfo;
import com.mivaro.yuntai.chat.model.MsgEntity;
import com.mivaro.yuntai.chat.network.http.bean.CustInfoResp;
import com.mivaro.yuntai.chat.network.http.request.CheckOrderCardHttp;
import com.mivaro.yuntai.chat.network.http.request.GetCustInfoHttp;
import com.mivaro.yuntai.chat.network.http.request.GetOffLineMsgHttp;
import com.mivaro.yuntai.chat.network.socket.core.Header;
import com.mivaro.yuntai.chat.network.socket.core.Packet;
import com.mivaro.yuntai.chat.provider.DBManager;
import com.mivaro.yuntai.chat.thread.runnable.MsgUnreadRunnable;
import com.mivaro.yuntai.chat.utils.CommonUtil;
import com.mivaro.yuntai.chat.utils.DataUtils;
import com.mivaro.yuntai.chat.utils.YunTaiLog;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.UUID;

public class ConversationBusiness extends AbstractBusiness {

    private static final String TAG = "ConversationBusiness";

    public ConversationBusiness(Context context) {
        super(context);
    }

    /**
     * Runs for each packet of this business type. It fills a ConversationCreateEntity from the
     * body and leaves all further work to processConversationCreate.
     */
    @Override
    protected void onRequest(Packet<Map<String, ?>> packet) {
        YunTaiLog.logWarning(TAG, "_fun#request:read new packet = " + packet);
        // The packet is dropped when it is null or when the "YT0004Switch" switch is closed for
        // this context.
        if (packet == null || !YxSwitchManager.isSwitchOpen(context, "YT0004Switch")) {
            YunTaiLog.logDebug(TAG, "_fun#response:packet is empty");
            return;
        }

        Header header = packet.getHead();
        Map<String, ?> body = packet.getBody();
        if (header == null || body == null) {
            YunTaiLog.logDebug(TAG, "_fun#response:header or body is empty");
            return;
        }

        ConversationCreateEntity createEntity = new ConversationCreateEntity();

        // Each body value is cast straight to String, so a non-string value under any of these
        // keys throws ClassCastException; a missing key leaves the field null.
        createEntity.companyId = (String) body.get("companyId");
        createEntity.channelId = (String) body.get("channelId");
        createEntity.chatId = (String) body.get("chatId");
        createEntity.preChatID = (String) body.get("oldChatId");
        createEntity.custNo = (String) body.get("custNo");
        createEntity.custAppCode = (String) body.get("custAppCode");
        // An absent or empty custAppCode becomes "SNYG", so every later database lookup keyed by
        // app code gets a non-empty value.
        if (TextUtils.isEmpty(createEntity.custAppCode)) {
            createEntity.custAppCode = "SNYG";
        }
        createEntity.custNike = (String) body.get("custNike");
        createEntity.chatFlag = (String) body.get("chatFlag");
        createEntity.custName = (String) body.get("custName");
        createEntity.custIP = (String) body.get("custIP");
        createEntity.custArea = (String) body.get("custArea");
        createEntity.accessSource = (String) body.get("accessSource");
        createEntity.orderNo = (String) body.get("orderNo");
        // orderId is read from the "trackOrderChat" key, while orderNo (used by requestOrderCard)
        // comes from "orderNo".
        createEntity.orderId = (String) body.get("trackOrderChat");
        createEntity.deviceType = (String) body.get("deviceType");
        createEntity.productNo = (String) body.get("productNo");
        createEntity.referTitle = (String) body.get("referTitle");
        createEntity.custType = (String) body.get("custType");
        createEntity.lastServiceUserID = (String) body.get("lastServiceUserID");
        createEntity.userId = (String) body.get("userId");
        createEntity.contactNo = (String) body.get("contactNo");
        createEntity.isFamiliar = (String) body.get("isFamiliar");
        createEntity.userPIC = (String) body.get("userPIC");
        createEntity.companyWelcome = (String) body.get("companyWelcome");
        createEntity.userWelcome = (String) body.get("userWelcome");
        createEntity.userNick = (String) body.get("userNick");
        createEntity.preUserName = (String) body.get("oldUserName");

        // accessUrl is set only when the body has it; otherwise it stays null and createAccessMsg
        // falls back to accessSource.
        if (body.get("accessUrl") != null) {
            createEntity.accessUrl = (String) body.get("accessUrl");
        } else if (body.get("accessSource") != null) {
            createEntity.accessSource = (String) body.get("accessSource");
        }
        // msgTime is the header date in milliseconds; every synthetic message time in this class
        // is an offset from it.
        createEntity.msgTime = DataUtils.parseMillis(header.getDate());
        createEntity.cityCode = (String) body.get("cityCode");

        // Defaults to an empty string so the "SNYT" comparison in createWelcomeMsg never sees
        // null.
        String fromSource = "";
        if (body.get("fromSource") != null) {
            fromSource = (String) body.get("fromSource");
        }
        processConversationCreate(createEntity, fromSource);
    }

    @Override
    public String getBizType() {
        return "0004";
    }

    /**
     * Steps run in a fixed order: chat id update, track-order replay, track-state reset, welcome,
     * access and order-card messages, cleanup, events and cache, transfer handling, then the
     * customer-info request. Welcome messages must exist before the transfer branch reads the
     * first message again.
     */
    private void processConversationCreate(ConversationCreateEntity createEntity, String fromSource) {

        String chatFlag = createEntity.chatFlag;
        // chatFlag "3" is logged as a session conflict and ends processing before anything is
        // written or cached.
        if (String.valueOf(3).equals(chatFlag)) {
            YunTaiLog.logWarning(TAG, "_fun#response:the session is conflict");
            return;
        }

        updateChatIdIfExist(createEntity);

        YunTaiLog.logWarning(TAG, "_fun#response:custNo=" + createEntity.custNo);
        // The type "227" messages are read before the delete so they can still be re-posted. Each
        // one becomes a TrackOrderMsgEvent with track order type 5 and the customer number as
        // order id.
        List<MsgEntity> orderMsgs = DBManager.queryMessagesByContact(context, createEntity.custNo, "227");
        DBManager.deleteTrackOrderMessagesByType(context, createEntity.custNo, "227");
        if (orderMsgs != null && orderMsgs.size() > 0) {
            for (int i = 0; i < orderMsgs.size(); i++) {
                TrackOrderMsgEvent event = new TrackOrderMsgEvent(MsgAction.ACTION_TRACK_ORDER_MSG, UUID.randomUUID().toString());
                event.setOrderId(createEntity.custNo);
                event.setTrackOrderType(5);
                event.setMsgEntity(orderMsgs.get(i));
                EventNotifier.getInstance().notifyEvent(event);
            }
        }

        // When countTypedMessages returns zero or less, the chat's yx_chat_track_state column is
        // reset to 0.
        int result = DBManager.countTypedMessages(context, createEntity.userId, createEntity.custNo,
                createEntity.channelId, createEntity.custAppCode);
        if (result <= 0) {
            ContentValues cv = new ContentValues();
            cv.put("yx_chat_track_state", 0);
            DBManager.updateChatInfo(context, createEntity.userId, createEntity.custNo,
                    createEntity.channelId, createEntity.custAppCode, cv);
        }

        createWelcomeMsg(createEntity, fromSource);
        createAccessMsg(createEntity);
        requestOrderCard(createEntity);
        resetSessionState(createEntity);

        // Listeners get the ACTION_IN_CONVERSATION_CREATE event before the entity is cached.
        ConversationEvent event = new ConversationEvent(MsgAction.ACTION_IN_CONVERSATION_CREATE, UUID.randomUUID().toString(), createEntity);
        EventNotifier.getInstance().notifyEvent(event);
        // The cached entity is what ConversationCloseBusiness finds by chat id when the
        // conversation closes.
        CurrentChatInfoCache.getInstance().putCurrentChat(createEntity);

        if (String.valueOf(2).equals(createEntity.chatFlag)) {
            //转接会话逻辑
            MsgEntity msgInfo = DBManager.queryFirstMessage(context, getUserId(), createEntity.custNo,
                    createEntity.channelId, createEntity.custAppCode);

            // The transfer notice is stamped with msgTime. A first message at or after that time
            // is moved to msgTime - 1, so for msgTime 5000 a message at 5000 becomes 4999.
            if (msgInfo != null && msgInfo.getMsgTime() >= createEntity.msgTime) {
                ContentValues values = new ContentValues();
                values.put("yx_msg_time", createEntity.msgTime - 1L);
                DBManager.updateMessageByMsgId(context, values, msgInfo.getMsgId());
            }

            // Unlike buildMsgEntity, the notice is incoming (direction 1) and unread (read state
            // 0). It has type "224", and msgContent1 carries the previous chat id.
            MsgEntity entity = new MsgEntity();
            entity.setMsgTime(createEntity.msgTime);
            if (!TextUtils.isEmpty(createEntity.preUserName)) {
                entity.setMsgContent("已接收" + createEntity.preUserName + "的会话转移 查看会话详情");
            } else {
                entity.setMsgContent("已接收会话转移 查看会话详情");
            }
            entity.setMsgContent1(createEntity.preChatID); //旧chatId
            entity.setChatId(createEntity.chatId);
            entity.setChannelId(createEntity.channelId);
            entity.setContactNo(createEntity.custNo);
            entity.setCurrentUserId(getUserId());
            entity.setAppCode(TextUtils.isEmpty(createEntity.custAppCode) ? "SNYG" : createEntity.custAppCode);
            entity.setChatType("1");
            entity.setMsgType("224");
            entity.setReadState(0);
            entity.setMsgStatus(3);
            entity.setCompanyId(createEntity.companyId);
            entity.setMsgDirect(1);
            entity.setCurrentUserId(getUserId());
            entity.setMsgTransferHeaderUrl(createEntity.userPIC);
            DBManager.insertMessage(context, entity);

            // Static flag set for YunTaiChatBaseActivity once the transfer notice is stored.
            YunTaiChatBaseActivity.pendingTransferChat = true;

            ReceiveMsgEvent event1 = new ReceiveMsgEvent(MsgAction.ACTION_IN_NEW_MSG, entity.getMsgId());
            event1.setMsgEntity(entity);
            EventNotifier.getInstance().notifyEvent(event1);
            // run() executes the unread update on the current thread, whereas notifyUnread starts
            // a new thread.
            new MsgUnreadRunnable(context, 1, "1", createEntity.custNo, createEntity.channelId,
                    createEntity.custAppCode).run();

        } else if (String.valueOf(4).equals(createEntity.chatFlag)) {
            // chatFlag "4" also registers the entity as an offline chat in the cache.
            CurrentChatInfoCache.getInstance().putOfflineChat(createEntity);
        }

        // Read before the HTTP call so the failure callback can still build the chat record from
        // local data.
        final CustomInfo localCustomInfo = DBManager.queryContactInfo(context, createEntity.custNo);
        YunTaiLog.logWarning(TAG, "localCustomInfo = " + localCustomInfo);
        new GetCustInfoHttp(context, new GetCustInfoHttp.OnGetCustInfoListener() {

            @Override
            public void onSuccess(CustInfoResp custInfo) {
                YunTaiLog.logWarning(TAG, "GetCustInfoHttp : success custInfo = " + custInfo);
                // A null response writes nothing and creates no chat record.
                if (null != custInfo) {
                    CustomInfo customInfo = new CustomInfo();
                    customInfo.contactPortraitUrl = custInfo.custIcon;
                    customInfo.contactId = custInfo.custNum;
                    customInfo.contactNickname = custInfo.custNike;
                    customInfo.name = custInfo.custNike;
                    customInfo.account = custInfo.custId;
                    // Both name and contactNickname take custNike. The customer info is stored
                    // before createNewChatInfo uses it.
                    DBManager.insertCustomInfo(context, customInfo);
                    createNewChatInfo(createEntity, customInfo);
                }
            }

            @Override
            public void onFailed() {
                YunTaiLog.logWarning(TAG, "GetCustInfoHttp : failed ");
                // When the request fails and no local contact info exists, no chat record is
                // written and offline messages are not requested.
                if (null != localCustomInfo) {
                    createNewChatInfo(createEntity, localCustomInfo);
                }
            }
        }).getCustInfo(getSessionId(), createEntity.chatId);
    }

    /**
     * Only an existing chat record is changed, and only its yx_chat_id column. A missing record is
     * created later by createNewChatInfo.
     */
    private void updateChatIdIfExist(ConversationCreateEntity createEntity) {
        ChatInfoBean localSession = DBManager.queryChatInfo(context, createEntity.userId, createEntity.custNo,
                createEntity.channelId, createEntity.custAppCode);
        if (localSession == null) {
            return;
        }
        localSession.chatId = createEntity.chatId;
        ContentValues initialValues = new ContentValues();
        initialValues.put("yx_chat_id", localSession.chatId);
        DBManager.updateChatInfo(context, getUserId(), localSession.contactId, localSession.channelId, localSession.appCode,
                initialValues);

        YunTaiLog.logWarning(TAG, "_fun#response:updateLocalChatInfoWhenExist = " + localSession);
    }


    /**
     * Builds an outgoing message from the current user: direction 0, read state 1, status 3, chat
     * type "1", empty msgContent1 and app code defaulting to "SNYG". Callers override content or
     * direction as needed.
     */
    private MsgEntity buildMsgEntity(String contactNo, String channelId, String chatId, String msgContent, String companyId,
                                     long msgTime, String msgType, String custAppCode) {

        MsgEntity msgEntity = new MsgEntity();
        msgEntity.setFrom(getUserId());
        msgEntity.setTo(contactNo);
        msgEntity.setMsgTime(msgTime);
        msgEntity.setMsgContent(msgContent);
        msgEntity.setMsgContent1("");
        msgEntity.setChatId(chatId);
        msgEntity.setChannelId(channelId);
        msgEntity.setContactNo(contactNo);
        msgEntity.setAppCode(TextUtils.isEmpty(custAppCode) ? "SNYG" : custAppCode);
        msgEntity.setChatType("1");
        msgEntity.setMsgType(msgType);
        msgEntity.setReadState(1);
        msgEntity.setMsgStatus(3);
        msgEntity.setCompanyId(companyId);
        msgEntity.setMsgDirect(0);
        msgEntity.setCurrentUserId(getUserId());

        return msgEntity;
    }

    /**
     * 创建访问来源URL卡片消息
     */
    private void createAccessMsg(ConversationCreateEntity createEntity) {
        // accessUrl wins over accessSource, and either one is used only when it starts with
        // "http".
        if (!TextUtils.isEmpty(createEntity.accessUrl) && createEntity.accessUrl.startsWith("http")) {
            // Timed at msgTime - 999, which places it after the welcome messages at -1001 and
            // -1000.
            MsgEntity accessMsg = buildMsgEntity(createEntity.custNo, createEntity.channelId, createEntity.chatId, createEntity.userWelcome,
                    createEntity.companyId, createEntity.msgTime - 999, "100", createEntity.custAppCode);


            // For a logged-in user whose storeFlag is "1", everything from the first "?" is cut
            // off, so a URL ending in "?id=7" loses "?id=7".
            if (YunTaiBaseService.getInstance() != null && YunTaiBaseService.getInstance().getUserInfo() != null
                    && "1".equals(YunTaiBaseService.getInstance().getUserInfo().storeFlag) && createEntity.accessUrl.contains("?")) {
                createEntity.accessUrl = createEntity.accessUrl.substring(0, createEntity.accessUrl.indexOf("?"));
            }

            accessMsg.setMsgContent(createEntity.accessUrl);

            accessMsg.setMsgContent1(createEntity.cityCode);
            accessMsg.setMsgDirect(1);
            // This method does not insert the message itself. It is passed to
            // CommonUtil.fetchGoodsShadowMsg only when isSpecialMsg accepts it; otherwise nothing
            // is stored.
            if (CommonUtil.isSpecialMsg(accessMsg)) {
                CommonUtil.fetchGoodsShadowMsg(accessMsg, context);
            }
        } else if (!TextUtils.isEmpty(createEntity.accessSource) && createEntity.accessSource.startsWith("http")) {
            MsgEntity accessMsg = buildMsgEntity(createEntity.custNo, createEntity.channelId, createEntity.chatId, createEntity.userWelcome,
                    createEntity.companyId, createEntity.msgTime - 999, "100", createEntity.custAppCode);
            accessMsg.setMsgContent(createEntity.accessSource);
            accessMsg.setMsgContent1(createEntity.cityCode);
            accessMsg.setMsgDirect(1);
            if (CommonUtil.isSpecialMsg(accessMsg)) {
                CommonUtil.fetchGoodsShadowMsg(accessMsg, context);
            }
        }
    }

    /**
     * Called from the customer-info callbacks. It refreshes contact data, then creates or updates
     * the chat record, and then requests offline messages and posts events.
     */
    private void createNewChatInfo(ConversationCreateEntity createEntity, final CustomInfo customInfo) {
        ChatInfoBean localSession = DBManager.queryChatInfo(context, createEntity.userId, createEntity.custNo,
                createEntity.channelId, createEntity.custAppCode);
        ContactBean contactBean = DBManager.queryContact(context, getUserId(),
                createEntity.custNo, createEntity.custAppCode);

        String remarksName;
        YunTaiLog.logWarning(TAG, "_fun#createNewChatInfo:localSession = " + localSession);
        YunTaiLog.logWarning(TAG, "_fun#createNewChatInfo:contactBean = " + contactBean);

        // Without a stored contact, the remarks name comes from a separate lookup. With one, its
        // remarks name is used, and its portrait and nickname are refreshed from the fetched info.
        if (contactBean == null) {
            remarksName = DBManager.queryContactRemarksName(context, createEntity.userId, createEntity.custNo, createEntity.custAppCode);
            YunTaiLog.logWarning(TAG, "_fun#createNewChatInfo: remarksName = " + remarksName);
        } else {
            remarksName = contactBean.getRemarksName();
            contactBean.setPortraitUrl(customInfo.contactPortraitUrl);
            contactBean.setNickName(customInfo.name);
            DBManager.updateContactFromBean(context, contactBean);
        }

        // 备注名优先，否则使用昵称
        String nickName = TextUtils.isEmpty(customInfo.contactNickname) ? customInfo.name : customInfo.contactNickname;
        // A new record starts in state 1, with contact type "1", an empty draft and the display
        // name chosen above.
        if (localSession == null) {
            localSession = new ChatInfoBean();
            localSession.currentUserId = getUserId();
            localSession.draftContent = "";
            localSession.contactId = createEntity.custNo;
            localSession.chatId = createEntity.chatId;
            localSession.contactRemarksName = TextUtils.isEmpty(remarksName) ? nickName : remarksName;
            localSession.appCode = createEntity.custAppCode;
            localSession.contactType = "1";
            localSession.channelId = createEntity.channelId;
            localSession.chatState = 1;
            localSession.visitArea = createEntity.custArea;
            YunTaiLog.logWarning(TAG, "_fun#createNewChatInfo:new localSession = " + localSession);
            DBManager.saveChatInfo(context, localSession);
        } else {
            localSession.chatState = 1;
            localSession.chatId = createEntity.chatId;
            localSession.contactRemarksName = TextUtils.isEmpty(remarksName) ? nickName : remarksName;
            localSession.visitArea = createEntity.custArea;
            ContentValues initialValues = new ContentValues();
            initialValues.put("yx_chat_id", localSession.chatId);
            initialValues.put("yx_contact_type", "1");
            initialValues.put("yx_chat_state", localSession.chatState);
            initialValues.put("yx_contact_remarks_name", localSession.contactRemarksName);
            initialValues.put("yx_visit_area", localSession.visitArea);
            DBManager.updateChatInfo(context, getUserId(), localSession.contactId, localSession.channelId, localSession.appCode,
                    initialValues);
            YunTaiLog.logWarning(TAG, "_fun#response:updateChatInfoByContentValues = " + localSession);
        }
        // For a transfer (chatFlag "2"), listeners get the updated chat record through a
        // transfer-jump event.
        if (String.valueOf(2).equals(createEntity.chatFlag)) {
            ConversationTranSussesEvent event = new ConversationTranSussesEvent(MsgAction.ACTION_IN_TRANSFER_JUMP, UUID.randomUUID().toString());
            event.setChatInfo(localSession);
            EventNotifier.getInstance().notifyEvent(event);
        }

        // Offline messages are requested only after the chat record exists, so inserted messages
        // belong to a stored chat.
        requestOfflineMsg(createEntity, localSession);

        // fromConversationCreate marks the event as coming from this flow rather than from other
        // chat-info loads.
        LocalChatInfoEvent chatInfoEvent = new LocalChatInfoEvent(MsgAction.ACTION_IN_LOCAL_CHAT_INFO, UUID.randomUUID().toString());
        chatInfoEvent.setChatInfo(localSession);
        chatInfoEvent.setFromConversationCreate(true);
        EventNotifier.getInstance().notifyEvent(chatInfoEvent);
    }

    /**
     * Does nothing without an orderNo. On success the card becomes an incoming type "131" message
     * at msgTime - 1000, the same time as the user welcome.
     */
    private void requestOrderCard(final ConversationCreateEntity createEntity) {
        if (!TextUtils.isEmpty(createEntity.orderNo)) {
            new CheckOrderCardHttp(new CheckOrderCardHttp.OnGetOrderListListener() {
                @Override
                public void onFailed() {
                    YunTaiLog.logWarning(TAG, "createOrderCard : failed ");
                }

                @Override
                public void onSuccess(String cardContent) {
                    YunTaiLog.logWarning(TAG, "createOrderCard : success " + cardContent);

                    MsgEntity msgInfo = buildMsgEntity(createEntity.custNo, createEntity.channelId, createEntity.chatId,
                            createEntity.userWelcome, createEntity.companyId, createEntity.msgTime - 1000,
                            "131", createEntity.custAppCode);
                    msgInfo.setMsgContent(cardContent);
                    msgInfo.setMsgDirect(1);

                    DBManager.insertMessage(context, msgInfo);
                    ReceiveMsgEvent event = new ReceiveMsgEvent(MsgAction.ACTION_IN_NEW_MSG, msgInfo.getMsgId());
                    event.setMsgEntity(msgInfo);
                    EventNotifier.getInstance().notifyEvent(event);
                }
            }).checkOrderCard(context, createEntity.custNo, createEntity.companyId, getSessionId(), createEntity.orderNo,
                    createEntity.chatId, DataUtils.formatMillisTimestamp(createEntity.msgTime));
        }
    }

    /**
     * Makes room for the welcome messages. If the message returned by queryFirstMessage is later
     * than msgTime - 1002, it is moved to exactly that time. For msgTime 10000, a message at 9500
     * becomes 8998, ahead of the welcomes at 8999 and 9000.
     */
    private void createWelcomeMsg(ConversationCreateEntity createEntity, String fromSource) {
        MsgEntity lastMsgInfo = DBManager
                .queryFirstMessage(context, getUserId(), createEntity.custNo,
                        createEntity.channelId, createEntity.custAppCode);
        YunTaiLog.logWarning(TAG, "_fun#createWelcomeMsg:the lastMsgInfo is " + lastMsgInfo);
        if (lastMsgInfo != null) {
            if (lastMsgInfo.getMsgTime() > createEntity.msgTime - 1002) {
                ContentValues values = new ContentValues();
                values.put("yx_msg_time", createEntity.msgTime - 1002);
                DBManager.updateMessageByMsgId(context, values, lastMsgInfo.getMsgId());
            }
        }

        // Packets whose fromSource is "SNYT" get no welcome messages, but the time shift above
        // still applies.
        if (!"SNYT".equals(fromSource)) {
            //企业欢迎语入库通知
            if (!TextUtils.isEmpty(createEntity.companyWelcome)) {
                // The company welcome at msgTime - 1001 sorts before the user welcome at msgTime -
                // 1000.
                MsgEntity enterpriseMsg = buildMsgEntity(createEntity.custNo, createEntity.channelId, createEntity.chatId,
                        createEntity.companyWelcome, createEntity.companyId, createEntity.msgTime - 1001,
                        "100", createEntity.custAppCode);

                DBManager.insertMessage(context, enterpriseMsg);

                ReceiveMsgEvent event6 = new ReceiveMsgEvent(MsgAction.ACTION_IN_NEW_MSG,
                        enterpriseMsg.getMsgId());
                event6.setMsgEntity(enterpriseMsg);
                EventNotifier.getInstance().notifyEvent(event6);
            }

            if (!TextUtils.isEmpty(createEntity.userWelcome)) {
                MsgEntity userMsg = buildMsgEntity(createEntity.custNo, createEntity.channelId, createEntity.chatId,
                        createEntity.userWelcome, createEntity.companyId, createEntity.msgTime - 1000,
                        "100", createEntity.custAppCode);

                DBManager.insertMessage(context, userMsg);

                ReceiveMsgEvent event6 = new ReceiveMsgEvent(MsgAction.ACTION_IN_NEW_MSG,
                        userMsg.getMsgId());
                event6.setMsgEntity(userMsg);
                EventNotifier.getInstance().notifyEvent(event6);
            }
        }
    }

    /**
     * Removes any earlier evaluation for this customer and the stored messages of types "102" and
     * "106".
     */
    private void resetSessionState(ConversationCreateEntity createEntity) {
        //再次会话
        DBManager.deleteChatEvaluate(context, createEntity.userId, createEntity.channelId, createEntity.custAppCode, createEntity.custNo);

        DBManager.deleteMessagesByMsgType(context, createEntity.userId, createEntity.custNo, createEntity.custAppCode,
                "102", "106");
    }

    /**
     * The unread recount runs on a new thread, so this method returns at once.
     */
    private void notifyUnread(Context context, String chatType, String contactId, String channelId, String appCode) {
        YunTaiLog.logWarning(TAG, "_fun#doNotify contactType = " + chatType + ",contactId = " + contactId + ",channelId = " + channelId + ",appCode");
        MsgUnreadRunnable runnable = new MsgUnreadRunnable(context, 1, chatType, contactId, channelId, appCode);
        new Thread(runnable).start();
    }

    /**
     * The callback inserts only messages not already stored, moves the first stored message before
     * them, and recounts unread messages when needed.
     */
    private void requestOfflineMsg(final ConversationCreateEntity createEntity, ChatInfoBean localChatInfo) {
        new GetOffLineMsgHttp(context, new GetOffLineMsgHttp.OnGetOfflineMsgResultListener() {
            @Override
            public void onFailed() {
                YunTaiLog.logDebug(TAG, "_fun#doRequestOfflineMsg:onFailed ");
            }

            @Override
            public void onSuccess(List<MsgEntity> msgEntity) {
                // A null or empty result leaves the database unchanged.
                if (msgEntity == null || msgEntity.isEmpty()) {
                    return;
                }
                YunTaiLog.logDebug(TAG, "_fun#doRequestOfflineMsg:onSuccess ");
                // minTime starts at the packet time and drops to the earliest new message time.
                // Messages already in the database are skipped and do not affect it.
                long minTime = createEntity.msgTime;
                List<MsgEntity> needAddList = new ArrayList<MsgEntity>();
                for (MsgEntity messageBean : msgEntity) {
                    MsgEntity localMsg = DBManager.queryMessageById(context, messageBean.getMsgId());
                    if (localMsg == null) {
                        if (messageBean.getMsgTime() < minTime) {
                            minTime = messageBean.getMsgTime();
                        }
                        needAddList.add(messageBean);
                    }
                }
                MsgEntity msgEntity1 = DBManager
                        .queryFirstMessage(context, getUserId(),
                                createEntity.custNo, createEntity.channelId,
                                createEntity.custAppCode);
                YunTaiLog.logWarning(TAG, "_fun#createWelcomeMsg:the lastMsgInfo is " + msgEntity1);
                if (msgEntity1 != null) {
                    // The first stored message is moved to minTime - 3 when it is later than
                    // minTime. With msgTime 10000 and new messages at 9000 and 9500, minTime is
                    // 9000, so a first message at 9200 becomes 8997.
                    if (msgEntity1.getMsgTime() > minTime) {
                        ContentValues values = new ContentValues();
                        values.put("yx_msg_time", minTime - 3);
                        DBManager.updateMessageByMsgId(context, values,
                                msgEntity1.getMsgId());
                    }
                }
                // The batch is inserted before any event is posted.
                DBManager.insertMessageList(context, needAddList);

                boolean unread = false; //未读消息标志
                //通知界面收到新消息：数据库已经有了
                for (MsgEntity msg : needAddList) {
                    YunTaiLog.logWarning(TAG, "NOTIFY MSG = " + msg);
                    ReceiveMsgEvent event = new ReceiveMsgEvent(MsgAction.ACTION_IN_NEW_MSG, msg.getMsgId());
                    event.setMsgEntity(msg);
                    EventNotifier.getInstance().notifyEvent(event);

                    // Only incoming messages whose type is not "106" count as unread.
                    if (msg.getMsgDirect() == 1
                            && !"106".equals(msg.getMsgType())) {
                        unread = true;
                    }

                }
                //若含有收到的未读消息，更新未读数
                if (unread) {
                    notifyUnread(context, "1", createEntity.custNo, createEntity.channelId,
                            createEntity.custAppCode);
                }
            }
        }).requestOfflineMsgs(createEntity.custNo, createEntity.channelId, createEntity.chatId, createEntity.userId, createEntity.custAppCode);
    }
}
