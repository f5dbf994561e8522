/*
 * Exchanges heartbeat packets of biz "0030" with the server. A heartbeat request is answered
 * through sendHeart with type "2", the same packet id and no listener. A heartbeat response marks
 * the connection established, records the local-to-server clock offset and drops the packet from
 * both send monitors. Heartbeats of any other type carry outListener, whose failure path clears
 * the same monitors and raises a heart-timeout connect event on error 36865.
 */
package com.mivaro.yuntai.chat.im.biz.impl;

import android.content.Context;

import com.mivaro.yuntai.chat.config.YunTaiChatConfig;
import com.mivaro.yuntai.chat.im.ChatManager;
import com.mivaro.yuntai.chat.im.ConnectionManager;
import com.mivaro.yuntai.chat.im.GroupSendMessageMonitor;
import com.mivaro.yuntai.chat.im.SendMessageMonitor;
import com.mivaro.yuntai.chat.im.biz.AbstractBusiness;
import com.mivaro.yuntai.chat.im.event.ConnectAction;
import com.mivaro.yuntai.chat.im.event.EventNotifier;
import com.mivaro.yuntai.chat.im.listener.MessageOutListener;
import com.mivaro.yuntai.chat.network.socket.core.Header;
import com.mivaro.yuntai.chat.network.socket.core.Packet;
import com.mivaro.yuntai.chat.network.socket.core.Status;
import com.mivaro.yuntai.chat.utils.DataUtils;
import com.mivaro.yuntai.chat.utils.LogStatisticsUtils;
import com.mivaro.yuntai.chat.utils.YunTaiLog;

import java.util.Map;

/**
 * <p/>
 * Business of heart message.
 *
 */
public class HeartBusiness extends AbstractBusiness {
    public HeartBusiness(Context context) {
        super(context);
    }

    /**
     * Only onFailed acts; onTimeout and onSuccessSync leave the packet untouched.
     */
    private MessageOutListener outListener = new MessageOutListener() {
        @Override
        public void onFailed(String packetId, int errCode) {
            YunTaiLog.logDebug("HeartBusiness", "_class#MessageOutListener&onFailed:send heart failed errorCode = " + errCode);
            // 36865: send time out
            if (errCode == 36865) {
                YunTaiLog.logDebug("HeartBusiness", "_fun#onFailed:send heart time out");

                // send exit connect event
                EventNotifier.getInstance().notifyConnectEvent(ConnectAction.ACTION_CONN_HEART_TIMEOUT, "0030 heart timeout");
                LogStatisticsUtils.logStatisticsFail(context, "云信连接", "", "0", "Heart Time Out");
            }

            // remove packet monitor
            SendMessageMonitor.getInstance().removePending(packetId);
            GroupSendMessageMonitor.getInstance().removePending(packetId);
        }

        @Override
        public void onTimeout(String packetId) {

        }

        @Override
        public void onSuccessSync(String packetId) {

        }
    };

    @Override
    protected void onRequest(Packet<Map<String, ?>> packet) {
        YunTaiLog.logWarning("HeartBusiness", "_fun#request:read a request heart message");
        // send heart message
        sendHeart("2", packet.getHead().getId());
    }

    @Override
    protected synchronized void onResponse(Packet<Map<String, ?>> packet) {
        YunTaiLog.logWarning("HeartBusiness", "_fun#request:read a response heart message");

        // heart message change connection state to established.
        ConnectionManager.getInstance().setConnectionState(Status.ESTABLISHED, false);

        if(packet != null && packet.getHead() != null) {
            // set time step
            long serverTime = DataUtils.parseMillis(packet.getHead().getDate());
            if(serverTime > 0) {
                // Offset is local minus server time: local 1,000,500 ms against server 1,000,000
                // ms stores 500. A server date that parses to zero or less keeps the previous
                // offset.
                YunTaiChatConfig.lastTimestamp = System.currentTimeMillis() - serverTime;
                YunTaiLog.logDebug("HeartBusiness", "_fun#response: setYxTimeStep = " + YunTaiChatConfig.lastTimestamp);
            }

            // here is a response, must remove packet monitor
            SendMessageMonitor.getInstance().removePending(packet.getHead().getId());
            GroupSendMessageMonitor.getInstance().removePending(packet.getHead().getId());
        }
    }

    /**
     * Send heart message.
     *
     * @param type packet type; "2" is a response and is sent without listener.
     * @param id   packet id.
     */
    public synchronized void sendHeart(String type, String id) {
        Header header = new Header();
        header.setId(id);
        header.setType(type);
        header.setBiz("0030");
        // The date comes from DataUtils.getServerTime, so outgoing heartbeats carry time in server
        // terms.
        header.setDate(DataUtils.formatMillisTimestampAlt(DataUtils.getServerTime()));

        // The body is null; the header alone carries the heartbeat.
        Packet<Map<String, ?>> heart = new Packet<Map<String, ?>>(header, null);
        if ("2".equals(type)) {
            ChatManager.getInstance().sendPacket(heart, null);
        } else {
            ChatManager.getInstance().sendPacket(heart, outListener);
        }

    }

    @Override
    public String getBizType() {
        return "0030";
    }
}
