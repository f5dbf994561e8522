package com.dorsaza.upos.sdk.network;

import com.dorsaza.upos.sdk.ListenerInterface;

/**
 * 功能概述：开启网络后返回打开结果
 */
public interface OnOpenNetworkListener extends ListenerInterface {

    /**
     * 打开网络返回结果
     */
    void onOpenResult(int result);
}
