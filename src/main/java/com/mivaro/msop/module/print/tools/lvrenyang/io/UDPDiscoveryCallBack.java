package com.mivaro.msop.module.print.tools.lvrenyang.io;

/**
 * Description: UDP Discovery 回调
 */
public interface UDPDiscoveryCallBack {
    /**
     * UDP Discovery 启动
     */
    void onDiscoverStarted();

    /**
     * 发现设备
     * @param name 打印机名称
     * @param macAddress mac地址
     */
    void onDiscovered(final String name,final String macAddress);

    /**
     * UDP Discovery 停止
     */
    void onDiscoverFinished();
}
