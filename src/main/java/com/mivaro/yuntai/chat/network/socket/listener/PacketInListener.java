/*
 * Callback contract through which each incoming packet, carrying a string-keyed map payload, is
 * handed to a receiver.
 */
package com.mivaro.yuntai.chat.network.socket.listener;

import com.mivaro.yuntai.chat.network.socket.core.Packet;

import java.util.Map;

public interface PacketInListener {
    /**
     * 收到数据包的回调
     * @param packet
     */
    void onPacket(Packet<Map<String,?>> packet);
}
