/*
 * Reads the signed-in user's store record, kept as JSON in shared preferences, and exposes its
 * store code through one eagerly created instance.
 */
package com.mivaro.folder.financial.dailybill.base;

import android.content.Context;
import android.text.TextUtils;

import com.google.gson.Gson;
import com.mivaro.service.msop.utils.PreferenceUtil;

public class AppOfflineUtil {

    private static final AppOfflineUtil instance = new AppOfflineUtil();

    private AppOfflineUtil() {

    }

    public static AppOfflineUtil getInstance() {
        return instance;
    }


    private static final String OFFLINE_PREFRENCE_KEY = "msop_offline_plaza";
    private static final String OFFLINE_KEY_STORE_INFO = "store_info";

    private UserStoreInfo getUserStoreInfo(Context context) {
        // A missing or empty entry gives null without parsing; otherwise Gson maps the JSON onto
        // UserStoreInfo.
        String json = PreferenceUtil.getString(context, OFFLINE_PREFRENCE_KEY, OFFLINE_KEY_STORE_INFO, "");
        return TextUtils.isEmpty(json) ? null : new Gson().fromJson(json, UserStoreInfo.class);
    }

    /**
     * 取登录用户所属门店编码，取不到时返回空串
     */
    public String getStoreCode3(Context context) {
        // A null record makes the next call throw, and that exception, like a parse error, is
        // caught so an empty string comes back; a record lacking storeCode returns null instead.
        try {
            UserStoreInfo userStoreInfo = getUserStoreInfo(context);
            return userStoreInfo.getStoreCode();
        } catch (Exception e) {

        }
        return "";
    }


}
