package com.mivaro.service.msop.utils;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.util.Log;

import com.mivaro.service.msop.config.BaseUrl;

public class MsopEnvConfig {
    private volatile static MsopEnvConfig instance = null;

    private MsopEnvConfig() {
    }

    /**
     * Double-checked locking: the volatile field makes a fully built instance visible to other
     * threads, and the second null check inside the lock stops two racing threads from each
     * creating one.
     */
    public static MsopEnvConfig getInstance() {
        if (instance == null) {
            synchronized (MsopEnvConfig.class) {
                if (instance == null) {
                    instance = new MsopEnvConfig();
                }
            }
        }
        return instance;
    }


    /**
     * 获取Msop服务url
     */
    public String getEnvServiceUrl(Context context) {
        String serviceEnvUrl = null;
        String httpProtocol = PreferenceUtil.getString(context, "node", "http_protocol", "http://");
        ApplicationInfo appInfo = null;
        try {
            // A failed lookup is only logged; appInfo stays null and the code falls through to the
            // default host.
            appInfo = context.getPackageManager().getApplicationInfo(context.getPackageName(), PackageManager.GET_META_DATA);
        } catch (PackageManager.NameNotFoundException e) {
            Log.e("ContentValues", "fun#networkCacheDirectory :" + e);
        }
        String serviceEnv = null;
        if (appInfo != null && appInfo.metaData != null) {
            serviceEnv = appInfo.metaData.getString("ENV_SERVICE");
        }
        if ("prd".equalsIgnoreCase(serviceEnv)) {
            serviceEnvUrl = httpProtocol + BaseUrl.msopHost;
        } else if ("pre".equalsIgnoreCase(serviceEnv)) {
            serviceEnvUrl = httpProtocol + BaseUrl.msopPreHost;
        } else if ("xgpre".equalsIgnoreCase(serviceEnv)) {
            serviceEnvUrl = httpProtocol + BaseUrl.msopXgPreHost;
        } else if ("sit".equalsIgnoreCase(serviceEnv)) {
            serviceEnvUrl = httpProtocol + BaseUrl.msopSitHost;
        } else {
            serviceEnvUrl = httpProtocol + BaseUrl.msopHost;
        }
        return serviceEnvUrl;
    }

    /**
     * 获取Msop Web服务url，未匹配环境时使用生产地址
     */
    public String getEnvServiceUrlWithDefault(Context context) {
        String httpProtocol = PreferenceUtil.getString(context, "node", "http_protocol", "http://");
        // Preset to the production web host, so an unmatched or absent environment keeps this
        // value without needing an else branch.
        String serviceEnvUrl = httpProtocol + BaseUrl.msopWebHost;
        ApplicationInfo appInfo = null;
        try {
            appInfo = context.getPackageManager().getApplicationInfo(context.getPackageName(), PackageManager.GET_META_DATA);
        } catch (PackageManager.NameNotFoundException e) {
            Log.e("ContentValues", "fun#networkCacheDirectory :" + e);
        }
        String serviceEnv = null;
        if (appInfo != null && appInfo.metaData != null) {
            serviceEnv = appInfo.metaData.getString("ENV_SERVICE");
        }
        if ("prd".equalsIgnoreCase(serviceEnv)) {
            serviceEnvUrl = httpProtocol + BaseUrl.msopWebHost;
        } else if ("pre".equalsIgnoreCase(serviceEnv)) {
            serviceEnvUrl = httpProtocol + BaseUrl.msopPreWebHost;
        } else if ("xgpre".equalsIgnoreCase(serviceEnv)) {
            serviceEnvUrl = httpProtocol + BaseUrl.msopXgPreWebHost;
        } else if ("sit".equalsIgnoreCase(serviceEnv)) {
            serviceEnvUrl = httpProtocol + BaseUrl.msopSitWebHost;

        }
        return serviceEnvUrl;
    }
}
