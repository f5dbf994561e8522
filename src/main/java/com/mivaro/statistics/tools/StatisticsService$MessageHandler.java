/*
 * Handles messages posted to the service's handler. Codes 6 and 7 carry location results into the
 * data store, codes 1 to 5 all switch the service to mode 1, and other codes are ignored.
 */
package com.mivaro.statistics.tools;

import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;

public final class StatisticsService$MessageHandler extends Handler
{

    final StatisticsService service;

    public final void handleMessage(Message message)
    {
        super.handleMessage(message);
        if (message.what == 7)
        {
            // A non-empty object is stored as the location code; the failure line is logged either
            // way.
            String s1 = (String)message.obj;
            if (!TextUtils.isEmpty(s1))
            {
                service.dataStore.put("locationcode", s1);
            }
            Logger.log("GET_LOCATION_FAIL");
        } else
        if (message.what == 6)
        {
            Logger.log("GET_LOCATION_SUCCESS");
            // Expects exactly three '&'-separated parts. The first is ignored, the second is taken
            // as province and the third as city, and "200" is stored as the location code. Any
            // other count leaves the store unchanged.
            String as[] = ((String)message.obj).split("&");
            if (as.length == 3)
            {
                String s = as[1];
                String s2 = as[2];
                Logger.log((new StringBuilder("province=")).append(s).append(", city=").append(s2).toString());
                if (!TextUtils.isEmpty(s2))
                {
                    service.dataStore.put("city", s2);
                }
                if (!TextUtils.isEmpty(s))
                {
                    service.dataStore.put("province", s);
                }
                service.dataStore.put("locationcode", "200");
            }
        } else
        if (message.what == 1 || message.what == 2 || message.what == 3 || message.what == 5 || message.what == 4)
        {
            service.switchMode(1);
        }
    }

    public StatisticsService$MessageHandler(StatisticsService statisticsservice)
    {
        service = statisticsservice;
    }
}
