/*
 * Caches the signed-in user's offline store data in one preferences file. A store record and a
 * category record are stored as Gson JSON strings, and a city code, a store type flag and a
 * technician flag are stored as plain values. The getters fall back to an empty string, false or
 * null when nothing was saved. clearCache and checkOffline call clear on the whole file name
 * rather than on single keys, so all the cached values go together. Login user type and the square
 * supplier check come from YTLoginInfoUtils, not from this cache.
 */
package com.mivaro.msop.patch.offlineutil;

import android.content.Context;
import android.text.TextUtils;

import com.google.gson.Gson;
import com.mivaro.openplatform.framework.utils.YTLoginInfoUtils;
import com.mivaro.service.msop.utils.PreferenceUtil;

public class AppOfflineUtil {


    /**
     * The private constructor and the eagerly built instance below make getInstance the only way
     * in. The object holds no fields of its own, so every value lives in the preferences file.
     */
    private AppOfflineUtil() {
    }

    private static final AppOfflineUtil instance = new AppOfflineUtil();

    public static AppOfflineUtil getInstance() {
        return instance;
    }

    //保存用户的门店信息
    private final static String KEY_STORE_INFO = "store_info";

    //城市码
    private final static String KEY_CITY_CODE = "city_code";

    //缓存大品类信息
    private final static String KEY_STORE_BIG_CATEGORY = "store_big_category";

    //是否是工程师
    private final static String KEY_TECHNICIAN_TYPE = "technician_type";

    //门店类型标识
    private final static String KEY_STORE_DIS_TYPE = "store_dis_type";

    //文件名称
    private final static String PREFERENCE_NAME = "msop_offline_plaza";

    /**
     * 缓存城市代码
     */
    public void saveCityCode(Context context, String cityCode) {
        PreferenceUtil.putString(context, PREFERENCE_NAME, KEY_CITY_CODE, cityCode);
    }

    /**
     * 缓存门店类型标识
     */
    public void saveStoreDisType(Context context, String temByGetStoreListFlag) {
        PreferenceUtil.putString(context, PREFERENCE_NAME, KEY_STORE_DIS_TYPE, temByGetStoreListFlag);
    }

    /**
     * 缓存是否是工程师
     */
    public void saveTechnicianType(Context context, boolean technicianType) {
        PreferenceUtil.putBoolean(context, PREFERENCE_NAME, KEY_TECHNICIAN_TYPE, technicianType);
    }

    /**
     * 缓存店铺大品类
     */
    public void saveStoreCategoryInfo(Context context, UserStoreCategoryInfo userStoreCategoryInfo) {
        // Stored as JSON text so getStoreCategoryInfo can rebuild the object from the same class.
        // The field names in UserStoreCategoryInfo become the JSON keys, so renaming a field stops
        // data saved earlier from filling it.
        Gson gson = new Gson();
        String json = gson.toJson(userStoreCategoryInfo);
        PreferenceUtil.putString(context, PREFERENCE_NAME, KEY_STORE_BIG_CATEGORY, json);
    }

    public UserStoreCategoryInfo getStoreCategoryInfo(Context context) {
        String json = PreferenceUtil.getString(context, PREFERENCE_NAME, KEY_STORE_BIG_CATEGORY, "");
        // The empty default means no record was saved, and the method then returns null. Callers
        // must check for null before dereferencing; isSpecialBigCategory does this by catching the
        // exception.
        return !TextUtils.isEmpty(json) ? new Gson().fromJson(json, UserStoreCategoryInfo.class) : null;
    }

    /**
     * 缓存门店信息
     */
    public void saveStoreInfo(Context context, UserStoreInfo userStoreInfo) {
        Gson gson = new Gson();
        String json = gson.toJson(userStoreInfo);
        PreferenceUtil.putString(context, PREFERENCE_NAME, KEY_STORE_INFO, json);
    }

    public void clearCache(Context context) {
        PreferenceUtil.clear(context, PREFERENCE_NAME);
    }

    /**
     * Read only by the two getters below. It returns null when no store has been saved.
     */
    private UserStoreInfo getStoreInfo(Context context) {
        String json = PreferenceUtil.getString(context, PREFERENCE_NAME, KEY_STORE_INFO, "");
        return !TextUtils.isEmpty(json) ? new Gson().fromJson(json, UserStoreInfo.class) : null;
    }

    /**
     * Falls back to "" when no store is cached: getStoreInfo returns null, the call throws a
     * NullPointerException, and the catch keeps the initial value. A cached record without a name
     * still yields null.
     */
    public String getStoreName4(Context context) {
        String storeName = "";
        try {
            storeName = getStoreInfo(context).getStoreName();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return storeName;
    }

    /**
     * Same pattern as getStoreName4 but without logging. O2OShopInfoController sends this value as
     * shopCode, so an empty cache sends an empty code.
     */
    public String getStoreCode9(Context context) {
        String storeCode = "";
        try {
            storeCode = getStoreInfo(context).getStoreCode();
        } catch (Exception e) {
        }
        return storeCode;
    }

    /**
     * 判断用户是否是工程师
     */
    public boolean isTechnician(Context context) {
        // Decided from the flag saved by saveTechnicianType; false when nothing has been saved.
        return PreferenceUtil.getBoolean(context, PREFERENCE_NAME, KEY_TECHNICIAN_TYPE, false);
    }

    /**
     * 检查线下门店缓存：不是线下（广场）商户的账号不保留门店信息
     */
    public void checkOffline(Context context) {
        // Only accounts that fail the square supplier check lose the cache; for all other accounts
        // every saved value stays.
        if (!YTLoginInfoUtils.isSquareSupplier(context)) {
            clearCache(context);
        }
    }

    /**
     * 判断是否可切换门店：主账号（登录类型 "3"）可切换，子账号固定一个门店
     */
    public boolean isStoreSwitchable(Context context) {
        // The constant comes first in equals, so a null user type yields false instead of
        // throwing.
        return "3".equals(YTLoginInfoUtils.getLoginUserType(context));
    }

    /**
     * 判断是否为特定品类
     */
    public boolean isSpecialBigCategory(Context context) {
        boolean isSpecialBigCategory = false;
        try {
            // There are two ways to get false: no category is cached, so the NullPointerException
            // is caught, or the code differs from "D001". A null code also gives false without
            // throwing.
            isSpecialBigCategory = "D001".equals(getStoreCategoryInfo(context).getBigCateCode());
        } catch (Exception e) {
            e.printStackTrace();
        }
        return isSpecialBigCategory;
    }

}
