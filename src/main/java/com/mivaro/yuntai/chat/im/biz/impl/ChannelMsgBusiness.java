/*
 * Handles type "0024" packets, treating requests and responses alike. The body's "content" value
 * is passed on unchanged inside a YXChannelEvent posted on the default EventBus for its
 * subscribers.
 */
package com.mivaro.yuntai.chat.im.biz.impl;

import android.content.Context;

import com.mivaro.event.EventBus;
import com.mivaro.service.ebuy.service.base.event.YXChannelEvent;
import com.mivaro.yuntai.chat.im.biz.AbstractBusiness;
import com.mivaro.yuntai.chat.network.socket.core.Packet;
import com.mivaro.yuntai.chat.utils.YunTaiLog;

import java.util.Map;

public class ChannelMsgBusiness extends AbstractBusiness {

    public ChannelMsgBusiness(Context context) {
        super(context);
    }

    @Override
    public String getBizType() {
        return "0024";
    }

    @SuppressWarnings("unchecked")
    @Override
    protected void onRequest(Packet<Map<String, ?>> packet) {
        handleChannelMsg(packet);
    }

    private void handleChannelMsg(Packet<Map<String, ?>> packet) {
        if(packet == null){
            YunTaiLog.logDebug("ChannelMsgBusiness","_fun#request: packet is null!");
            return;
        }
        Map<String,?> body = packet.getBody();
        if(body == null){
            YunTaiLog.logDebug("ChannelMsgBusiness","_fun#request: body is null!");
            return;
        }
        // Read with a plain get, so any value type is accepted; a missing or null content posts
        // nothing.
        Object channelMsg = body.get("content");
        YunTaiLog.logWarning("ChannelMsgBusiness", "_fun#request: channel content = " + channelMsg);
//        把channelMsg 封装成通用事件，通过eventbus通知业务方
        if (null != channelMsg) {
            EventBus.getDefault().post(new YXChannelEvent(-1, channelMsg));
        }
    }

    @Override
    protected void onResponse(Packet<Map<String, ?>> packet) {
        // Same path as onRequest, so a channel message is published whichever header type it
        // arrives with.
        handleChannelMsg(packet);
    }
}
