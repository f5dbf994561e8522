package com.dorsaza.upos.sdk.network;

import com.dorsaza.upos.sdk.ListenerInterface;

/**
 * 功能概述：关闭网络返回关闭结果
 */

public interface OnCloseNetworkListener extends ListenerInterface {

    /**
     * 关闭网络返回关闭结果。
     */
    void onCloseResult(int result);

}
