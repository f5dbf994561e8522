package com.selterel.livenet.interceptor;

import com.selterel.tga.core.MdConfig;
import com.selterel.tga.core.constant.MdConstant;

import okhttp3.Interceptor;
import okhttp3.Request;

/**
 * Base of the app's interceptors: interceptBuilder adds the common headers (package and device
 * id, version) that MdConfig holds.
 */
public abstract class CommonInterceptor implements Interceptor {

    protected Request.Builder interceptBuilder(Request.Builder builder) {
        String[] keys = {MdConstant.Config.PACKAGE_ID, MdConstant.Config.DEVICE_ID, MdConstant.Config.VERSION_ID};
        for (String key : keys) {
            String value = MdConfig.instance().get(key);
            if (value != null) {
                builder.header(key, value);
            }
        }
        return builder;
    }
}
