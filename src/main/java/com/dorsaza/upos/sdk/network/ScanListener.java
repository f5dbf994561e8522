package com.dorsaza.upos.sdk.network;

import com.dorsaza.upos.sdk.ListenerInterface;

import java.util.List;

/**
 * 功能概述：WIFI的扫描和获取列表的结果
 */
public interface ScanListener extends ListenerInterface {

    /**
     * 通知WiFi扫描的结果和扫描到的列表
     */
    void onScanWifiResult(int result, List<Object> stringList);

}
