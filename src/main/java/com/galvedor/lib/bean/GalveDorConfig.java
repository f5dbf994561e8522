/*
 * Holds the push start-up settings in final fields copied from a Builder. The Builder's
 * constructor requires the app code. The other settings default to no logging, environment "prd"
 * and no extra vendor channel unless their setters are called.
 */
package com.galvedor.lib.bean;

/**
 * How the push SDK starts: the app's code, the environment, logging and the vendor channels.
 */
public class GalveDorConfig {

    private final String appCode;
    private final boolean showLog;
    private final String env;
    private final boolean supportOppoPush;

    /**
     * Because this constructor is private, a config comes only from Builder.build. It copies the
     * builder's values at that moment, so later builder calls do not change a config already
     * built.
     */
    private GalveDorConfig(Builder b) {
        appCode = b.appCode;
        showLog = b.showLog;
        env = b.env;
        supportOppoPush = b.supportOppoPush;
    }

    public String getAppCode() {
        return appCode;
    }

    public boolean isShowLog() {
        return showLog;
    }

    public String getEnv() {
        return env;
    }

    public boolean isSupportOppoPush() {
        return supportOppoPush;
    }

    public static class Builder {
        private final String appCode;
        private boolean showLog;
        private String env = "prd";
        private boolean supportOppoPush;

        public Builder(String appCode) {
            this.appCode = appCode;
        }

        /**
         * Each setter returns the same builder so calls can chain, as in new
         * Builder(code).showLog(true).setEnv(env).build().
         */
        public Builder showLog(boolean showLog) {
            this.showLog = showLog;
            return this;
        }

        public Builder setEnv(String env) {
            this.env = env;
            return this;
        }

        public Builder supportOppoPush(boolean supportOppoPush) {
            this.supportOppoPush = supportOppoPush;
            return this;
        }

        public GalveDorConfig build() {
            return new GalveDorConfig(this);
        }
    }
}
