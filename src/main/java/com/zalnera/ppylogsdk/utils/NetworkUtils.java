/*
 * Sorts the device's current connection into the small integer codes in ConnectionType, which
 * CommonLog sends as the network value. getNetworkType checks Wi-Fi first through isWifi, then
 * maps a connected mobile network's subtype to 2G, 3G or 4G, and otherwise reports unknown. Every
 * helper goes through getActiveNetworkInfo, which picks the first connected entry
 * ConnectivityManager reports. One getNetworkType call can therefore look up the network up to
 * three times.
 */
package com.zalnera.ppylogsdk.utils;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.telephony.TelephonyManager;
import android.util.Log;

public class NetworkUtils {
    private static final Uri PREFERRED_APN_URI = Uri.parse("content://telephony/carriers/preferapn");

    /**
     * The codes are not ordered by generation: 4G is 2 and 2G is 4, with 0 for unknown and 1 for
     * Wi-Fi.
     */
    public static class ConnectionType {
        public static int wifi = 1;
        public static int net2G = 4;
        public static int net3G = 3;
        public static int net4G = 2;
        public static int unknown = 0;
    }

    /**
     * Returns the first entry whose state is CONNECTED, which need not be the system's default
     * network. Any exception during the lookup is logged and gives null, as the missing-manager
     * case does.
     */
    public static NetworkInfo getActiveNetworkInfo(Context context) {
        try {
            ConnectivityManager cm =
                    (ConnectivityManager) context
                            .getSystemService(Context.CONNECTIVITY_SERVICE);
            if (cm == null) {
                Log.e("--NetworkUtils--", "couldn't get connectivity manager");
                return null;
            }

            NetworkInfo[] tempNetworkInfo = cm.getAllNetworkInfo();
            if (tempNetworkInfo == null) {
                return null;
            }

            for (int i = 0; i < tempNetworkInfo.length; i++) {
                if (tempNetworkInfo[i].getState() == NetworkInfo.State.CONNECTED) {
                    return tempNetworkInfo[i];
                }
            }
        } catch (Exception ex) {
            Log.e("--NetworkUtils--", ex.toString(), ex);
        }

        return null;
    }

    /**
     * Takes a TelephonyManager subtype. Several cases fall through to share one return; for
     * example, NETWORK_TYPE_HSPAP lands in the 3G group and yields 3. Any subtype not listed
     * yields unknown (0).
     */
    public static int getNetworkTypeBySubtype(int networkType) {
        switch (networkType) {
            case TelephonyManager.NETWORK_TYPE_GPRS:
                // GPRS称为2.5G,64K左右网络
            case TelephonyManager.NETWORK_TYPE_EDGE:
                // EDGE(2.75G,2.5G与3G之间的过渡) 理论上最大得到384Kbps,最高240Kbps
            case TelephonyManager.NETWORK_TYPE_CDMA:
                // CDMA电信用户,IS-95A 14.4kbps;IS-95B为115.2kbps
            case TelephonyManager.NETWORK_TYPE_1xRTT:
                // CDMA2000 1X
            case TelephonyManager.NETWORK_TYPE_IDEN:
                // iDen(集群移动通信系统)
                return ConnectionType.net2G;
            case TelephonyManager.NETWORK_TYPE_UMTS:
                // UMTS 3G
            case TelephonyManager.NETWORK_TYPE_EVDO_0:
                // EV-DO Rev.0 (Evolution-Data Optimized,CDMA2000 1xEV-DO) 3.1Mbps
            case TelephonyManager.NETWORK_TYPE_EVDO_A:
                // EV-DO Rev.A 3M-5Mbps
            case TelephonyManager.NETWORK_TYPE_HSDPA:
                // HSDPA 3.5G WCDMA(High Speed Downlink Packet
                // Access)14.4Mbps
            case TelephonyManager.NETWORK_TYPE_HSUPA:
                // HSUPA 3.5G WCDMA(High Speed Downlink Packet
                // Access)1.4-5.8Mbps
            case TelephonyManager.NETWORK_TYPE_HSPA:
                // HSPA 3G (2000-2100 MHz) 增强的WCDMA(WCDMA的升级版,HSDPA与HSUPA叠加)
            case TelephonyManager.NETWORK_TYPE_EVDO_B:
                // EV-DO Rev.B
            case TelephonyManager.NETWORK_TYPE_EHRPD:
                // eHRPD
            case TelephonyManager.NETWORK_TYPE_HSPAP:
                // HSPA+ (Evolved HSPA) 3.5G网络，但速度优于HSPA
                return ConnectionType.net3G;

            case TelephonyManager.NETWORK_TYPE_LTE:
                // 4G网络
                return ConnectionType.net4G;
            default:
                return ConnectionType.unknown;
        }
    }

    public static int getNetworkType(Context context) {
        if (isWifi(context)) { // wifi
            return ConnectionType.wifi;
        }
        NetworkInfo networkInfo = getActiveNetworkInfo(context);
        if (networkInfo == null) {
            return ConnectionType.unknown;
        }
        // A connected network that is neither Wi-Fi nor mobile, such as Ethernet, reports unknown.
        if (networkInfo.getType() == ConnectivityManager.TYPE_MOBILE) {
            return getNetworkTypeBySubtype(networkInfo.getSubtype());
        } else {
            return ConnectionType.unknown;
        }
    }

    /**
     * Returns a ConnectivityManager type constant, or -1 when no network is connected.
     */
    public static int getActiveNetworkType(Context context) {
        NetworkInfo networkInfo = getActiveNetworkInfo(context);
        if (networkInfo != null) {
            return networkInfo.getType();
        }

        return -1;
    }

    public static boolean isNetworkAvailable(Context context) {
        NetworkInfo i = getActiveNetworkInfo(context);
        if (i == null) {
            return false;
        }

        return true;
    }

    /**
     * The two checks look up the network separately, so the state can change between them. The
     * result is true only when the first connected entry has the Wi-Fi type.
     */
    public static boolean isWifi(Context context) {
        return isNetworkAvailable(context) && ConnectivityManager.TYPE_WIFI == getActiveNetworkType(context);
    }
}
