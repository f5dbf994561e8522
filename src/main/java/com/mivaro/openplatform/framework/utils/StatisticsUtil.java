/*
 * Sends analytics events through StatisticsProcessor and catches every exception, printing its
 * stack trace, so a tracking failure never reaches the caller. sendClickEvent also adds the
 * current account's shop code and supplier type, read from YTLoginInfoUtils on each call.
 */
package com.mivaro.openplatform.framework.utils;

import android.content.Context;

import com.mivaro.openplatform.framework.SuningPropertyApplication;
import com.mivaro.sastatistics.StatisticsProcessor;

import java.util.HashMap;
import java.util.Map;

public class StatisticsUtil {

    public static void sendClickEvent(String pageId, String modId, String eleId) {
        try {
            Context context = SuningPropertyApplication.getInstance().getApplicationContext();
            String shopId = YTLoginInfoUtils.getSupplierCode(context);
            String supType = YTLoginInfoUtils.getSupplierType(context);

            Map<String, String> data = new HashMap<>();
            data.put("pageid", pageId);
            data.put("modid", modId);
            data.put("eleid", eleId);
            data.put("shopid", shopId);
            // shopid and suptype may be "" or null, as YTLoginInfoUtils returns them, and HashMap
            // stores either.
            data.put("suptype", supType);

            StatisticsProcessor.trackEventMap("comclick", data);
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    public static void sendClickNo(String clickNoValue) {
        // 埋点（"点击编号"）信息
        try {
            StatisticsProcessor.trackEventParams("click", "clickno", clickNoValue);
        } catch (Exception e) {
            e.printStackTrace();
        }

    }
}
