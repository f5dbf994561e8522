/*
 * Process-wide singleton that answers questions about the signed-in store by reading JSON strings
 * from the "msop_offline_plaza" preferences file and parsing them with Gson on every call. Store
 * code and name come from the "store_info" entry, and the category from the "store_big_category"
 * entry. Nothing is cached, so a new value written to preferences shows up on the next call.
 * Missing entries or exceptions become "" or false, except for getStoreCategoryInfo, which returns
 * null.
 */
package com.mivaro.offlineplaza.base.model;

import android.content.Context;
import android.text.TextUtils;

import com.google.gson.Gson;
import com.mivaro.openplatform.framework.utils.YTLoginInfoUtils;
import com.mivaro.service.msop.utils.PreferenceUtil;

/**
 * @Description: b2b模块基本数据
 */
public class PlazaUserInfo {

    /**
     * Created eagerly and holds no state; every result depends only on the Context passed in and
     * what preferences hold at that moment.
     */
    private static final PlazaUserInfo INSTANCE = new PlazaUserInfo();

    private PlazaUserInfo() {
    }

    public static PlazaUserInfo getInstance() {
        return INSTANCE;
    }

    /**
     * Returns null when the "store_info" entry is absent or empty; malformed JSON makes Gson
     * throw, and only the callers' try blocks absorb that.
     */
    private UserStoreInfo fetchStoreInfo(Context context) {
        String storeJson = PreferenceUtil.getString(context, "msop_offline_plaza", "store_info", "");
        if (TextUtils.isEmpty(storeJson)) {
            return null;
        }
        return new Gson().fromJson(storeJson, UserStoreInfo.class);
    }

    public String getStoreCode(Context context) {
        String storeCode = "";
        // A null result from fetchStoreInfo throws NullPointerException here, which is caught so
        // the method returns ""; a stored object whose storeCode is null still returns null.
        try {
            storeCode = fetchStoreInfo(context).getStoreCode();
        } catch (Exception e) {
            // do nothing
        }
        return storeCode;
    }

    /**
     * Same fallback as getStoreCode, except the exception is printed.
     */
    public String getStoreName(Context context) {
        String storeCode = "";
        try {
            // Same flow as getStoreCode: a missing entry or bad JSON yields "", while a null
            // storeName field passes through as null.
            storeCode = fetchStoreInfo(context).getStoreName();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return storeCode;
    }

    /**
     * Returns null when the entry is empty; unlike the store getters it has no try block, so
     * malformed JSON propagates to the caller.
     */
    public UserStoreCategoryInfo getStoreCategoryInfo(Context context) {
        UserStoreCategoryInfo bean = null;
        String storeCategoryJson = PreferenceUtil.getString(context, "msop_offline_plaza", "store_big_category", "");
        if (!TextUtils.isEmpty(storeCategoryJson)) {
            bean = new Gson().fromJson(storeCategoryJson, UserStoreCategoryInfo.class);
        }
        return bean;
    }

    public boolean isPlatformUser(Context context) {
        // True only when the login user type string equals "3"; a null type gives false because
        // equals is called on the literal.
        return "3".equals(YTLoginInfoUtils.getLoginUserType(context));
    }


    public boolean isBigCategoryD001(Context context) {
        try {
            // A null category bean or null code throws or fails equals, and the method returns
            // false in both cases.
            return "D001".equals(getStoreCategoryInfo(context).getBigCateCode());
        } catch (Exception e) {
            e.printStackTrace();
        }
        return false;
    }


}
