/*
 * Static helpers for the upload layer: UTF-8 URL encoding and decoding that return an empty string
 * instead of throwing, a connectivity check, and the conversion of one log type's business records
 * into a JSON array string. serializeBizData chooses a layout from the numeric type. Types 2 and 8
 * become custom events with a nested "safc" object, 9 groups exposure events by page, 14, 15, 21
 * and 22 flatten play records into maps, and every other type is serialized as is.
 */
package com.mivaro.sastatistics.http;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.text.TextUtils;
import android.util.Log;

import com.mivaro.sastatistics.tools.JSONUtil;
import com.mivaro.sastatistics.tools.SaLog;
import com.mivaro.sastatistics.tools.entity.AbsBizData;

import java.net.URLDecoder;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;

public final class HttpTools {

    /**
     * Null or empty input returns "" before encoding is tried, and an encoding failure is logged
     * and also yields "".
     */
    public static String urlEncode(String input) {
        if (TextUtils.isEmpty(input)) {
            return "";
        }
        String result = "";
        try {
            // Form-style encoding: a space becomes "+" and each non-ASCII character becomes its
            // percent-escaped UTF-8 bytes, so "a b" becomes "a+b".
            String encoderInput = URLEncoder.encode(input, "UTF-8");
            result = encoderInput.toString();
        } catch (Throwable tr) {
            SaLog.error("HttpTools", "encode throwable " + tr.toString());
        }
        return result;
    }

    /**
     * Unlike urlEncode there is no empty check; any throwable, such as a malformed "%" escape, is
     * logged and gives "", and "+" decodes back to a space.
     */
    public static String urlDecode(String input) {
        String result = "";
        try {
            String decoderInput = URLDecoder.decode(input, "UTF-8");
            result = decoderInput.toString();
        } catch (Throwable tr) {
            SaLog.error("HttpTools", "decode throwable " + tr.toString());
        }
        return result;
    }

    /**
     * Returns true only when an active network is connected or connecting, and false when there is
     * none or another exception occurs. A SecurityException, raised when the app lacks the
     * network-state permission, returns true so that callers still try to send.
     */
    public static boolean isNetworkAvailable(Context context) {
        try {
            ConnectivityManager cm =
                    (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
            // getActiveNetworkInfo returns null when there is no default network, which the check
            // below treats as offline.
            final NetworkInfo network = cm.getActiveNetworkInfo();
            if (network != null && network.isConnectedOrConnecting()) {
                return true;
            }
            SaLog.warn("HttpTools", "ConnectivityManager says we are not online");
        } catch (final SecurityException ex) {
            SaLog.error("HttpTools", "Don't have permission to check connectivity, will assume we are online");
            return true;
        } catch (final Exception ex) {
            Log.e("HttpTools", "network state other exception : " + ex.getMessage(), ex);
        }
        return false;
    }

    /**
     * Each branch casts every element to the record class it expects; a mismatched element throws
     * ClassCastException out of this method because the casts sit outside the try blocks. Null
     * elements are skipped in every branch, and an empty list returns "".
     */
    public static String serializeBizData(final int t, final List<AbsBizData.Info> bizData) {
        final String bizValue;
        if (bizData.isEmpty()) {
            SaLog.warn("HttpTools", "biz data is empty!");
            return "";
        }
        switch (t) {
            case 2:
            case 8:
                // Each record becomes an object with event_name, viewtp, ct and event_detail; any
                // failure inside the try logs a warning and drops only that record.
                final JSONArray stockArray = new JSONArray();
                for (AbsBizData.Info info : bizData) {
                    AbsBizData.CustomEventInfo stockEventInfo = (AbsBizData.CustomEventInfo) info;
                    if (stockEventInfo == null) {
                        continue;
                    }
                    try {
                        JSONObject stockJson = new JSONObject();
                        stockJson.put("event_name", stockEventInfo.eventName);
                        stockJson.put("viewtp", stockEventInfo.viewType);
                        stockJson.put("ct", stockEventInfo.clickType);
                        // remove takes "safc" out of the record's own eventDetail map, so after
                        // this branch the source record no longer holds that entry.
                        String safcStr = stockEventInfo.eventDetail.remove("safc");
                        // A HashMap keeps no key order, so the order of keys in event_detail is
                        // not preserved.
                        Map<String, Object> orderedMap = new HashMap<String, Object>();
                        orderedMap.putAll(stockEventInfo.eventDetail);
                        // The safc string is parsed into a JSONObject so it nests as an object
                        // rather than a quoted string; text that is not a JSON object throws and
                        // the record is skipped.
                        orderedMap.put("safc", new JSONObject(safcStr));
                        stockJson.put("event_detail", new JSONObject(orderedMap));
                        stockArray.put(stockJson);
                    } catch (Throwable tr) {
                        SaLog.warnWithThrowable("HttpTools", "stock data is error :", tr);
                    }
                }
                // If every record was skipped, "" is returned instead of "[]", and buildParams
                // treats that as nothing to send.
                if (0 == stockArray.length()) {
                    bizValue = "";
                } else {
                    bizValue = stockArray.toString();
                }
                break;
            case 9:
                // 按页面信息与参数分组，同一组的事件放在同一个ExposureData中
                final Map<String, AbsBizData.ExposureData> pageMap = new HashMap<String, AbsBizData.ExposureData>();
                for (AbsBizData.Info info : bizData) {
                    AbsBizData.CustomEventInfo exposureEventInfo = (AbsBizData.CustomEventInfo) info;
                    if (exposureEventInfo == null) {
                        continue;
                    }
                    String cPage = exposureEventInfo.newPageName;
                    String rPage = exposureEventInfo.newFirstPageName;
                    String conts = exposureEventInfo.pageParams;
                    Map<String, String> parms = exposureEventInfo.commonFields;
                    StringBuilder groupKeyBuilder = new StringBuilder();
                    // The group key joins newPageName, newFirstPageName, pageParams and the JSON
                    // of commonFields with "#SEP#". Two events that match on all four parts share
                    // one ExposureData, while events that differ in any single part, for example
                    // only pageParams, form two groups.
                    groupKeyBuilder.append(cPage).append("#SEP#").append(rPage).append("#SEP#").append(conts).append("#SEP#").append(JSONUtil.toJson(parms));
                    String groupKey = groupKeyBuilder.toString();
                    AbsBizData.ExposureData exData = pageMap.get(groupKey);
                    // The first event of a group creates the ExposureData and fixes its
                    // commonFields.
                    if (exData == null) {
                        exData = new AbsBizData.ExposureData();
                        exData.commonFields = parms;
                        exData.eventList = new ArrayList<AbsBizData.CustomEventInfo>();
                    }

                    try {
                        // Only eventName, viewType, clickType and eventDetail are copied into the
                        // event entry; the page names and pageParams are not written into the
                        // output here.
                        AbsBizData.CustomEventInfo eventInfo = new AbsBizData.CustomEventInfo();
                        eventInfo.eventName = exposureEventInfo.eventName;
                        eventInfo.viewType = exposureEventInfo.viewType;
                        eventInfo.clickType = exposureEventInfo.clickType;
                        eventInfo.eventDetail = exposureEventInfo.eventDetail;
                        exData.eventList.add(eventInfo);
                        // The put happens after the add, inside the try, so a new group enters the
                        // map only once its first event is stored.
                        pageMap.put(groupKey, exData);
                    } catch (Throwable tr) {
                        continue;
                    }
                }
                // Groups come from HashMap values, so their order in the output array is not
                // defined.
                bizValue = JSONUtil.toJson(pageMap.values());
                break;
            case 14:
            case 15:
            case 21:
            case 22:
                // Each PlayInfo is flattened: its params entries come first, then ext, ct, id and
                // viewtp are set, and these overwrite any params entries with the same names.
                List<Map<String, Object>> playVideos = new ArrayList<Map<String, Object>>();
                for (AbsBizData.Info info : bizData) {
                    AbsBizData.PlayInfo playInfo = (AbsBizData.PlayInfo) info;
                    if (playInfo == null) {
                        continue;
                    }
                    Map<String, Object> playJson = new HashMap<String, Object>();
                    playJson.putAll(playInfo.params);
                    playJson.put("ext", playInfo.commonParams);
                    playJson.put("ct", playInfo.clickType);
                    playJson.put("id", playInfo.id);
                    playJson.put("viewtp", playInfo.viewType);
                    playVideos.add(playJson);
                }
                bizValue = JSONUtil.toJson(playVideos);
                break;
            default:
                // Other log types serialize the list unchanged; buildParams later requires the
                // result to parse as a JSON array.
                bizValue = JSONUtil.toJson(bizData);
        }
        return bizValue;
    }
}
