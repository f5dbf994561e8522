/*
 * Reads a stored JSON preference, turns it into a UserStoreInfo with Gson and exposes its store
 * code. One instance is created eagerly and shared through getInstance; it holds no state of its
 * own.
 */
package com.mivaro.folder.shop.goodsconnect.util;

import android.content.Context;
import android.text.TextUtils;

import com.google.gson.Gson;
import com.mivaro.service.msop.utils.PreferenceUtil;

public class GoodsConnectUtil {

    private static final GoodsConnectUtil instance = new GoodsConnectUtil();

    private GoodsConnectUtil() {

    }

    public static GoodsConnectUtil getInstance() {
        return instance;
    }

    /**
     * Missing or empty stored text gives null instead of an object; otherwise Gson parses it fresh
     * on each call.
     */
    private UserStoreInfo readStoreInfo(Context context) {
        String strStoreInfo = PreferenceUtil.getString(context, "msop_offline_plaza", "store_info", "");
        if (TextUtils.isEmpty(strStoreInfo)) {
            return null;
        }
        UserStoreInfo userStoreInfo = new Gson().fromJson(strStoreInfo, UserStoreInfo.class);
        return userStoreInfo;
    }

    public String getStoreCode6(Context context) {
        String storeCode6 = "";
        try {
            // No saved info makes readStoreInfo return null and this call throw; a Gson parse
            // error also throws. Both are caught, so "" comes back, while a record without a store
            // code gives null.
            storeCode6 = readStoreInfo(context).getStoreCode();
        } catch (Exception e) {
        }
        return storeCode6;
    }

}
