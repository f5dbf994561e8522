/*
 * Static helpers for the plugin screens: a POST with no form parameters through a new
 * VolleyManager, an HTML fragment wrapped in a mobile viewport page, and a numeric score string
 * turned into one-decimal text or a half-star rating. Both score helpers round through
 * formatOneDecimal first.
 */
package com.mivaro.msop.module.pluginmanager.utils;

import android.text.TextUtils;

import com.mivaro.openplatform.sdk.net.VolleyManager;
import com.mivaro.openplatform.sdk.net.volley.AjaxCallBack;
import com.mivaro.openplatform.sdk.net.volley.AjaxParams;

import java.text.DecimalFormat;
import java.text.DecimalFormatSymbols;
import java.util.Locale;

public class PluginUtility {

    public static void sendRequest(String baseUrl, AjaxCallBack callBack) {
        VolleyManager volleyManager = new VolleyManager();
        volleyManager.postString(baseUrl, (AjaxParams) null, callBack);
    }

    private static String formatOneDecimal(double d) {
        // US symbols keep a dot separator so Double.parseDouble can read the text back in any
        // device locale; e.g. 7.46 gives "7.5" and 0.3 gives "0.3".
        DecimalFormat nf = new DecimalFormat("#0.0", DecimalFormatSymbols.getInstance(Locale.US));
        String s = nf.format(d); //保留1位小数，返回字符型
        return s;
    }

    public static String wrapHtml(String content) {
        String htmlBegin = "<html><head><meta name=\"viewport\" " +
                "content=\"width=device-width, initial-scale=1.0, user-scalable=no\"> <style>img{max-width: 100%; width:auto; height:auto;}</style></head><body>";
        String htmlEnd = "</body></html>";
        return htmlBegin + content + htmlEnd;
    }

    public static float toStarRating(String value) {
        // 十分制评分换算为五星评分（半星为单位）
        double score = TextUtils.isEmpty(value) ? 0.0 : Double.parseDouble(formatOneDecimal(Double.parseDouble(value)));
        if (score >= 1 && score <= 1.4) {
            return 0.5f;
        } else if (score >= 1.5 && score <= 2.4) {
            return 1f;
        } else if (score >= 2.5 && score <= 3.4) {
            return 1.5f;
        } else if (score >= 3.5 && score <= 4.4) {
            return 2f;
        } else if (score >= 4.5 && score <= 5.4) {
            return 2.5f;
        } else if (score >= 5.5 && score <= 6.4) {
            return 3f;
        } else if (score >= 6.5 && score <= 7.4) {
            return 3.5f;
        } else if (score >= 7.5 && score <= 8.4) {
            return 4f;
        } else if (score >= 8.5 && score <= 9.4) {
            return 4.5f;
        } else if (score >= 9.5 && score <= 10.0f) {
            return 5f;
        } else {
            return 0f;
        }
    }

    public static String formatScore(String value) {
        return TextUtils.isEmpty(value) ? "0.0" : String.valueOf(formatOneDecimal(Double.parseDouble(value)));
    }
}
