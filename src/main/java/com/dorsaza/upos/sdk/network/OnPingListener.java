package com.dorsaza.upos.sdk.network;

import com.dorsaza.upos.sdk.ListenerInterface;

/**
 * 功能概述：PING结果回调
 */
public interface OnPingListener extends ListenerInterface {

    /**
     * 通知PING的结果
     */
    void onPingResult(int result);

}
