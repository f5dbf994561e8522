/*
 * Maps WiFi authentication modes to toInt codes that do not follow declaration order: WPA2 is 4
 * and WPA2_PSK is 3.
 */
package com.dorsaza.upos.sdk.network;

import com.dorsaza.upos.sdk.SDKInterface;

/**
 * WiFi认证类型
 */
public enum WifiAuthTypeEnum implements SDKInterface {
    OPEN(1),
    WEP(2),
    WPA2(4),
    WPA2_PSK(3);

    private int mType;

    private WifiAuthTypeEnum(int type){
        mType = type;
    }

    public int toInt() {
        return mType;
    }
}
