/*
 * Builds and sends the 0072 packet that removes this device's registration for the current user.
 * unRegisterDevice is the only path that sends anything, and incoming packets of this type are
 * ignored.
 */
package com.mivaro.yuntai.chat.im.biz.impl;

import android.content.Context;

import com.mivaro.yuntai.chat.im.ChatManager;
import com.mivaro.yuntai.chat.im.biz.AbstractBusiness;
import com.mivaro.yuntai.chat.im.body.UnRegisterDeviceBody;
import com.mivaro.yuntai.chat.network.socket.core.Header;
import com.mivaro.yuntai.chat.network.socket.core.Packet;
import com.mivaro.yuntai.chat.utils.DataUtils;

import java.util.Map;
import java.util.UUID;

/**
 * 取消注册设备 0072
 */
public class UnRegisterDeviceBusiness extends AbstractBusiness {
    public UnRegisterDeviceBusiness(Context context) {
        super(context);
    }

    public void unRegisterDevice() {
        Header header = new Header();
        header.setBiz("0072");
        // Each call gets a new random id, and the header date is DataUtils.getServerTime()
        // formatted by formatMillisTimestampAlt.
        header.setId(UUID.randomUUID().toString());
        header.setType("1");
        header.setFrom(getUserId());
        header.setDate(DataUtils.formatMillisTimestampAlt(DataUtils.getServerTime()));
        UnRegisterDeviceBody body = new UnRegisterDeviceBody();
        body.setIdentity(getUserId());
        Packet<UnRegisterDeviceBody> packet = new Packet<>(header, body);
        // No callback is passed, so the outcome of the send is not reported back here.
        ChatManager.getInstance().sendPacket(packet, null);
    }

    @Override
    protected void onResponse(Packet<Map<String, ?>> packet) {

    }

    @Override
    protected void onRequest(Packet<Map<String, ?>> packet) {

    }

    @Override
    public String getBizType() {
        return "0072";
    }
}
