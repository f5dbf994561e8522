/*
 * Holds the settings for the logging library; its fields are private, are set only by
 * Builder.build and are read through getters. A Builder starts empty or from an existing config,
 * takes values through chained setters, and build copies them into a new object on each call, so
 * one Builder can produce several configs.
 */
package com.mivaro.sn_logreport;

/**
 * 日志组件的配置参数, 若未配置相关参数, 则默认不进行任何处理
 */
@SuppressWarnings("unused")
public class LogReportConfig {
    private boolean debugMode = false;//是否使用debug模式，开启后日志同时输出到logcat
    private String appKey;
    private String token;
    private String serverUrl;
    private String platform;//平台标识，写入日志的基本信息
    private boolean crashHandlerEnabled = false;// 程序异常处理开关：为true时，当程序发生异常时，会自动捕捉该异常
    private String logPath;// 程序日志文件所在的绝对路径


    public String getServerUrl() {
        return serverUrl;
    }

    public String getLogPath() {
        return logPath;
    }

    public String getPlatform() {
        return platform;
    }

    public boolean isDebugMode() {
        return debugMode;
    }

    public boolean isCrashHandlerEnabled() {
        return crashHandlerEnabled;
    }

    /**
     * Builder fields that are never set stay false or null, and build copies them as they are, so
     * debug mode and the crash handler stay off unless turned on.
     */
    public static final class Builder {
        private boolean debugMode;
        private String serverUrl;
        private String platform;
        private boolean crashEnabled;
        private String logPath;
        private String appKey;
        private String token;

        public Builder() {
        }

        /**
         * Each call allocates a new config, so setter calls made later on this Builder do not
         * change configs already returned.
         */
        public LogReportConfig build() {
            LogReportConfig defaultConfig = new LogReportConfig();
            defaultConfig.crashHandlerEnabled = crashEnabled;
            defaultConfig.appKey = appKey;
            defaultConfig.logPath = logPath;
            defaultConfig.debugMode = debugMode;
            defaultConfig.serverUrl = serverUrl;
            defaultConfig.token = token;
            defaultConfig.platform = platform;
            return defaultConfig;
        }

        public Builder setServerUrl(String serverUrl) {
            this.serverUrl = serverUrl;
            return this;
        }

        public Builder setDebugMode(boolean debugMode) {
            this.debugMode = debugMode;
            return this;
        }

        public Builder setCrashHandlerEnabled(boolean crashHandlerEnabled) {
            this.crashEnabled = crashHandlerEnabled;
            return this;
        }

        public Builder setPlatform(String platform) {
            this.platform = platform;
            return this;
        }

        /**
         * A null config leaves every field at its default, so Builder(null) behaves like
         * Builder(); otherwise all seven fields, including appKey, token and logPath, are copied.
         */
        public Builder(LogReportConfig config) {
            if (config != null) {
                crashEnabled = config.crashHandlerEnabled;
                appKey = config.appKey;
                logPath = config.logPath;
                debugMode = config.debugMode;
                serverUrl = config.serverUrl;
                token = config.token;
                platform = config.platform;
            }
        }


    }
}
