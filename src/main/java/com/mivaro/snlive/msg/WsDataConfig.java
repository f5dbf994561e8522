/*
 * Holds the connection settings that LzMsgService.init reads: server domain, config name, app id,
 * request headers, debug flag and an optional logger. The Builder copies its fields onto a new
 * instance in build, but offers no appId or configName setter, so those stay null unless set on
 * the built object.
 */
package com.mivaro.snlive.msg;

import com.mivaro.snlive.logger.MsgLogger;

import java.util.Map;

public class WsDataConfig {
    private String domain;
    private String appId;
    /**
     * Stored by reference; LzMsgService.init adds the device and sdkVersion entries to this same
     * map, and a null map makes init stop before any request.
     */
    private Map<String, String> headers;
    private boolean debug;
    /**
     * Appended to domain to form the config URL; null or empty makes LzMsgService use "config".
     */
    private String configName;
    /**
     * Optional; when null, LzMsgService falls back to a DefaultMsgLogger.
     */
    private MsgLogger logger;

    public String getAppId() {
        return appId;
    }

    public String getDomain() {
        return domain;
    }


    public MsgLogger getLogger() {
        return logger;
    }

    public Map<String, String> getHeaders() {
        return headers;
    }

    public String getConfigName() {
        return configName;
    }


    public boolean getDebug() {
        return debug;
    }

    public void setAppId(String appId) {
        this.appId = appId;
    }

    public void setDebug(boolean debug) {
        this.debug = debug;
    }


    public void setDomain(String domain) {
        this.domain = domain;
    }


    /**
     * Unlike the plain setters this returns the instance, so it can be chained after construction.
     */
    public WsDataConfig withLogger(MsgLogger logger) {
        this.logger = logger;
        return this;
    }

    public void setHeaders(Map<String, String> headers) {
        this.headers = headers;
    }

    public void setConfigName(String configName) {
        this.configName = configName;
    }

    public static class Builder {
        private String appId;
        private boolean debug;
        private String domain;
        private Map<String, String> headers;
        private MsgLogger logger;
        private String configName;

        /**
         * Each call creates a new config from the builder's current values, so one builder can
         * produce several configs.
         */
        public WsDataConfig build() {
            WsDataConfig config = new WsDataConfig();
            config.setAppId(appId);
            config.setHeaders(headers);
            config.setDebug(debug);
            config.setDomain(domain);
            config.setConfigName(configName);
            config.withLogger(logger);

            return config;
        }

        public Builder withDebug(boolean debug) {
            this.debug = debug;
            return this;
        }

        public Builder withDomain(String domain) {
            this.domain = domain;
            return this;
        }



        public Builder withLogger(MsgLogger logger) {
            this.logger = logger;
            return this;
        }

        /**
         * The map itself is handed on, not copied, so later changes through either reference are
         * visible to both.
         */
        public Builder withHeaders(Map<String, String> headers) {
            this.headers = headers;
            return this;
        }

    }


}
