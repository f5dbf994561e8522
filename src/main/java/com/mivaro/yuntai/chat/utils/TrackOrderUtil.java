/*
 * Formats order payment codes, converts track-order data between JSON and TrackOrderInfoEntity,
 * and keeps a few process-wide values in static maps. Each setter clears its map before putting,
 * so every map holds at most one entry. Getters for an unset value fall back to a default.
 */
package com.mivaro.yuntai.chat.utils;

import android.text.TextUtils;

import com.google.gson.Gson;
import com.mivaro.yuntai.chat.model.TrackOrderInfoEntity;
import com.mivaro.yuntai.chat.model.TrackOrderInfoItemEntity;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

/**
 * 描述：追单模型
 */
public class TrackOrderUtil {

    private static final String TAG = "TrackOrderUtil";

    private static Map<String, Integer> intValueMap = new HashMap<>();
    private static Map<String, String> stringValueMap = new HashMap<>();
    private static Map<String, Boolean> boolValueMap = new HashMap<>();
    private static Map<String, Integer> clickIdMap = new HashMap<>();
    private static Map<String, String> trackStringMap = new HashMap<>();
    private static Map<String, Integer> otherCustMap = new HashMap<>();

    public static String formatPayStatus(String payStatus) {
        String orderStatus = "";
        if (TextUtils.isEmpty(payStatus)) {
            return orderStatus;
        }
        // Maps "10", "20" and "80" to Chinese labels; any other code is returned as given, and
        // empty input gives "".
        if ("10".equals(payStatus)) {
            orderStatus = "未支付";
        } else if ("20".equals(payStatus)) {
            orderStatus = "已支付";
        } else if ("80".equals(payStatus)) {
            orderStatus = "订单取消";
        } else {
            orderStatus = payStatus;
        }
        return orderStatus;
    }

    public static String toJson(TrackOrderInfoEntity entity) {
        if (entity == null) {
            return "";
        }

        // Stays "" when Gson throws, the same result a null entity gives.
        String result = "";
        try {
            Gson gson = new Gson();
            result = gson.toJson(entity, TrackOrderInfoEntity.class);
        } catch (Exception e) {
            YunTaiLog.logWarning(TAG, "#fun:convertOrderEntityToJson:occurred exception");
        }
        return result;
    }

    public static int getFollowCount() {
        try {
            // With no value set, get returns null, and unboxing it throws NullPointerException,
            // which the catch turns into 0. getOtherCustCount works the same way, and
            // getTrackClickId returns -1 instead.
            return intValueMap.get("followcountId");
        } catch (Exception e) {
            return 0;
        }
    }

    public static String getTrackString(String key) {
        // Returns null for any key except the one most recently put, since putTrackString keeps
        // only one pair.
        String value = trackStringMap.get(key);
        return value;
    }

    public static int getOtherCustCount() {
        try {
            return otherCustMap.get("trackOrderOtherCust");
        } catch (Exception e) {
            return 0;
        }
    }

    public static int getTrackClickId() {
        try {
            return clickIdMap.get("trackOrderClickId");
        } catch (Exception e) {
            return -1;
        }
    }

    public static TrackOrderInfoEntity parseTrackOrder(String trackResult) {

        if (TextUtils.isEmpty(trackResult))
            return null;

        try {
            TrackOrderInfoEntity trackOrder = new TrackOrderInfoEntity();
            TrackOrderInfoItemEntity orderInfo = new TrackOrderInfoItemEntity();

            JSONObject root = new JSONObject(trackResult);
            // optString returns "" for missing keys, so absent fields become empty strings rather
            // than errors.
            trackOrder.setTrackTip(root.optString("trackTip"));

            // optJSONObject returns null when "orderInfo" is missing, and the next call then
            // throws. The catch logs it and the method returns null, as it does for malformed
            // JSON.
            JSONObject info = root.optJSONObject("orderInfo");
            orderInfo.setOrderNo(info.optString("orderNo"));
            orderInfo.setOrderTime(info.optString("orderTime"));
            orderInfo.setOrderName(info.optString("orderName"));
            orderInfo.setOrderStatus(info.optString("orderStatus"));
            orderInfo.setOrderImgUrl(info.optString("orderImgUrl"));
            orderInfo.setOrderTotal(info.optString("orderTotal"));
            orderInfo.setOrderPrice(info.optString("orderPrice"));
            trackOrder.setOrderInfo(orderInfo);

            trackOrder.setMemberName(root.optString("memberName"));
            trackOrder.setPhone(root.optString("phone"));
            // 收件地址
            trackOrder.setAddr(root.optString("addr"));

            return trackOrder;
        } catch (Exception ex) {
            YunTaiLog.logWarning(TAG, "#fun:getOrderInfo:ex=" + ex);
        }
        return null;
    }

    public static void setFollowCount(int count) {
        // Clearing first means each call replaces the stored value rather than adding beside it.
        intValueMap.clear();
        intValueMap.put("followcountId", count);
    }

    public static void setFollowShow(boolean b) {
        boolValueMap.clear();
        boolValueMap.put("followshowId", b);
    }

    public static void putTrackString(String key, String value) {
        // Clearing drops every earlier key. After putTrackString("a", x) then putTrackString("b",
        // y), getTrackString("a") returns null.
        trackStringMap.clear();
        trackStringMap.put(key, value);
    }

    public static void setOtherCustCount(int count) {
        otherCustMap.clear();
        otherCustMap.put("trackOrderOtherCust", count);
    }

    public static void setTrackClickId(int clickId) {
        clickIdMap.clear();
        clickIdMap.put("trackOrderClickId", clickId);
    }

    public static void putStringValue(String key, String value) {
        stringValueMap.clear();
        stringValueMap.put(key, value);
    }
}
