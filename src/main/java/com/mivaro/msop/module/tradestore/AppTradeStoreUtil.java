/*
 * Persists the chosen trade store as one JSON string in preferences and reads it back.
 * saveStoreInfo serializes a TradeStoreInfo with Gson under a fixed preference name and key. Each
 * getter deserializes that string again on every call, pulls out one field, and falls back to an
 * empty string on any failure.
 */
package com.mivaro.msop.module.tradestore;

import android.content.Context;
import android.text.TextUtils;

import com.google.gson.Gson;
import com.mivaro.msop.module.tradestore.bean.TradeStoreInfo;
import com.mivaro.service.msop.utils.PreferenceUtil;

public class AppTradeStoreUtil {

    private final static AppTradeStoreUtil instance = new AppTradeStoreUtil();

    private AppTradeStoreUtil() {

    }

    public static AppTradeStoreUtil getInstance() {
        return instance;
    }

    /**
     * Returns null when nothing has been stored yet, so callers must handle a missing record.
     */
    private TradeStoreInfo getStoreInfo(Context context) {
        String storeInfoJson = PreferenceUtil.getString(context, "msop_trade_store", "trade_store_info", "");
        if (TextUtils.isEmpty(storeInfoJson)) {
            return null;
        }
        return new Gson().fromJson(storeInfoJson,TradeStoreInfo.class);
    }

    public String getStoreCode8(Context context) {
        String storeCode8 = "";
        try {
            TradeStoreInfo storeInfo = getStoreInfo(context);
            // When no record exists, storeInfo is null; the resulting exception, like a JSON parse
            // error, is caught below and becomes an empty string.
            storeCode8 = storeInfo.getStoreCode();
        } catch (Exception e) {
            e.printStackTrace();
            storeCode8 = "";
        }
        return storeCode8;
    }

    public String getStoreName3(Context context) {
        String storeName3 = "";
        try {
            TradeStoreInfo storeInfo = getStoreInfo(context);
            storeName3 = storeInfo.getStoreName();
        } catch (Exception e) {
            e.printStackTrace();
            storeName3 = "";
        }
        return storeName3;
    }

    public void saveStoreInfo(Context context, TradeStoreInfo storeInfo) {
        String storeInfoJson = new Gson().toJson(storeInfo);
        PreferenceUtil.putString(context, "msop_trade_store", "trade_store_info", storeInfoJson);
    }

}
