/*
 * Holds the server configuration as parsed by Gson, split into an app part and an sdk part. The
 * app part carries per-kind upload intervals, which BizType subclasses read in applyConfig; the
 * sdk part carries send limits and server-reported values. toString prints both parts for logging.
 */
package com.mivaro.sastatistics.entity;

import com.google.gson.annotations.SerializedName;

/**
 * 服务器配置
 */
public class Config {

    /**
     * Either part stays null when the JSON lacks its key, and the getters then return null.
     */
    @SerializedName("appConfig")
    private AppConfig appConfig;

    @SerializedName("sdkConfig")
    private SdkConfig sdkConfig;

    public final AppConfig getAppConfig() {
        return appConfig;
    }

    public final void setAppConfig(AppConfig appConfig) {
        this.appConfig = appConfig;
    }

    public final void setSdkConfig(SdkConfig sdkConfig) {
        this.sdkConfig = sdkConfig;
    }

    public final SdkConfig getSdkConfig() {
        return sdkConfig;
    }

    @Override
    public String toString() {
        // Neither nested class overrides toString, so each part prints as its default object form,
        // or as "null" when absent.
        return new StringBuffer()
                .append("AppSetting{")
                .append("appConfig=").append(appConfig)
                .append(", sdkConfig=").append(sdkConfig)
                .append('}')
                .toString();
    }

    public static class SdkConfig {

        /**
         * Numeric fields left out of the JSON stay 0; ip and serverTime are kept as raw strings.
         */
        @SerializedName("totalSendItems")
        public int totalSendItems;

        @SerializedName("voiceSendItems")
        public int voiceSendItems;

        @SerializedName("ip")
        public String ip;

        @SerializedName("serverTime")
        public String serverTime;

    }

    public static class AppConfig {

        /**
         * A missing key leaves 0, which the BizType subclasses treat as "keep the current
         * interval".
         */
        @SerializedName("upload.interval.access")
        public int accessUploadInterval;

        @SerializedName("upload.interval.search")
        public int searchUploadInterval;

        @SerializedName("upload.interval.custom")
        public int customUploadInterval;

        @SerializedName("upload.interval.order")
        public int orderUploadInterval;

        @SerializedName("upload.interval.register")
        public int registerUploadInterval;

        @SerializedName("pageid")
        public String pageId;

    }

}
