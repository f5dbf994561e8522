/*
 * Lists the connection states that NettyConnection stores and dispatches to listeners.
 */
package com.mivaro.yuntai.chat.network.socket.core;

/**
 * <p/>
 * Description:连接状态枚举值
 * <p/>
 */
public enum Status {
    INITIALIZED,
    CONNECTING,
    ESTABLISHED,
    IDLE,
    CLOSED,
    EXCEPTION
}
