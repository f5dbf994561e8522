/*
 * Reads the store code from preferences: the store_info string is parsed by Gson into
 * UserStoreInfo and its storeCode returned. The eager singleton holds no state.
 */
package com.mivaro.complianctype.model.user;

import android.content.Context;
import android.text.TextUtils;

import com.google.gson.Gson;
import com.mivaro.openplatform.framework.utils.PreferenceUtil;

/**
 * 用户信息
 */

public class UserInfo {
    private static final UserInfo INSTANCE = new UserInfo();

    public static UserInfo getInstance() {
        return INSTANCE;
    }

    private UserInfo() {
    }

    /**
     * 获取storeCode
     *
     * @param context
     * @return 门店编码，获取失败时为空字符串
     */
    public static String getStoreCode2(Context context) {
        String storeCode = "";
        try {
            String userInfoStr = PreferenceUtil.getString(context, "snaround_seller", "store_info", "");

            UserStoreInfo userInfo = null;
            if (!TextUtils.isEmpty(userInfoStr)) {
                Gson gson = new Gson();
                userInfo = gson.fromJson(userInfoStr, UserStoreInfo.class);
            }

            // With nothing stored, userInfo is still null here and the thrown exception is caught,
            // giving an empty string, as malformed JSON also does; a stored object lacking
            // storeCode gives null.
            storeCode = userInfo.getStoreCode();
        } catch (Exception e) {
            return "";
        }

        return storeCode;
    }


}
