/*
 * Reads the server's answer for biz "0098" and reports through a MakePcOfflineEvent whether the PC
 * side went offline; requests get only the base handling.
 */
package com.mivaro.yuntai.chat.im.biz.impl;

import android.content.Context;

import com.mivaro.yuntai.chat.im.biz.AbstractBusiness;
import com.mivaro.yuntai.chat.im.event.EventNotifier;
import com.mivaro.yuntai.chat.im.event.MakePcOfflineEvent;
import com.mivaro.yuntai.chat.im.event.MsgAction;
import com.mivaro.yuntai.chat.network.socket.core.Header;
import com.mivaro.yuntai.chat.network.socket.core.Packet;
import com.mivaro.yuntai.chat.utils.YunTaiLog;

import java.util.Map;
import java.util.UUID;

/**
 * close PC end business.
 */
public class MakePCOfflineBusiness extends AbstractBusiness {

    public MakePCOfflineBusiness(Context context) {
        super(context);
    }

    @Override
    protected void onRequest(Packet<Map<String, ?>> packet) {
        super.onRequest(packet);
    }

    @Override
    protected void onResponse(Packet<Map<String, ?>> packet) {
        super.onResponse(packet);
        if (packet == null) {
            YunTaiLog.logDebug("MakePCOfflineBusiness", "_fun#response: packet is null");
            return;
        }

        Header header = packet.getHead();
        Map<String, ?> body = packet.getBody();
        if (header == null || body == null) {
            YunTaiLog.logDebug("MakePCOfflineBusiness", "_fun#response: header or body is null");
            return;
        }

        // retCode "10001" or "10002" sets pcOffline true; any other value, including a missing
        // one, sets false. The event is sent in both cases, but not when the packet, header or
        // body is null.
        String retCode = (String) getBodyValue(body, "retCode");
        YunTaiLog.logDebug("MakePCOfflineBusiness", "_fun#MakePCOfflineBusiness retCode" + retCode);
        MakePcOfflineEvent pcOfflineEvent = new MakePcOfflineEvent(MsgAction.ACTION_MAKE_PC_OFFLINE, UUID.randomUUID().toString());
        if ("10001".equals(retCode) ||
                "10002".equals(retCode)) {
            pcOfflineEvent.setPcOffline(true);
        } else {
            pcOfflineEvent.setPcOffline(false);
        }

        EventNotifier.getInstance().notifyEvent(pcOfflineEvent);
    }

    @Override
    public String getBizType() {
        return "0098";
    }
}
