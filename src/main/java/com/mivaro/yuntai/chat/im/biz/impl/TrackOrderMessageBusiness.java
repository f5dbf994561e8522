/*
 * Handles order-tracking pushes (biz type 0097). onRequest turns the packet into a MsgEntity, then
 * starts a thread that fetches the order details over HTTP. When the fetch succeeds, the listener
 * replaces any stored message for the same chat, order and track status with the new one. It then
 * bumps the follow counters in TrackOrderUtil, posts a track-order event, and marks or creates the
 * contact's session row with track state 1. If the build or the fetch fails, it only logs.
 */
package com.mivaro.yuntai.chat.im.biz.impl;

import android.content.ContentValues;
import android.content.Context;
import android.text.TextUtils;

import com.mivaro.yuntai.chat.im.biz.AbstractBusiness;
import com.mivaro.yuntai.chat.im.event.EventNotifier;
import com.mivaro.yuntai.chat.im.event.MsgAction;
import com.mivaro.yuntai.chat.im.event.TrackOrderMsgEvent;
import com.mivaro.yuntai.chat.model.ChatInfoBean;
import com.mivaro.yuntai.chat.model.MsgEntity;
import com.mivaro.yuntai.chat.model.OrderInfoEntity;
import com.mivaro.yuntai.chat.network.http.request.GetTrackOrderInfoHttp;
import com.mivaro.yuntai.chat.network.socket.core.Header;
import com.mivaro.yuntai.chat.network.socket.core.Packet;
import com.mivaro.yuntai.chat.provider.DBManager;
import com.mivaro.yuntai.chat.utils.DataUtils;
import com.mivaro.yuntai.chat.utils.TrackOrderUtil;
import com.mivaro.yuntai.chat.utils.YunTaiLog;
import com.mivaro.yuntai.chat.utils.business.MessageUtils;

import java.util.Map;
import java.util.UUID;

import org.json.JSONObject;

/**
 * 0097 跟踪订单推送
 */
public class TrackOrderMessageBusiness extends AbstractBusiness{

    /**
     * Holds the constructor's context. The listener uses it for the message-table writes and uses
     * the inherited context for the chat-info writes.
     */
    private Context context11;

    public TrackOrderMessageBusiness(Context context) {
        super(context);
        this.context11 = context;
    }

    /**
     * Reads the order fields from the JSON string under msgCentent and copies the routing fields
     * from the body. Any exception, such as a missing or malformed msgCentent or a non-string
     * value, is logged and yields null.
     */
    private MsgEntity buildMsgFromBody(Header header, Map<String, ?> body) {
        try {
            MsgEntity msgEntity = new MsgEntity();
            String msgCentent = (String)body.get("msgCentent");
            JSONObject jsonObject = new JSONObject(msgCentent);
            msgEntity.setOrderId(jsonObject.optString("orderId"));
            msgEntity.setB2cOrderId(jsonObject.optString("b2cOrderId"));
            // optString returns an empty string for absent keys, so a push without memberId leaves
            // the contact number empty rather than null.
            String memberId=jsonObject.optString("memberId");
            msgEntity.setTrackStatus(jsonObject.optString("trackStatus"));
            msgEntity.setMsgContent1(jsonObject.optString("orderStatus"));
            msgEntity.setMsgType((String)body.get("msgType"));
            msgEntity.setCompanyId((String)body.get("companyId"));
            msgEntity.setChatType((String)body.get("chatType"));
            msgEntity.setChatId((String)body.get("chatID"));
            msgEntity.setCurrentUserId(getUserId());
            msgEntity.setChannelId((String)body.get("channelId"));
            msgEntity.setMsgId((String) body.get("msgID"));
            msgEntity.setMsgTime(DataUtils.parseMillis(header.getDate()));
            msgEntity.setContactNo(memberId);
            // The app code is fixed here, so every track message is filed under this code.
            msgEntity.setAppCode("SNYG");
            return msgEntity;
        } catch (Exception e) {
            YunTaiLog.logError("TrackOrderMessageBusiness", "_fun#buildMsgFromBody: "+e);
            return null;
        }
    }
    @Override
    protected void onRequest(Packet<Map<String, ?>> packet) {
        super.onRequest(packet);
        YunTaiLog.logDebug("TrackOrderMessageBusiness", "_fun#request: packet = " + packet);
        if (packet == null) {
            YunTaiLog.logDebug("TrackOrderMessageBusiness", "_fun#request: packet is null");
            return;
        }
        Header header = packet.getHead();
        Map<String, ?> body = packet.getBody();
        if(header == null || body == null) {
            YunTaiLog.logDebug("TrackOrderMessageBusiness", "_fun#request: header or body is null");
            return;
        }
        MsgEntity msgEntity = buildMsgFromBody(header, body);
        YunTaiLog.logError("TrackOrderMessageBusiness", "_fun#buildMsgFromBody:msgEntity = " + msgEntity);
        if(msgEntity == null) {
            YunTaiLog.logDebug("TrackOrderMessageBusiness", "_fun#request: build msg is empty");
            return;
        }
        // Each valid push starts its own thread for the order lookup.
        new Thread(new GetOrderInfoRunnable(msgEntity)).start();
    }


    @Override
    public String getBizType() {
        return "0097";
    }

    /**
     * Carries one built message through the order-info HTTP call. The listener reads msgEntity
     * only when the reply arrives, by which time the constructor has set it.
     */
    private class GetOrderInfoRunnable implements Runnable{
        private MsgEntity msgEntity;

        public GetOrderInfoRunnable(MsgEntity msgEntity) {
            this.msgEntity = msgEntity;
        }

        @Override
        public void run() {
            // A push whose JSON had no orderId stops here, because optString gave an empty string.
            if(msgEntity == null || TextUtils.isEmpty(msgEntity.getOrderId())) {
                YunTaiLog.logDebug("TrackOrderMessageBusiness", "_class#GetSubscriptionInfoProcessor:invalid msg");
                return;
            }
            new GetTrackOrderInfoHttp(listener).getTrackOrderInfo(getSessionId(), msgEntity.getOrderId());
        }

        /**
         * On failure nothing is stored and no event is sent.
         */
        private GetTrackOrderInfoHttp.OnGetTrackOrderInfoListener listener = new GetTrackOrderInfoHttp.OnGetTrackOrderInfoListener() {
            @Override
            public void onFailed() {
                YunTaiLog.logDebug("TrackOrderMessageBusiness", "_class#GetTrackOrderInfoHttp:get order info failed");
            }

            @Override
            public void onSuccess(OrderInfoEntity orderInfoEntity) {
                YunTaiLog.logWarning("TrackOrderMessageBusiness", "_class#GetTrackOrderInfoHttp:get order info success = " + orderInfoEntity);
                if(orderInfoEntity == null) {
                    return;
                }
                // These values overwrite those taken from the push: the message is stored as read,
                // sent (3), type 227 and chat type 1.
                msgEntity.setReadState(1);
                msgEntity.setMsgStatus(3);
                msgEntity.setMsgType("227");
                msgEntity.setChatType("1");
                String orderInfo = MessageUtils.orderInfoToJson(orderInfoEntity);
                msgEntity.setMsgContent(orderInfo);
                //如果在数据库中存在就删除，再插入最新的一条。
                if (DBManager.existTrackOrderMessage(context11, msgEntity.getChatId(), msgEntity.getOrderId(), msgEntity.getTrackStatus())) {
                    // Deleting any stored message with the same chat id, order id and track status
                    // before inserting keeps only the latest push for that combination.
                    DBManager.deleteTrackOrderMessageByChat(context11, msgEntity.getChatId(), msgEntity.getOrderId(), msgEntity.getTrackStatus());
                }
                DBManager.insertMessage(context11, msgEntity);
                TrackOrderUtil.putTrackString(msgEntity.getB2cOrderId(), msgEntity.getOrderId());//将0097推过来的数据保存起来
                // Each stored push raises the follow count by one and turns the follow indicator
                // on.
                TrackOrderUtil.setFollowCount(TrackOrderUtil.getFollowCount() + 1);
                TrackOrderUtil.setFollowShow(true);
                // The event id is a fresh random UUID, not the push's msgID.
                TrackOrderMsgEvent event = new TrackOrderMsgEvent(
                        MsgAction.ACTION_TRACK_ORDER_MSG, UUID.randomUUID().toString());
                event.setOrderId(msgEntity.getOrderId());
                event.setTrackOrderType(1);
                event.setMsgEntity(msgEntity);
                EventNotifier.getInstance().notifyEvent(event);
                // If the contact already has a session row, only its track state is set to 1.
                // Otherwise a new session row is built from the message, with chat state and track
                // state both 1 and an empty draft.
                if (MessageUtils.existsInDb(context, getUserId(), msgEntity)) {
                    ContentValues values = new ContentValues();
                    values.put("yx_chat_track_state", 1);
                    DBManager.updateChatInfo(context, getUserId(),
                            msgEntity.getContactNo(), msgEntity.getChannelId(),
                            msgEntity.getAppCode(), values);
                } else {
                    //拼装chatInfoBean对象
                    ChatInfoBean info = new ChatInfoBean();
                    info.currentUserId = getUserId();
                    info.contactId = msgEntity.getContactNo();
                    info.draftContent = "";
                    info.chatId = msgEntity.getChatId();
                    info.appCode = msgEntity.getAppCode();
                    info.contactType = msgEntity.getChatType();
                    info.contactRemarksName = msgEntity.getNickName();
                    info.channelId = msgEntity.getChannelId();
                    info.chatState = 1;
                    info.trackOrderState = 1;
                    DBManager.saveChatInfo(context, info);
                }
            }
        };

    }



}
