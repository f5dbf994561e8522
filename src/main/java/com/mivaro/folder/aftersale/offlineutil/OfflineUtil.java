/*
 * Reads the offline store record saved as JSON in shared preferences and exposes its store code
 * through an eagerly created singleton.
 */
package com.mivaro.folder.aftersale.offlineutil;

import android.content.Context;
import android.text.TextUtils;

import com.google.gson.Gson;
import com.mivaro.service.msop.utils.PreferenceUtil;

public class OfflineUtil {

    private static final OfflineUtil INSTANCE = new OfflineUtil();

    private OfflineUtil() {
    }

    public static OfflineUtil getInstance() {
        return INSTANCE;
    }

    private UserStoreInfo getUserStoreInfo(Context context) {
        String userStoreInfoStr = PreferenceUtil.getString(context, "msop_offline_plaza", "store_info", "");
        // Empty stored text yields null rather than an empty object.
        return TextUtils.isEmpty(userStoreInfoStr) ? null : new Gson().fromJson(userStoreInfoStr, UserStoreInfo.class);
    }


    /**
     * Returns "" when nothing is stored or the JSON fails to parse, since the catch swallows both
     * cases, but null when the parsed record lacks a storeCode.
     */
    public String getStoreCode2(Context context) {
        String storeCode = "";
        try {
            storeCode = getUserStoreInfo(context).getStoreCode();
        } catch (Exception e) {
            // 无门店信息时返回空串
        }
        return storeCode;
    }
}
