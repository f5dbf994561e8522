/*
 * Per-process application setup built on MdAppImpl. A static block sets shared config values, the
 * constructor registers an activity-lifecycle observer, and initializeLogic sets up network,
 * toast, screen and log-report utilities before registering the application logic modules. The
 * observer's hooks schedule a delayed process exit when the last activity is destroyed and cancel
 * it when an activity starts from none, both through one handler. getLocalRouter picks a router
 * service by the current process name, and the memory callbacks clear image caches.
 */
package com.mivaro.xiaopai.suningpush.init;

import android.app.Application;
import android.content.ComponentName;
import android.os.Handler;
import android.os.Looper;

import com.selterel.coreviews.dialog.ToastUtil;
import com.selterel.image.ImageLoadLogic;
import com.selterel.image.fresco.FrescoUtil;
import com.selterel.livenet.LiveNetAppLogic;
import com.selterel.livenet.base.RetrofitHelper;
import com.selterel.tga.core.MdAppImpl;
import com.selterel.tga.core.MdConfig;
import com.selterel.tga.core.MdRouter;
import com.selterel.tga.core.ProcessUtil;
import com.selterel.tga.core.service.LocalRouter1Service;
import com.selterel.tga.core.service.LocalRouter2Service;
import com.selterel.tga.router.forapp.RouterApplication;
import com.selterel.tga.util.ActivityMgr;
import com.selterel.utils.android.BitmapHelper;
import com.selterel.utils.android.NetUtil;
import com.selterel.utils.android.ScreenUtil;
import cn.calvavel.sdk.react.PushReactLogic;
import cn.calvavel.sdk.react.loader.LoaderConstant;
import com.mivaro.center.datareport.DataReportLogic;
import com.mivaro.live.pusher.StreamPusherLogic;
import com.mivaro.sn_logreport.LogReport;
import com.mivaro.sn_logreport.LogReportConfig;
import com.mivaro.xiaopai.deptstore.logic.DSApplicationLogic;
import com.mivaro.xiaopai.sop.logic.SopApplicationLogic;
import com.mivaro.xiaopai.suningpush.logic.AppApplicationLogic;

public class LzSdkMdImpl extends MdAppImpl {
    private ActivityLifecycleObs lifecycleObserver;
    private Application application;
    /**
     * Bound to the constructing thread's looper. scheduleExit and every cancel act on this one
     * handler, and removeCallbacksAndMessages(null) drops everything queued on it.
     */
    private Handler mainHandler = new Handler(Looper.myLooper());

    static {
        // Runs once when the class loads, before any instance is built.
        MdConfig.instance()
                .config("packageId", "13")
                .config("deviceId", String.valueOf(4));
    }

    public LzSdkMdImpl(Application app) {
        super(app);
        this.application = app;
        // With a null application no observer is registered, so neither exit scheduling nor
        // trim-memory forwarding happens.
        if (application != null) {
            lifecycleObserver = new ActivityLifecycleObs() {

                @Override
                protected void onLastActivityDestroyed() {
                    scheduleExit(false);
                }

                @Override
                protected void onAppForeground() {
                    // Coming back to the foreground within the exit delay cancels a pending exit.
                    mainHandler.removeCallbacksAndMessages(null);
                }
            };
            application.registerActivityLifecycleCallbacks(lifecycleObserver);
        }
    }

    public void cancelPendingExit() {
        mainHandler.removeCallbacksAndMessages(null);
    }


    /**
     * Does nothing in the process whose name equals the package name. In any other process it
     * replaces any pending exit with a new one. With isChannel false the process finishes all
     * activities, stops the router and exits 200 ms later, or 300 ms later when isChannel is true,
     * unless the handler is cleared first.
     */
    public void scheduleExit(boolean isChannel) {
        String packageName = application.getPackageName();
        String curProcessName = ProcessUtil.getProcessName(ProcessUtil.getMyProcessId());
        boolean hostProcess = packageName != null && packageName.equals(curProcessName);
        if (hostProcess)
            return;
        mainHandler.removeCallbacksAndMessages(null);

        mainHandler.postDelayed(new Runnable() {
            @Override
            public void run() {
                ActivityMgr.finishAllActivity(false);
                MdRouter.instance().stopSelf();
                System.exit(0);
            }
        }, isChannel ? 300 : 200);
    }

    @Override
    public ComponentName getLocalRouter() {
        String processName = ProcessUtil.getProcessName(ProcessUtil.getMyProcessId());

        // Any process name containing the character 1 anywhere gets the first router service;
        // every other name gets the second.
        if (processName.contains("1")) {
            return new ComponentName(application.getPackageName(), LocalRouter1Service.class.getName());
        }
        return new ComponentName(application.getPackageName(), LocalRouter2Service.class.getName());
    }

    @Override
    protected void initializeLogic() {

        RetrofitHelper.init(application, 10);
        ToastUtil.init(application);
        ScreenUtil.init(application);
        NetUtil.getInstance();
        LogReport logReport = LogReport.getInstance();
        LogReportConfig.Builder builder = new LogReportConfig.Builder();
        builder.setDebugMode(false);
        builder.setServerUrl("prd");
        builder.setPlatform("百货直播");
        builder.setCrashHandlerEnabled(true);
        logReport.init(this.application, builder.build());
        ActivityMgr.setContext(application);

        // These are registered after the utilities and log report are set up. The extras added in
        // LzSdkApp come after all of these because its override calls this method first.
        registerApplicationLogic(1000, new RouterApplication());//路由组件
        registerApplicationLogic(1000, new LiveNetAppLogic());//直播网络
        registerApplicationLogic(1000, new ImageLoadLogic());//图片加载
        registerApplicationLogic(1000, new AppApplicationLogic());
        registerApplicationLogic(1000, new SopApplicationLogic());//SOP平台相关
        registerApplicationLogic(1000, new DSApplicationLogic());//百货平台相关
        registerApplicationLogic(1000, new StreamPusherLogic());//直播推流组件
        // React Native pages: the "reactprovider" provider, the page_react_* routes and the
        // injectors. The code names no bundle and the app ships none, so no script is loaded here.
        registerApplicationLogic(1000, new PushReactLogic(application, LoaderConstant.BUNDLE_VERSION_NAME,
                LoaderConstant.BUNDLE_ZIP_NAME, false, null, false));
        registerApplicationLogic(1000, new DataReportLogic());//数据上报
    }

    @Override
    public void onLowMemory() {
        super.onLowMemory();
        // Exceptions from cache clearing are caught and printed so they do not escape the memory
        // callback.
        try {
            BitmapHelper.getInstance().removeMemoryCacheByType(2);
            FrescoUtil.clearMemoryCaches();
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    @Override
    public void onTerminate() {
        super.onTerminate();
    }

    @Override
    public boolean isHost(String name) {
        return false;
    }

    @Override
    public void onTrimMemory(int level) {
        super.onTrimMemory(level);
        try {
            // The observer sees the level first, then the same caches as in onLowMemory are
            // cleared.
            if (lifecycleObserver != null) {
                lifecycleObserver.handleTrimMemory(level);
            }
            BitmapHelper.getInstance().removeMemoryCacheByType(2);
            FrescoUtil.clearMemoryCaches();
        } catch (Exception e) {
            e.printStackTrace();
        }

    }
}
