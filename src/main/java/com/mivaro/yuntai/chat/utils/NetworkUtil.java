/*
 * Reads Android's ConnectivityManager to describe the current connection in three forms. These are
 * a type label that picks out WAP access point names, a numeric code that prefers wifi over
 * mobile, and a plain connected flag. Each method returns its no-network value when the context or
 * the service is null. The label method also does so when the service lookup throws.
 */
package com.mivaro.yuntai.chat.utils;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import java.util.Locale;

/**
 * 描述：网络相关处理类
 */
public class NetworkUtil {

    /**
     * 检测当前网络类型：<br>
     * 1.接入点cmwap返回td-wap<br>
     * 2.接入点3gwap/uniwap返回w-wap<br>
     * 3.接入点ctwap返回c-wap<br>
     * 4.wifi返回wifi，其它返回net，无可用网络返回null
     *
     * @param context
     * @return
     */
    public static String getNetType(Context context) {
        // null is returned for a null context, for no active network, or for one that is not both
        // available and connected.
        if (context != null) {
            NetworkInfo activeNetworkInfo = null;
            try {
                ConnectivityManager cm = (ConnectivityManager) context
                        .getSystemService(Context.CONNECTIVITY_SERVICE);
                if (cm != null) {
                    activeNetworkInfo = cm.getActiveNetworkInfo();
                }
            } catch (Exception e) {
                YunTaiLog.logException("getNetType", e);
            }
            if (activeNetworkInfo != null && activeNetworkInfo.isAvailable()
                    && activeNetworkInfo.isConnected()) {
                // Locale.ENGLISH keeps lowercasing independent of the device language; the type
                // names mobile and mobile2 both count as mobile.
                String tn = activeNetworkInfo.getTypeName().toLowerCase(Locale.ENGLISH);
                if ("mobile".equals(tn) || "mobile2".equals(tn)) {
                    // The extra info holds the access point name. It may be null, which matches
                    // none of the WAP names and gives "net".
                    String name = activeNetworkInfo.getExtraInfo();
                    if (name != null) {
                        name = name.toLowerCase(Locale.ENGLISH);
                    }

                    if ("cmwap".equalsIgnoreCase(name)) {
                        return "td-wap";
                    } else if ("3gwap".equalsIgnoreCase(name) || "uniwap".equalsIgnoreCase(name)) {
                        return "w-wap";
                    } else if ("ctwap".equalsIgnoreCase(name)) {
                        return "c-wap";
                    } else {
                        return "net";
                    }
                } else if ("wifi".equalsIgnoreCase(tn)) {
                    return "wifi";
                } else {
                    return "net";
                }
            }
        }
        return null;
    }


    /**
     * 返回网络类型：1 wifi，2 移动网络，0 无网络
     */
    public static int getNetworkTypeCode(Context context) {
        // Wifi is checked first, so a device with both wifi and mobile up reports 1, and a network
        // that is still connecting already counts.
        if (context == null) {
            return 0;
        }
        ConnectivityManager manager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);

        if (manager == null) {
            return 0;
        }
        if (manager.getNetworkInfo(ConnectivityManager.TYPE_WIFI) != null) {
            NetworkInfo.State state = manager.getNetworkInfo(ConnectivityManager.TYPE_WIFI).getState();
            if (state == NetworkInfo.State.CONNECTED || state == NetworkInfo.State.CONNECTING) {
                return 1;
            }
        }
        NetworkInfo networkInfo = manager.getNetworkInfo(ConnectivityManager.TYPE_MOBILE);
        if (networkInfo != null) {
            NetworkInfo.State state = networkInfo.getState();
            if (state == NetworkInfo.State.CONNECTED || state == NetworkInfo.State.CONNECTING) {
                return 2;
            }
        }
        return 0;
    }

    /**
     * 判断是否有网络
     *
     * @param context
     * @return
     */
    public static boolean isNetworkConnected(Context context) {
        if (context == null) {
            return false;
        }
        ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        if (cm != null) {
            // Returns true as soon as any listed network of any type is connected or connecting.
            NetworkInfo[] infos = cm.getAllNetworkInfo();
            if (infos != null) {
                for (int i = 0; i < infos.length; ++i) {
                    if (infos[i].getState() == NetworkInfo.State.CONNECTED
                            || infos[i].getState() == NetworkInfo.State.CONNECTING) {
                        return true;
                    }
                }
            }
        }
        return false;
    }
}
