/*
 * Singleton that reads the saved store record from preferences as JSON, parses it with Gson and
 * hands out its store code.
 */
package com.mivaro.folder.marketing.orderdiscount.tools;

import android.content.Context;
import android.text.TextUtils;

import com.google.gson.Gson;
import com.mivaro.service.msop.utils.PreferenceUtil;

public class OfflineUtil {

    private static final OfflineUtil instance = new OfflineUtil();
    private OfflineUtil(){}

    public static OfflineUtil getInstance(){return instance;}

    private UserStoreInfo getUserStoreInfo(Context context) {
        String userJson = PreferenceUtil.getString(context, "msop_offline_plaza", "store_info", "");
        return TextUtils.isEmpty(userJson) ? null : new Gson().fromJson(userJson, UserStoreInfo.class);
    }

    public String getStoreCode4(Context context) {
        String storeCode = "";
        try {
            // With nothing saved, getUserStoreInfo returns null, so this call throws and is caught
            // and the empty default is returned. A saved record without storeCode yields null
            // instead.
            storeCode = getUserStoreInfo(context).getStoreCode();
        } catch (Exception e) {
            // 未保存门店信息时返回空字符串
        }
        return storeCode;
    }

}
