package com.mivaro.yuntai.chat.network.socket.listener;

/**
 * @描述 : 消息发送的监听器
 */

public interface PacketOutListener {

    /**
     * 消息发送成功
     * @param key
     */
    void onSuccessSync(String key);

    /**
     * 消息发送失败
     * @param key
     * @param errorCode
     */
    void onFailed(String key,int errorCode);
}
