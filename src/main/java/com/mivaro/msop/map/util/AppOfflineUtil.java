/*
 * Reads the cached store record, saved as JSON in preferences, and exposes its code and name
 * through one shared instance. Both getters parse the JSON afresh on each call and fall back to an
 * empty string.
 */
package com.mivaro.msop.map.util;

import android.content.Context;
import android.text.TextUtils;

import com.google.gson.Gson;
import com.mivaro.service.msop.utils.PreferenceUtil;

public class AppOfflineUtil {

    private AppOfflineUtil() {

    }

    private static final AppOfflineUtil instance = new AppOfflineUtil();

    public static AppOfflineUtil getInstance() {
        return instance;
    }

    private UserStoreInfo loadStoreInfo(Context context) {
        // The preference file and key must match where the record is written; an empty or absent
        // value means no store is cached.
        String jsonStr = PreferenceUtil.getString(context, "msop_offline_plaza", "store_info", "");
        if(TextUtils.isEmpty(jsonStr)) {
            return null;
        }
        Gson gson = new Gson();
        return gson.fromJson(jsonStr, UserStoreInfo.class);
    }

    public String getStoreCode7(Context context) {
        String storeNo = "";
        try {
            UserStoreInfo storeInfo = loadStoreInfo(context);
            if(storeInfo != null) {
                storeNo = storeInfo.getStoreCode();
            }
        } catch (Exception e) {
        }
        return storeNo;
    }

    public String getStoreName2(Context context) {
        String name = "";
        try {
            // When no record is cached, this chained call throws, and the catch leaves the
            // empty-string result after printing the trace.
            name = loadStoreInfo(context).getStoreName();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return name;
    }
}
