package com.mivaro.yuntai.chat.im.listener;

import com.mivaro.yuntai.chat.network.socket.listener.PacketOutListener;

/**
 * Waits for the answer to one sent packet. The send monitors fail it once it is older than its
 * timeout.
 */
public abstract class MessageOutListener implements PacketOutListener {
    private static final long DEFAULT_TIMEOUT = 20000L;
    private final long createTime;
    private final long timeout;

    public MessageOutListener() {
        this(DEFAULT_TIMEOUT);
    }

    public MessageOutListener(long timeout) {
        this.timeout = timeout;
        this.createTime = System.currentTimeMillis();
    }

    public long getCreateTime() {
        return createTime;
    }

    public long getTimeout() {
        return timeout;
    }

    /** 消息发送超时 */
    public abstract void onTimeout(String key);
}
