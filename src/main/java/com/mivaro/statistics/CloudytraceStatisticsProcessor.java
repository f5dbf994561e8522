/*
 * Static facade that records timing events into StatisticsLog. setAppKey begins a Builder whose
 * start() stores it in the volatile config, and every recording path checks that config first,
 * dropping events until start has run. moduleStart always returns a token of module, template and
 * start time, which callers pass back as startData to setModuleTime and setModuleInitTimeData so
 * that each stage of one module load is recorded under the same key. The user id is held apart
 * from start and is cleared by StatisticsProcessor.setLogout.
 */
package com.mivaro.statistics;

import android.content.Context;

import com.mivaro.statistics.agent.outenum.ModuleDataType;
import com.mivaro.statistics.tools.StatisticsLog;

import java.util.Map;

/**
 * 性能统计入口：应用启动时配置（setAppKey(..)...start(context)），页面 onResume/onPause、
 * 用户、自定义数据与模块加载各阶段的时间都记入 StatisticsLog。未 start 时不记录。
 */
public class CloudytraceStatisticsProcessor {

    /**
     * Volatile so a start() on one thread is seen by recorders on other threads.
     */
    private static volatile Builder config;
    /**
     * A plain static that setUserId and getUserId use without checking started().
     */
    private static String userId;

    public static Builder setAppKey(String appKey) {
        return new Builder(appKey);
    }

    private static boolean started() {
        return config != null;
    }

    public static void onResume(Context activity) {
        // A null activity and an unstarted processor are both ignored; the activity's class name
        // becomes the record's target.
        if (started() && activity != null) {
            StatisticsLog.record("page-resume", activity.getClass().getName(), System.currentTimeMillis(), 0);
        }
    }

    public static void onPause(Context activity) {
        if (started() && activity != null) {
            StatisticsLog.record("page-pause", activity.getClass().getName(), System.currentTimeMillis(), 0);
        }
    }

    public static void setUserId(String id) {
        userId = id;
    }

    public static String getUserId() {
        return userId;
    }

    public static void setCustomData(String type, String module, Map<String, ?> data, boolean upload) {
        if (started()) {
            // The target is the module name directly followed by data's string form with no
            // separator, e.g. module "home" and data {a=1} give "home{a=1}", and null data gives
            // "homenull".
            StatisticsLog.record("custom-" + type, module + String.valueOf(data), System.currentTimeMillis(), 0);
        }
    }

    /**
     * 模块开始加载，返回之后各阶段上报要带的标记（模块名|模板|开始时刻）
     */
    public static String moduleStart(String module, String template) {
        // The time is taken before the started() check so the returned token carries it even when
        // nothing is recorded.
        long now = System.currentTimeMillis();
        if (started()) {
            StatisticsLog.record("module-start", module, now, 0);
        }
        // Token example: module "home", template "t1" and time 1000 give "home|t1|1000"; a null
        // template appears as "null".
        return module + "|" + template + "|" + now;
    }

    public static void setModuleTime(String startData, long requestStart, long requestFinish,
                                     long parseStart, long parseFinish, long responseStart, long responseEnd) {
        if (!started()) {
            return;
        }
        // Each stage is stored with its start and a cost of finish minus start, e.g. requestStart
        // 1000 and requestFinish 1250 record 250; a finish before the start gives a negative cost.
        StatisticsLog.record("module-request", startData, requestStart, requestFinish - requestStart);
        StatisticsLog.record("module-parse", startData, parseStart, parseFinish - parseStart);
        StatisticsLog.record("module-response", startData, responseStart, responseEnd - responseStart);
    }

    public static void setModuleInitTimeData(ModuleDataType type, String startData) {
        if (!started()) {
            return;
        }
        // The category is built from the constant's name, e.g. viewEnd gives "module-viewEnd"; a
        // null type throws NullPointerException.
        StatisticsLog.record("module-" + type.name(), startData, System.currentTimeMillis(), 0);
    }

    /**
     * Collected options; appKey is fixed at construction, while the others default to false, null
     * and 0.
     */
    public static class Builder {
        final String appKey;
        boolean debug;
        boolean location;
        String channel;
        int env;

        /**
         * Package-private, so outside code gets a Builder only through setAppKey.
         */
        Builder(String appKey) {
            this.appKey = appKey;
        }

        public Builder enableDebug(boolean debug) {
            this.debug = debug;
            return this;
        }

        public Builder enableLocation(boolean location) {
            this.location = location;
            return this;
        }

        public Builder setChannel(String channel) {
            this.channel = channel;
            return this;
        }

        public Builder setEnv(int env) {
            this.env = env;
            return this;
        }

        public void start(Context context) {
            // Publishing this Builder is what turns recording on; calling start again replaces it,
            // and the context is not kept.
            config = this;
        }
    }
}
