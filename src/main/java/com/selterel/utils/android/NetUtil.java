/*
 * Declares network state values and a lazily created singleton; the instance is created under a
 * lock on the class, checked again inside the lock, and holds no state.
 */
package com.selterel.utils.android;

/**
 * 网络相关专属工具类
 */
public class NetUtil {

    public enum NetState {
        NET_NO,
        NET_2G,
        NET_3G,
        NET_4G,
        NET_WIFI,
        NET_UNKNOWN,
        NET_INIT;
    }


    private static NetUtil instance;

    public static NetUtil getInstance() {
        if (instance == null) {
            synchronized (NetUtil.class) {
                if (instance == null) {
                    instance = new NetUtil();
                }
            }

        }
        return instance;
    }

}
