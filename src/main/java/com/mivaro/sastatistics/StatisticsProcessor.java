/*
 * Static entry point for an analytics SDK: a Build object collects settings, and Build.start wires
 * them into the SdkSwitch, StatisticsConfig, SysDataProvider and StatisticsManager singletons kept
 * in static fields. Every tracking and account method forwards to those objects and returns
 * silently while they are null, so calls made before a successful start are dropped. start also
 * registers activity lifecycle callbacks that count started top-level activities and report app
 * start, app stop and activity destruction to the tracker. A failed start clears all the shared
 * fields and the initialized flag, so start can be called again.
 */
package com.mivaro.sastatistics;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.os.Bundle;
import android.util.Log;

import androidx.fragment.app.Fragment;

import com.mivaro.sastatistics.tools.ParamsBuilder;
import com.mivaro.sastatistics.tools.SaLog;
import com.mivaro.sastatistics.tools.StatisticsConfig;
import com.mivaro.sastatistics.tools.StatisticsManager;
import com.mivaro.sastatistics.tools.SdkSwitch;
import com.mivaro.sastatistics.tools.SysDataProvider;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class StatisticsProcessor {
    /**
     * Created once by the private constructor, so getBuild returns this same instance on every
     * call.
     */
    private static Build build;
    private volatile static StatisticsProcessor instance = null;
    private static SysDataProvider configStore;
    private static SdkSwitch dataStore;
    private static StatisticsConfig configManager;
    private static StatisticsManager tracker;
    /**
     * Set by Build.start before the wiring begins and reset to false only when that wiring throws,
     * so a second start after a successful one returns early.
     */
    private static boolean initialized = false;

    public static void flushStored() {
        if (configStore == null) {
            return;
        }
        // Overwrites the stored login type with a fixed value and does nothing before start has
        // succeeded.
        configStore.setLoginType("G");
    }

    public static void recordEvent(String message) {
        // Only configStore is checked, yet tracker is used too: start assigns tracker after
        // configStore and nulls both on failure, so after start returns they are either both set
        // or both null.
        if (configStore == null) {
            return;
        }
        configStore.setLoginName(message);
        tracker.onLogin(message);
    }

    /**
     * 私有构造方法，初始化 Build
     */
    private StatisticsProcessor() {
        build = new Build();
    }

    /**
     * 初始化过程（创建对象，并初始化工作）
     */
    private static StatisticsProcessor getInstance() {
        // Double-checked locking: the volatile field makes the fully built instance visible to
        // other threads that pass the unsynchronized first check.
        if (instance == null) {
            synchronized (StatisticsProcessor.class) {
                if (instance == null) {
                    instance = new StatisticsProcessor();
                }
            }
        }
        return instance;
    }

    /**
     * 获取配置初始化数据
     */
    public static Build getBuild() {
        // Called only for its side effect of constructing the singleton, whose constructor creates
        // build.
        getInstance();
        return build;
    }

    /**
     * 发送统计
     */
    public static void trackEvent(Context context, String activityId, String activityTitle, String currentPageName, String lastPageName) {
        // Passes null extra properties; the page leave reaches the tracker through its
        // activity-pause hook.
        trackEventWithProps(context, activityId, activityTitle, currentPageName, lastPageName, null);
    }

    public static void trackEventWithProps(Context context, String activityId, String activityTitle, String currentPageName, String lastPageName, Map<String, String> paramsMap) {
        if (tracker == null) {
            return;
        }
        tracker.onActivityPause(context, activityId, activityTitle, currentPageName, lastPageName, paramsMap);
    }

    public static void trackFragmentEvent(Fragment fragment, String activityId, String activityTitle, String currentPageName, String lastPageName) {
        trackFragmentEventWithProps(fragment, activityId, activityTitle, currentPageName, lastPageName, null);
    }

    public static void trackFragmentEventWithProps(Fragment fragment, String activityId, String activityTitle, String currentPageName, String lastPageName, Map<String, String> paramsMap) {
        if (tracker == null) {
            return;
        }
        tracker.onFragmentPause(fragment, activityId, activityTitle, currentPageName, lastPageName, paramsMap);
    }

    /**
     * 页面跳转
     */
    public static void trackPage(Context context) {
        // Both page-name arguments default to null on this path, and trackPageFull ends in the
        // tracker's activity-resume hook.
        trackPageNamed(context, null);
    }

    public static void trackPageNamed(Context context, String name) {
        trackPageFull(context, name, null, null);
    }

    public static void trackPageFull(Context context, String lastPageName, String previousPageName, Map<String, String> properties) {
        if (tracker == null) {
            return;
        }
        tracker.onActivityResume(context, lastPageName, previousPageName, properties);
    }

    public static void trackFragment(Fragment fragment) {
        trackFragmentNamed(fragment, null);
    }

    public static void trackFragmentNamed(Fragment fragment, String name) {
        trackFragmentFull(fragment, name, null, null);
    }

    public static void trackFragmentFull(Fragment fragment, String lastPageName, String previousPageName, Map<String, String> properties) {
        if (tracker == null) {
            return;
        }
        tracker.onFragmentResume(fragment, lastPageName, previousPageName, properties);
    }


    /**
     * 单击事件
     */
    public static void trackEventParams(String eventId, String elementParams, String lastPageName) {
        trackEventParamsMap(eventId, elementParams, lastPageName, null);
    }

    public static void trackEventParamsMap(String eventId, String elementParams, String lastPageName, Map<String, String> newDataMap) {
        if (tracker == null) {
            return;
        }
        // Extra entries are merged after the built ones, so a key present in both keeps the
        // newDataMap value; for example, if buildParams yields {k=a} and newDataMap is {k=b},
        // onCustomEvent receives {k=b}.
        Map<String, String> jsonObject = ParamsBuilder.buildParams(elementParams, lastPageName);
        if (newDataMap != null) {
            jsonObject.putAll(newDataMap);
        }
        tracker.onCustomEvent(eventId, jsonObject);
    }


    /**
     * sdk 模块 发送
     */
    public static void trackEventMap(String eventId, Map<String, String> newDataMap) {
        if (tracker == null) {
            return;
        }
        // Unlike trackEventParamsMap, the map is forwarded as given, without going through
        // ParamsBuilder.
        tracker.onCustomEvent(eventId, newDataMap);
    }

    public static void setAccountId(String mobile) {
        if (configStore == null) {
            return;
        }
        // The value is stored as the member id, and it is ignored before start has succeeded.
        configStore.setMemberId(mobile);
    }

    /**
     * Fluent builder: each setter stores one value and returns this for chaining, and start reads
     * all the collected values to set up the shared objects.
     */
    public static class Build {
        // 初始化相关
        private boolean debugMode;
        /**
         * Only debugMode, baseUrl, channel and flushInterval have setters, so the remaining fields
         * reach start with the values initialized here.
         */
        private int flushInterval = 1;
        private int maxRetryCount = 1;
        private String baseUrl = "";
        private String channel;
        // 自动采集
        private boolean autoTrackEnabled = true;
        private String[] autoTrackTypes = {"1"};
        // 加密相关
        private boolean encryptEnabled = true;
        // 开关接口数据日志
        private boolean logEnabled = false;
        // 应用相关信息
        private String serverTag = "";
        private String deviceTag = "";
        // 自动采集回调监听
        private Application.ActivityLifecycleCallbacks lifecycleCallbacks = new Application.ActivityLifecycleCallbacks() {

            // 已启动且尚未停止的 activity 数量
            private int startedCount = 0;
            // Holds the hash-code strings of counted activities, so a stop is counted only for an
            // activity whose start was counted.
            private List<String> startedActivities = new ArrayList<>();

            @Override
            public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
                SaLog.debug("StatisticsProcessor", "onActivityCreated ->");
            }

            @Override
            public void onActivityStarted(Activity activity) {
                // 子 activity 不计入
                if (null != activity.getParent()) {
                    SaLog.debug("StatisticsProcessor", "onActivityStarted -> null != activity.getParent()");
                    return;
                }
                SaLog.debug("StatisticsProcessor", "onActivityStarted ->");
                // A list allows duplicates, so a second start of the same activity adds another
                // entry and needs a second stop before the count can reach zero.
                startedActivities.add(String.valueOf(activity.hashCode()));
                // 进入前台
                tracker.onAppStart();
                // onAppStart runs on every top-level start, not only on the move from zero to one.
                startedCount++;
            }

            @Override
            public void onActivityResumed(Activity activity) {
                SaLog.debug("StatisticsProcessor", "onActivityResumed ->");
            }

            @Override
            public void onActivityPaused(Activity activity) {
                SaLog.debug("StatisticsProcessor", "onActivityPaused ->");
            }

            @Override
            public void onActivityStopped(Activity activity) {
                // 子 activity 不计入
                if (null != activity.getParent()) {
                    SaLog.debug("StatisticsProcessor", "onActivityStopped -> null != activity.getParent()");
                    return;
                }
                SaLog.debug("StatisticsProcessor", "onActivityStopped ->");
                String activityHashcode = String.valueOf(activity.hashCode());
                // Stops for activities never counted, such as ones started before registration,
                // are ignored, which keeps startedCount from going negative; for example, A starts
                // (1), B starts (2), A stops (1), B stops (0) and onAppStop fires.
                if (startedActivities.contains(activityHashcode)) {
                    startedActivities.remove(activityHashcode);
                    startedCount -= 1;
                    if (startedCount == 0) {
                        // 进入后台
                        SaLog.error("StatisticsProcessor", "---app 处于后台了---");
                        tracker.onAppStop();
                    }
                }
            }


            @Override
            public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
            }

            @Override
            public void onActivityDestroyed(Activity activity) {
                SaLog.debug("StatisticsProcessor", "onActivityDestroyed ->");
                // Runs for every destroyed activity, child activities included, because this
                // callback has no parent check.
                tracker.markReturning();
            }
        };


        /**
         * Debug 模式
         */
        public Build setDebugMode(boolean debugMode) {
            this.debugMode = debugMode;
            return this;
        }

        /**
         * 配置地址
         */
        public Build setBaseUrl(String baseUrl) {
            this.baseUrl = baseUrl;
            return this;
        }

        /**
         * 暂不使用
         */
        @Deprecated
        public Build setUnusedFlag(boolean lifecycleCallbacksMtLog) {
            return this;
        }

        /**
         * 渠道号
         */
        public Build setChannel(String channel) {
            this.channel = channel;
            return this;
        }

        /**
         * 环境参数
         */
        public Build setFlushInterval(int flushInterval) {
            this.flushInterval = flushInterval;
            return this;
        }

        /**
         * 设置完参数就可以开启服务了
         */
        public void start(Context context) {
            if (context == null) {
                SaLog.error("StatisticsProcessor", "context is null ,can't start service");
                return;
            }
            try {
                if (initialized) {
                    SaLog.debug("StatisticsProcessor", "SA is already initialized");
                    return;
                }
                // The flag is set before the work, so a repeated call returns early, and the catch
                // below resets it.
                initialized = true;
                // 设置 Debug 模式
                SaLog.setEnabled(debugMode);
                // 全局对象
                Application application = (Application) context.getApplicationContext();
                // 加密
                dataStore = SdkSwitch.initInstance(encryptEnabled);
                dataStore.initContext(context.getApplicationContext());
                // 数据配置
                configManager = StatisticsConfig.getInstance(application);
                // Values are handed over as stored: baseUrl to setAppKey, maxRetryCount to
                // setHttpsSwitch and flushInterval to setUrlEnvironment.
                configManager.setAppKey(baseUrl);
                configManager.setHttpsSwitch(maxRetryCount);
                configManager.setUrlEnvironment(flushInterval);

                configStore = SysDataProvider.getInstance(application);
                configStore.setDownloadChannel(channel);
                // logEnabled goes to onPrivacyChanged, serverTag to setAndroidId and deviceTag to
                // setMac.
                configStore.onPrivacyChanged(logEnabled);
                configStore.setAndroidId(serverTag);
                configStore.setMac(deviceTag);
                tracker = StatisticsManager.getInstance(application);
                tracker.setFilterConfig(autoTrackEnabled, autoTrackTypes);

                // 全局应用埋点
                application.unregisterActivityLifecycleCallbacks(this.lifecycleCallbacks);
                // Unregistering first keeps this Build's single callbacks object from being
                // registered twice.
                application.registerActivityLifecycleCallbacks(this.lifecycleCallbacks);
            } catch (Throwable e) {
                // Any Throwable, Errors included, rolls back every shared field and the flag, so
                // the tracking methods stay no-ops and start can be retried.
                Log.e("StatisticsProcessor", "start statistic exception", e);
                dataStore = null;
                configStore = null;
                configManager = null;
                tracker = null;
                initialized = false;
            }
        }

    }
}
