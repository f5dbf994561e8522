package com.mivaro.yuntai.chat.im.listener;

import com.mivaro.yuntai.chat.im.event.ConnectAction;

/**
 * Receives the connection events of the IM socket, with the detail code that goes with them.
 */
public interface ConnectEventListener {
    void onEvent(ConnectAction action, String detailInfo);
}
