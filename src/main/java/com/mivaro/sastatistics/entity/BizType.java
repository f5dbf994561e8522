/*
 * Decides per record kind whether a counter tick falls on an upload sample. Each kind keeps an
 * interval of 1 to 120, 120 by default; isSampled is true when the tick is a multiple of it.
 * applyConfig lets each subclass take its own interval from the server AppConfig, while the launch
 * and voice kinds ignore the config.
 */
package com.mivaro.sastatistics.entity;

/**
 * 业务类型
 */
public abstract class BizType {

    private int interval = 120;

    public abstract void applyConfig(Config.AppConfig config);

    public final void setInterval(int interval) {
        // Values outside 1 to 120 fall back to 120: 0, -5 and 300 all give 120, while 30 stays 30.
        this.interval = interval <= 0 || interval > 120 ? 120 : interval;
    }

    public final boolean isSampled(long nowTimes) {
        if (interval == 0) return false;
        // With interval 30, ticks 0, 30 and 60 are sampled and 31 is not; negative multiples such
        // as -60 also give remainder 0 and are sampled.
        return 0 == nowTimes % interval;
    }

    public static class PageBiz extends BizType {
        @Override
        public final void applyConfig(Config.AppConfig config) {
            // A zero or negative config value keeps the current interval instead of resetting it;
            // the other subclasses below follow the same rule.
            boolean isEnableInterval = config.accessUploadInterval > 0;
            if (isEnableInterval) {
                setInterval(config.accessUploadInterval);
            }
        }
    }

    public static class SearchBiz extends BizType {
        @Override
        public final void applyConfig(Config.AppConfig config) {
            boolean isEnableInterval = config.searchUploadInterval > 0;
            if (isEnableInterval) {
                setInterval(config.searchUploadInterval);
            }
        }
    }

    public static class RegisterBiz extends BizType {
        @Override
        public final void applyConfig(Config.AppConfig config) {
            boolean isEnableInterval = config.registerUploadInterval > 0;
            if (isEnableInterval) {
                setInterval(config.registerUploadInterval);
            }
        }
    }

    public static class OrderBiz extends BizType {
        @Override
        public final void applyConfig(Config.AppConfig config) {
            boolean isEnableInterval = config.orderUploadInterval > 0;
            if (isEnableInterval) {
                setInterval(config.orderUploadInterval);
            }
        }
    }

    public static class CustomBiz extends BizType {
        @Override
        public final void applyConfig(Config.AppConfig config) {
            boolean isEnableInterval = config.customUploadInterval > 0;
            if (isEnableInterval) {
                setInterval(config.customUploadInterval);
            }
        }

    }

    public static class LaunchBiz extends BizType {
        /**
         * Config is ignored, so these kinds keep whatever setInterval last gave, 120 by default.
         */
        @Override
        public final void applyConfig(Config.AppConfig config) {

        }
    }

    public static class VoiceBiz extends BizType{

        @Override
        public final void applyConfig(Config.AppConfig config) {

        }
    }
}
