/*
 * Routes received broadcasts. On a connectivity change it passes the current network type code to
 * every registered NetChangeListener. On the reconnect action scheduled by ReconnectAlarm it asks
 * ConnectionManager to try reconnecting, and intents with no action are logged and ignored.
 */
package com.mivaro.yuntai.chat.im;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;

import com.mivaro.yuntai.chat.utils.NetworkUtil;
import com.mivaro.yuntai.chat.utils.YunTaiLog;

import java.util.ArrayList;
import java.util.List;

/**
 * 
 *@comment 广播接受者：接受手机网络状态改变的广播和断开重连广播
 */
public class NetworkBroadCast extends BroadcastReceiver {
    public interface NetChangeListener {
        void onNetChaned(int networkType);
    }

    /**
     * Static, so listeners are shared by every receiver instance.
     */
    private static List<NetChangeListener> listeners = new ArrayList<NetChangeListener>();

    public static void addListener(NetChangeListener l) {
        synchronized (listeners) {
            listeners.add(l);
        }
    }

    public void onReceive(Context context, Intent intent) {
        if (intent == null || intent.getAction() == null) {
            YunTaiLog.logDebug("NetWorkBroadCast", "NetWorkBroadCast recived null action");
            return;
        }
        if (ConnectivityManager.CONNECTIVITY_ACTION.equals(intent.getAction())) {
            int networkTypeCode = NetworkUtil.getNetworkTypeCode(context);
            // The network type code is computed once per broadcast, and every listener gets that
            // same value.
            for (NetChangeListener l : listeners) {
                l.onNetChaned(networkTypeCode);
            }

        } else if (ReconnectAlarm.INTENT_ACTION_RECONNECT.equals(intent.getAction())) {
            YunTaiLog.logDebug("NetWorkBroadCast", "NetWorkBroadCast recived reconnect action");
            ConnectionManager.getInstance().tryReconnect();
        }
    }
}
