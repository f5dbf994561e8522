package com.mivaro.openplatform.sdk.net.utils;

/**
 * 默认配置和参数
 */
public class VolleyConfig {

    /**
     * 请求数据类型
     */
    public static String contentType = String.format(
            "application/x-www-form-urlencoded; charset=%s", "utf-8");

}
