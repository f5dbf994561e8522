/*
 * Eagerly created singleton that reads the JSON stored under "snaround_seller"/"store_info", turns
 * it into a UserStoreInfo with Gson and exposes that record's store code.
 */
package com.mivaro.offlineplaza.module.complianctype.model.user;

import android.content.Context;
import android.text.TextUtils;

import com.google.gson.Gson;
import com.mivaro.openplatform.framework.utils.PreferenceUtil;

public class UserInfo {
    private UserInfo() {

    }

    private static final UserInfo instance = new UserInfo();

    public static UserInfo getInstance() {
        return instance;
    }

    private UserStoreInfo getStoreInfo(Context context) {
        String json = PreferenceUtil.getString(context, "snaround_seller", "store_info", "");
        // A null here makes getStoreCode11 throw a NullPointerException inside its try block, so
        // it returns "". Malformed JSON makes Gson throw, with the same "" result.
        if(TextUtils.isEmpty(json)) return null;
        Gson gson = new Gson();
        return gson.fromJson(json, UserStoreInfo.class);
    }

    public String getStoreCode11(Context context) {
        try {
            return getStoreInfo(context).getStoreCode();
        } catch (Exception e) {
            return "";
        }
    }
}
