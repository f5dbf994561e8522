/*
 * Handles incoming track-order packets of biz type "0096". The JSON text in the body's msgCentent
 * field becomes a MsgEntity. The handler then bumps the follow counter and broadcasts a
 * TrackOrderMsgEvent. When the message is already found in the database, it also marks the chat's
 * track state. onRequest drives the flow, stops at the first null packet, header, body or built
 * entity, and runs the counter and event steps before the database check.
 */
package com.mivaro.yuntai.chat.im.biz.impl;

import android.content.ContentValues;
import android.content.Context;

import com.mivaro.yuntai.chat.im.biz.AbstractBusiness;
import com.mivaro.yuntai.chat.im.event.EventNotifier;
import com.mivaro.yuntai.chat.im.event.MsgAction;
import com.mivaro.yuntai.chat.im.event.TrackOrderMsgEvent;
import com.mivaro.yuntai.chat.model.MsgEntity;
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
 * <p/>
 * Business of track order message.
 *
 */
public class DocumentaryMessageBusiness extends AbstractBusiness {
    public DocumentaryMessageBusiness(Context context) {
        super(context);
    }

    /**
     * build message.
     *
     * @param header message header.
     * @param body   message body.
     * @return entity of message.
     */
    private MsgEntity buildMsgFromBody(Header header, Map<String, ?> body) {
        try {
            MsgEntity msgEntity = new MsgEntity();
            String msgJson = (String) body.get("msgCentent");
            JSONObject trackOrderMsg = new JSONObject(msgJson);
            msgEntity.setOrderId(trackOrderMsg.optString("orderId"));
            msgEntity.setB2cOrderId(trackOrderMsg.optString("b2cOrderId"));
            String memberId = trackOrderMsg.optString("memberId");
            trackOrderMsg.optString("notifyStatus");
            String orderStatus = trackOrderMsg.optString("orderStatus");
            msgEntity.setMsgTime(DataUtils.parseMillis(header.getDate()));
            msgEntity.setMsgContent1(orderStatus);
            msgEntity.setTrackStatus(trackOrderMsg.optString("trackStatus"));
            // Every message built here gets type "227" and direction 1 whatever the body holds.
            msgEntity.setMsgType("227");
            msgEntity.setCompanyId((String) body.get("companyId"));
            msgEntity.setChatType((String) body.get("chatType"));
            msgEntity.setCurrentUserId(getUserId());
            msgEntity.setChannelId((String) body.get("channelId"));
            msgEntity.setMsgId((String) body.get("msgID"));
            msgEntity.setContactNo(memberId);
            msgEntity.setAppCode(header.getFappCode());
            msgEntity.setMsgDirect(1);
            msgEntity.setMsgContent(msgJson);
            return msgEntity;
        } catch (Exception e) {
            YunTaiLog.logError("DocumentaryMessageBusiness", "_fun#buildMsgFromBody: " + e);
        }
        return null;
    }

    /**
     * {@inheritDoc}
     */
    @Override
    protected void onRequest(Packet<Map<String, ?>> packet) {
        // The base handling runs before the packet is checked for null.
        super.onRequest(packet);

        YunTaiLog.logDebug("DocumentaryMessageBusiness", "_fun#request: packet = " + packet);
        System.currentTimeMillis();
        if (packet == null) {
            YunTaiLog.logDebug("DocumentaryMessageBusiness", "_fun#response: packet is null");
            return;
        }

        Header header = packet.getHead();
        Map<String, ?> body = packet.getBody();
        if (header == null || body == null) {
            YunTaiLog.logDebug("DocumentaryMessageBusiness", "_fun#response: header or body is null");
            return;
        }
        MsgEntity msgEntity = buildMsgFromBody(header, body);
        YunTaiLog.logError("DocumentaryMessageBusiness", "_fun#buildMsgFromBody:msgEntity = " + msgEntity);
        if (msgEntity == null) {
            YunTaiLog.logDebug("DocumentaryMessageBusiness", "_fun#response: build msg is empty");
            return;
        }

        //update track order count
        TrackOrderUtil.setFollowCount(TrackOrderUtil.getFollowCount() + 1);
        TrackOrderUtil.setFollowShow(true);

        // send track order message notify
        TrackOrderMsgEvent errorEvent = new TrackOrderMsgEvent(MsgAction.ACTION_TRACK_ORDER_MSG, UUID.randomUUID()
                .toString());
        errorEvent.setOrderId(msgEntity.getOrderId());
        errorEvent.setTrackOrderType(0);
        errorEvent.setMsgEntity(msgEntity);

        EventNotifier.getInstance().notifyEvent(errorEvent);

        // update chat state
        boolean isOfflineMsg = MessageUtils.existsInDb(context, getUserId(), msgEntity);
        if (isOfflineMsg) {
            ContentValues cv = new ContentValues();
            cv.put("yx_chat_track_state", Integer.valueOf(1));
            DBManager.updateChatInfo(context, getUserId(), msgEntity.getContactNo(), msgEntity.getChannelId(),
                    msgEntity.getAppCode(), cv);
        }
    }

    @Override
    public String getBizType() {
        return "0096";
    }
}
