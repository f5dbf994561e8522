package com.mivaro.yuntai.chat.network.socket.listener;

import com.mivaro.yuntai.chat.network.socket.core.Status;

/**
 * @描述 :connection状态改变的回调
 */

public interface StatusListener {
    /**
     * 连接状态改变的回调
     * @param status
     */
    void onChanged(Status status);
}
