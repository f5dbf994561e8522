/*
 * Maps LAN, GPRS and WIFI to the integer codes 1, 2 and 3, starting at 1 rather than 0.
 */
package com.dorsaza.upos.sdk.network;

import com.dorsaza.upos.sdk.SDKInterface;

/**
 * 网络类型枚举类
 */
public enum NetworkTypeEnum implements SDKInterface {
    LAN(1),
    GPRS(2),
    WIFI(3);

    private int mType;
    private NetworkTypeEnum(int type) {
        this.mType = type;
    }

    public int toInt() {
        return mType;
    }
}
