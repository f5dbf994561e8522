package com.mivaro.snlive.chat.parse;

/**
 * Receives each parsed message that ParseManager dispatches.
 */
public interface MsgCallBack {
    void onReceive(Result result);
}
