/*
 * Reads the store record saved as JSON in preferences and hands out its store code through one
 * shared instance; loadStoreInfo parses the saved text with Gson, and getStoreCode5 reads the code
 * from it.
 */
package com.mivaro.folder.shop.goods.manage.util;

import android.content.Context;
import android.text.TextUtils;

import com.google.gson.Gson;
import com.mivaro.service.msop.utils.PreferenceUtil;

/**
 * des:门店
 **/
public class StoreUtil {

    private StoreUtil() {

    }

    private static final StoreUtil instance = new StoreUtil();

    public static StoreUtil getInstance() {
        return instance;
    }

    private UserStoreInfo loadStoreInfo(Context context) {
        String data = PreferenceUtil.getString(context, "msop_offline_plaza", "store_info", "");
        if (TextUtils.isEmpty(data)) {
            return null;

        } else {
            return new Gson().fromJson(data, UserStoreInfo.class);
        }
    }

    public String getStoreCode5(Context context) {
        String storeCodePE = "";
        try {
            // With nothing saved, loadStoreInfo returns null and the call throws; the catch then
            // leaves the empty string as the result.
            storeCodePE = loadStoreInfo(context).getStoreCode();
        } catch (Exception e) {
        }
        return storeCodePE;
    }

}
