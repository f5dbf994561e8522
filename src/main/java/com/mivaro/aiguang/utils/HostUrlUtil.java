/*
 * Picks the API host from the app's ENV_SERVICE meta-data value.
 */
package com.mivaro.aiguang.utils;

import android.content.Context;

import com.mivaro.openplatform.tools.YTUtility;

public class HostUrlUtil {

    /**
     * 根据环境获取url值
     *
     * @return
     */
    public static String getHostUrl(Context context) {
        // Matching ignores case, and a missing or unrecognised value, including null, falls
        // through to the production host. Each host ends with a slash, so request paths can be
        // appended directly.
        String serviceEnv = YTUtility.getMetaDataString(context, "ENV_SERVICE");
        String host = "";
        if ("pre".equalsIgnoreCase(serviceEnv)) {//预发布环境
            host = "https://api-stage.example/";//预发布环境接口
        } else if ("xgpre".equalsIgnoreCase(serviceEnv)) {//小改
            host = "https://api-minor.example/";//小改环境接口
        } else if ("sit".equalsIgnoreCase(serviceEnv)) {//sit环境
            host = "https://api-test.example/";//sit环境
        } else {//生产环境
            host = "https://api.example/";//生产环境接口
        }
        return host;
    }

}
