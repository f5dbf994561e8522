package com.mivaro.snlive.msg;

import com.mivaro.snlive.chat.WsStatus;

/**
 * Connection state callback of LzMsgService; by default it ignores the change.
 */
public class WsConnectStatus {
    public void onConnectStatusChanged(WsStatus status) {
    }
}
