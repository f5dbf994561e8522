/*
 * Reports client request failures to CloudytraceStatisticsProcessor and offers helpers that join
 * strings with underscores. logStatisticsFail logs a warning, appends a suffix to the detail text
 * and passes everything to reportStatistics. reportStatistics packs the seven fields into a map,
 * sets the processor's user id and submits the map under the IPCC and MSOP keys. The user id is
 * set on the processor before each report, so every report carries the user current at that
 * moment.
 */
package com.mivaro.yuntai.chat.utils;

import android.content.Context;
import android.text.TextUtils;

import com.mivaro.statistics.CloudytraceStatisticsProcessor;
import com.mivaro.yuntai.chat.config.YunTaiChatConfig;
import com.mivaro.yuntai.chat.model.user.YunTaiUserInfo;

import java.util.HashMap;

/**
 * 客户端错误上报用户日志采集 工具类
 */
public class LogStatisticsUtils {


    /**
     * 上报自定义统计数据
     *
     * @param context
     * @param estatus    状态
     * @param emodule    阶段
     * @param ecost      耗时
     * @param eif        接口
     * @param eerrcode   错误码
     * @param eerrdetail 详细信息
     * @param erouterip  路由ip
     * @param isPageTip
     */
    private static void reportStatistics(Context context,
                                         String estatus, String emodule, long ecost, String eif,
                                         String eerrcode, String eerrdetail, String erouterip,
                                         boolean isPageTip) {
        // Each field goes into the map under its own parameter name, with ecost stored as a boxed
        // Long.
        HashMap<String, Object> customDataMap = new HashMap<String, Object>();
        customDataMap.put("estatus", estatus);
        customDataMap.put("emodule", emodule);
        customDataMap.put("ecost", ecost);
        customDataMap.put("eif", eif);
        customDataMap.put("eerrcode", eerrcode);
        customDataMap.put("eerrdetail", eerrdetail);
        customDataMap.put("erouterip", erouterip);
        YunTaiUserInfo info = YunTaiChatConfig.getInstance(context).getUserInfo();
        String userID = "";
        if (info != null) {
            userID = info.userID;
        }
        YunTaiLog.logWarning("LogStatisticsUtils", "base userID = " + userID);
        // When no user info or user id is available, the literal "userId" is set instead.
        if (!TextUtils.isEmpty(userID)) {
            CloudytraceStatisticsProcessor.setUserId(userID);
        } else {
            CloudytraceStatisticsProcessor.setUserId("userId");
        }
        // isPageTip is passed inverted, so logStatisticsFail's false arrives here as true.
        CloudytraceStatisticsProcessor.setCustomData("IPCC", "MSOP", customDataMap, !isPageTip);
    }

    /**
     * 统计请求fail数据
     *
     * @param context
     * @param module
     * @param url
     * @param errorCode
     * @param detailInfo 详细信息
     */
    public static void logStatisticsFail(Context context, String module, String url, String errorCode, String detailInfo) {
        // A null context is dropped silently because reportStatistics needs it to read the user
        // info.
        if (context == null) {
            return;
        }
        try {
            // The detail text always ends in "_31": "timeout" becomes "timeout_31", and a null
            // detail gives "_31".
            StringBuffer sb = new StringBuffer("");
            if (detailInfo != null) {
                sb.append(detailInfo);
            }
            sb.append("_");
            sb.append("31");
            YunTaiLog.logWarning("LogStatisticsUtils", "doLogStatisticsFail url = " + url + ",module = " + module + ",errorCode = " + errorCode + ",detailInfo = " + sb);
            // Failures are reported with status "3", zero cost, the url as the interface field and
            // an empty router ip. Any exception from building or sending the report is caught and
            // only logged.
            reportStatistics(context, "3", module, 0, url, errorCode, sb.toString(), "", false);
        } catch (Exception e) {
            YunTaiLog.logError("LogStatisticsUtils", "doLogStatisticsFail occurred exception");
        }
    }


    /**
     * 下标后拼接("_"+index)
     *
     * @param original
     * @param index
     * @return
     */
    public static String appendIndex(String original, int index) {
        // For example, ("req", 2) gives "req_2".
        StringBuffer stringBuffer = new StringBuffer(original);
        stringBuffer.append("_").append(index);
        return stringBuffer.toString();
    }

    /**
     * 字符串非空拼接("_"+append)
     *
     * @param original 原始字符串
     * @param append   待拼接的字符串
     * @return
     */
    public static String appendIfNotEmpty(String original, String append) {
        // For example, ("req", "a") gives "req_a", while a null or empty append returns original
        // unchanged.
        if (!TextUtils.isEmpty(append)) {
            StringBuffer stringBuffer = new StringBuffer(original);
            stringBuffer.append("_").append(append);
            return stringBuffer.toString();
        }
        return original;
    }


}
