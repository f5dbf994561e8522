/*
 * Application object that sets up the app's shared services when the process starts and offers
 * helpers that other code uses to close activities and read device data. onCreate stores the
 * instance for getInstance2, then sets the short-URL prefix from manifest meta-data and runs
 * environment config, auto login, chat setup, ARouter and sharing. Push, statistics and device
 * fingerprinting are started only when initMainProcess and initDeviceFingerprint are called.
 * Configuration and memory events reach the push SDK only after initPush has created
 * pushApplication, and the inherited activities list backs finishCaptureActivities and
 * finishActivitiesExcept.
 */
package com.mivaro.msop;

import android.app.Activity;
import android.app.ActivityManager;
import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.content.res.Configuration;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;

import androidx.multidex.MultiDex;

import com.alibaba.android.arouter.launcher.ARouter;
import com.mivaro.fpinterface.DeviceFp;
import com.mivaro.fpinterface.DeviceFpInter;
import com.mivaro.fpinterface.FpInitCallback;
import com.mivaro.mmds.Collector;
import com.mivaro.msop.push.ShortUrlRouter;
import com.mivaro.msop.push.YTPushManager;
import com.mivaro.msop.ui.CaptureActivity;
import com.mivaro.msop.util.constants.Constant;
import com.mivaro.msop.util.constants.YunTaiConfig;
import com.mivaro.msop.widget.LockPatternUtils;
import com.mivaro.odin.utils.DfpUtil;
import com.mivaro.openplatform.framework.SuningPropertyApplication;
import com.mivaro.openplatform.share.InitializeShare;
import com.mivaro.openplatform.tools.YTUtility;
import com.mivaro.sastatistics.StatisticsProcessor;
import com.mivaro.service.msop.service.user.UserService;
import com.mivaro.statistics.CloudytraceStatisticsProcessor;
import com.mivaro.xiaopai.suningpush.PushApplication;
import com.mivaro.xiaopai.suningpush.service.OutBizService;
import com.mivaro.yuntai.chat.config.YunTaiChatConfig;
import com.mivaro.yuntai.chat.ythelper.YXDelegate;
import com.mivaro.yuntai.chat.ythelper.YXForYTHelper;
import com.mivaro.yuntai.groupchat.YXGroupChat;

import java.util.List;

public class MyApplication extends SuningPropertyApplication {
    /**
     * Static and null until initPush runs; each lifecycle callback below checks it before
     * forwarding.
     */
    public static PushApplication pushApplication;

    public LockPatternUtils lockPatternUtils;
    private String tag = MyApplication.class.getSimpleName();
    /**
     * Set at the start of onCreate, so getInstance2 returns null before then.
     */
    private static MyApplication instance2;

    private String getCurrentProcessName(final Context context) {
        // Finds this process's name by matching its pid among the running app processes; returns
        // null when no entry matches.
        final int pid = android.os.Process.myPid();
        final ActivityManager am =
                (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        for (final ActivityManager.RunningAppProcessInfo appProcess : am.getRunningAppProcesses()) {
            if (appProcess.pid == pid) {
                return appProcess.processName;
            }
        }
        return null;
    }

    public static synchronized MyApplication getInstance2() {
        return instance2;
    }

    public Context getAppContext() {
        return this;
    }

    @Override protected void attachBaseContext(Context base) {
        super.attachBaseContext(base);
        // MultiDex has to be installed here, before any class from a secondary dex file is loaded.
        MultiDex.install(this);
    }

    /**
     * 关闭扫描页面
     */
    public void finishCaptureActivities() {
        try {
            // Finishes each tracked activity that is a CaptureActivity or a subclass of one; an
            // exception during the loop is only printed.
            for (Activity activity : activities) {
                if (activity instanceof CaptureActivity) {
                    activity.finish();
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override public void onCreate() {
        super.onCreate();
        // Assigned first so that the initialisers below can already reach the instance through
        // getInstance2.
        instance2 = this;

        initShortUrlScheme();
        YunTaiConfig.getInstance().initEnv(this);
        UserService.getInstance().autoLogin(this);
        YunTaiChatConfig.getInstance(this);
        YXGroupChat.init(this);
        initRouter();
        InitializeShare.getInstance().init(this, getString(com.mivaro.msopp.R.string.app_name),
                "YOUR_WECHAT_APP_ID", "YOUR_QQ_APP_ID");
    }

    public static boolean isDebuggable(Context ctx) {
        boolean debuggable = false;
        try {
            ApplicationInfo appinfo = ctx.getApplicationInfo();
            // Tests the debuggable bit in the application flags; an exception leaves the result
            // false.
            debuggable = (0 != (appinfo.flags & ApplicationInfo.FLAG_DEBUGGABLE));
        } catch (Exception e) {

        }
        return debuggable;
    }

    private void initRouter() {
        boolean isDebug = isDebuggable(this);
        if (isDebug) {
            // Logging and debug mode are switched on before init so that they apply to it, and
            // only in debuggable builds.
            ARouter.openLog();
            ARouter.openDebug();
        }
        ARouter.init(this);
    }

    public void initMainProcess() {
        // 初始化推送和统计等信息
        String curProcessName = getCurrentProcessName(this);
        // The push manager starts only in the process whose name equals the package name; initPush
        // and initStatistics below run in whichever process calls this method.
        if (TextUtils.equals(curProcessName, this.getPackageName())) {
            YTPushManager.initPush(this);
        }

        initPush();
        initStatistics();
    }

    private void initStatistics() {
        //初始化数据统计模块
        YTUtility.getMetaDataString(MyApplication.this, "SUNING_APPKEY");
        String tenantCode = "" + YTUtility.getMetaDataString(MyApplication.this, "SUNING_CHANNEL");
        String env = YTUtility.getMetaDataString(MyApplication.this, "ENV_SERVICE");
        // Maps ENV_SERVICE, ignoring case, to a level: sit gives 0, prd 1, pre and xgpre 2, and
        // any other value, including a missing one, 1.
        int environmentLevel = 2;
        if ("pre".equalsIgnoreCase(env)) {
            environmentLevel = 2;
        } else if ("sit".equalsIgnoreCase(env)) {
            environmentLevel = 0;
        } else if ("prd".equalsIgnoreCase(env)) {
            environmentLevel = 1;
        } else if (!"xgpre".equalsIgnoreCase(env)) {
            // xgpre 保持 2，其余环境按 1 处理
            environmentLevel = 1;
        }

        boolean isDebugable = false;
        boolean isMonitorLocation = true;

        CloudytraceStatisticsProcessor.setAppKey(Constant.clientId)
                .enableDebug(isDebugable)
                .enableLocation(isMonitorLocation)
                .setChannel(tenantCode)
                .setEnv(environmentLevel)
                .start(this);
        // The second statistics processor starts only at level 1, that is for prd or an
        // unrecognised environment.
        if (environmentLevel == 1) {
            StatisticsProcessor.Build builder = StatisticsProcessor.getBuild();
            builder.setBaseUrl(Constant.statisticsUrl);
            builder.setDebugMode(false);
            builder.setUnusedFlag(true);
            // 设置需要发送的渠道，区分渠道场景
            builder.setChannel(tenantCode);
            builder.setFlushInterval(Constant.environmentLevel);
            builder.start(this);
        }

        // Supplies the drawable used as the chat header background.
        YXForYTHelper.getInstance().setDelegate(new YXDelegate() {
            @Override public int getYXHeaderBackground() {
                return com.mivaro.msopp.R.drawable.app_bg_yunxin_head;
            }
        });
    }

    private void initShortUrlScheme() {
        ApplicationInfo app = null;
        try {
            app = getPackageManager().getApplicationInfo(getPackageName(),
                    PackageManager.GET_META_DATA);
        } catch (PackageManager.NameNotFoundException e) {
            Log.e(tag, "fun#networkCacheDirectory :" + e);
        }
        // The prefix is built as scheme, "://", then host from manifest meta-data; when the app
        // info or its meta-data is missing, the prefix is left unchanged.
        if (app != null) {
            Bundle bundle = app.metaData;
            if (bundle != null) {
                ShortUrlRouter.shortUrlPrefix =
                        bundle.getString("SUNING_SCHEME") + "://" + app.metaData.getString(
                                "SUNING_HOST");
            }
        }
    }

    private void initPush() {
        pushApplication = new PushApplication(this);
        // The OutBizService implementation is registered before onCreateSdk starts the SDK.
        PushApplication.registerService(OutBizService.class, OutBizServiceImpl.class);
        pushApplication.onCreateSdk();
    }

    public void initDeviceFingerprint() {
        // 初始化设备指纹收集
        initFingerprintSdk();
    }

    public void initFingerprintSdk() {
        // Defaults to PRD; only pre, xgpre and sit, compared ignoring case, select another
        // fingerprint environment.
        DeviceFp.ENV env = DeviceFp.ENV.PRD;
        ApplicationInfo app = null;
        String envService = null;
        try {
            app = getPackageManager().getApplicationInfo(getPackageName(),
                    PackageManager.GET_META_DATA);
        } catch (PackageManager.NameNotFoundException e) {
            Log.e(tag, "fun#networkCacheDirectory :" + e);
        }
        if (app != null) {
            Bundle bundle = app.metaData;
            if (bundle != null) {
                envService = bundle.getString("ENV_SERVICE");
            }
        }
        if ("pre".equalsIgnoreCase(envService)) {
            env = DeviceFp.ENV.PRE;
        } else if ("xgpre".equalsIgnoreCase(envService)) {
            env = DeviceFp.ENV.PREN;
        } else if ("sit".equalsIgnoreCase(envService)) {
            env = DeviceFp.ENV.SIT;
        }
        DeviceFp.init(getApplicationContext(), new FpInitCallback() {

            @Override public void onSuccess(DeviceFpInter deviceFpInter) {
                // On success the interface is kept on this object and handed to DfpUtil; onFail
                // changes neither.
                MyApplication.this.deviceFpInter = deviceFpInter;
                DfpUtil.setDeviceFp(deviceFpInter);
            }

            @Override public void onFail(String errorMsg) {
            }
        }, "YOUR_DEVICE_FP_APP_KEY", env, null);
        // 转换为 Collector 使用的环境名
        if ("xgpre".equals(envService)) {
            // Collector gets its own names: xgpre becomes pre, pre and sit become sit, and prd
            // stays prd. These checks are case-sensitive, so PRE selects the fingerprint PRE
            // environment above but reaches Collector unchanged as PRE.
            envService = "pre";
        } else if ("pre".equals(envService) || "sit".equals(envService)) {
            envService = "sit";
        } else if ("prd".equals(envService)) {
            envService = "prd";
        }
        Collector.getInstance().init(this, "YOUR_DEVICE_FP_APP_KEY", envService);
    }

    /**
     * @return String 获取SDK层设备指纹的数据
     */
    public String getMmdsData() {
        // Reads the fingerprint data for the login scene from Collector, which initFingerprintSdk
        // initialises.
        return Collector.getInstance().getMMDS(this, Collector.SCENE.LOGIN);

    }

    public LockPatternUtils getLockPatternUtils() {
        return lockPatternUtils;
    }

    /**
     * 关闭除指定的集合类Module以外的activity页面的方法
     * @param classList release Activity class
     */
    public void finishActivitiesExcept(List<Class> classList) {
        // A null or empty list finishes nothing, rather than finishing every activity.
        if (classList == null || classList.size() == 0) {
            return;
        }
        for (Activity activity : activities) {
            // Matches exact classes, so a subclass of a listed activity is still finished;
            // activities that are already finishing are skipped.
            if (!classList.contains(activity.getClass()) && !activity.isFinishing()) {
                activity.finish();
            }
        }
    }

    @Override public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        // Forwarded only once initPush has created the push SDK wrapper.
        if (pushApplication != null) {
            pushApplication.onConfigurationChanged(newConfig);
        }
    }

    @Override public void onLowMemory() {
        super.onLowMemory();
        if (pushApplication != null) {
            pushApplication.onAppBackground();
        }
    }

    @Override public void onTrimMemory(int level) {
        super.onTrimMemory(level);
        if (pushApplication != null) {
            pushApplication.onTrimMemoryLevel(level);
        }
    }

    @Override public void onTerminate() {
        super.onTerminate();
        if (pushApplication != null) {
            pushApplication.onAppForeground();
        }
    }
}
