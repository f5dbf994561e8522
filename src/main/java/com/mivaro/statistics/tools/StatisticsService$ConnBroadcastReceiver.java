/*
 * Receives connectivity and battery broadcasts for the owning StatisticsService and writes the
 * results straight into its fields. On a connectivity change it re-reads the connection type,
 * stores it and derives a label: the Wi-Fi name when on Wi-Fi and a name is available, otherwise
 * the type. A label that differs from the previous one starts a NetExchange thread before it is
 * recorded. Battery broadcasts refresh the formatted charge percentage and a 0/1 charging flag,
 * which sendData later copies into crash reports.
 */
package com.mivaro.statistics.tools;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import com.mivaro.maa.log.MaaLog;
import com.mivaro.maa.network.NetworkMonitor;
import com.mivaro.maa.utils.HookUtils;
import com.mivaro.statistics.device.SystemInfo;
import com.mivaro.statistics.device.SystemInfo.NetworkType;

import java.text.DecimalFormat;

public class StatisticsService$ConnBroadcastReceiver extends BroadcastReceiver
{

    /**
     * Owner whose fields this receiver reads and overwrites; set once by the constructor.
     */
    final StatisticsService service;

    public void onReceive(Context context, Intent intent)
    {
        try
        {
            String s = intent.getAction();
            if (s.equals("android.net.conn.CONNECTIVITY_CHANGE"))
            {
                service.connectType = SystemInfo.getConnectType(service.context);
                service.dataStore.put("connectType", service.connectType);
                String s1 = new String(service.connectType);
                HookUtils.setConnectType(s1);
                // Starts as the NONE constant and becomes the Wi-Fi name only on Wi-Fi; an empty
                // name falls back to the plain type below.
                String s2 = NetworkType.NONE;
                if (s1.equals(NetworkType.WIFI))
                {
                    s2 = SystemInfo.getWifiName(service.context);
                }
                StatisticsService statisticsservice = service;
                String s3;
                if (TextUtils.isEmpty(s2))
                {
                    s3 = s1;
                } else
                {
                    s3 = s2;
                }
                statisticsservice.validConnectType = s3;
                MaaLog.debug("HookUtils", (new StringBuilder("lastValidConnectType =")).append(service.lastValidConnectType).append("  ValidConnectType=").append(service.validConnectType).toString());
                // An empty label reports the network as unavailable. A label equal to the last one
                // still reports it as available but skips the exchange thread.
                if (!TextUtils.isEmpty(service.validConnectType))
                {
                    if (!service.lastValidConnectType.equals(service.validConnectType))
                    {
                        service.networkType = SystemInfo.getNetworkTypeCode(service.context);
                        String s4 = SystemInfo.getProviderName(service.context);
                        // The exchange runs on its own thread so onReceive returns quickly; it
                        // gets the raw type and the provider name read just above.
                        Thread thread = new Thread(new NetExchangeTask(this, s1, s4));
                        thread.setName("NetExchange");
                        thread.start();
                    }
                    // Updated after the comparison so that the next broadcast is compared against
                    // this label.
                    service.lastValidConnectType = service.validConnectType;
                    NetworkMonitor.onAvailable();
                } else
                {
                    NetworkMonitor.onUnavailable();
                }
            } else
            if (s.equals("android.intent.action.BATTERY_CHANGED"))
            {
                int i = intent.getIntExtra("level", -1);
                int j = intent.getIntExtra("scale", -1);
                double d = -1D;
                if (i >= 0 && j > 0)
                {
                    // Floating-point division. Level 57 of scale 200 gives 28.5, formatted as "28.5".
                    // Missing extras give "-1.0".
                    d = (i * 100D) / j;
                }
                service.batteryLevel = (new DecimalFormat("0.0")).format(d);
                // A status extra of 2 sets the flag to 1; any other status, or a missing extra
                // (default 1), sets 0.
                if (intent.getIntExtra("status", 1) == 2)
                {
                    service.batteryCharging = 1;
                } else
                {
                    service.batteryCharging = 0;
                }
            }
        }
        catch (Exception exception) { }
    }

    public StatisticsService$ConnBroadcastReceiver(StatisticsService statisticsservice)
    {
        service = statisticsservice;
    }
}
