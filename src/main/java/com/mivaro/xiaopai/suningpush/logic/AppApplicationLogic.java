/*
 * Sets up the app when it starts. onCreate runs a fixed sequence: it loads the signed-in user in
 * the background, registers router providers, sets broadcast constants and the ping list, and
 * configures the shared HTTP client's cookie jar, interceptors and repositories. It then installs
 * resource controls and a global RxJava error handler, and starts statistics only if that is
 * enabled. The steps hold no fields of their own. They work through shared singletons (MdRouter,
 * RetrofitHelper, RepositoryMgr, ResManager, DataManager) and the inherited mApplication.
 * loadUserInfo runs before registerProviders but sends its "AppProvider" request from a new
 * thread, so that request can run before or after the providers are registered.
 */
package com.mivaro.xiaopai.suningpush.logic;

import androidx.annotation.NonNull;

import com.google.gson.Gson;
import com.selterel.base.clean.base.UseCaseControl;
import com.selterel.base.clean.base.UseCaseGroupControl;
import com.selterel.base.clean.rx.RxControl;
import com.selterel.livenet.base.RetrofitHelper;
import com.selterel.livenet.cookie.PersistentCookieJar;
import com.selterel.livenet.cookie.cache.SetCookieCache;
import com.selterel.livenet.cookie.persistence.SharedPrefsCookiePersistor;
import com.selterel.tga.core.BaseApplicationLogic;
import com.selterel.tga.core.MdRouter;
import com.selterel.tga.core.ProcessUtil;
import com.selterel.tga.core.router.RouterRequest;
import com.selterel.tga.data.DataManager;
import com.selterel.tga.data.entity.UserInfoBean;
import com.selterel.tga.net.RepositoryMgr;
import com.selterel.tga.res.ResControl;
import com.selterel.tga.res.ResManager;
import com.selterel.utils.android.PluLog;
import com.mivaro.center.datareport.DataReportLogic;
import com.mivaro.component.net.detection.DetectionHelper;
import com.mivaro.live.pusher.constant.PusherConstant;
import com.mivaro.xiaopai.suningpush.PushApplication;
import com.mivaro.xiaopai.suningpush.init.interceptor.AuthenticationInterceptor;
import com.mivaro.xiaopai.suningpush.init.interceptor.TestEnvironmentInterceptor;
import com.mivaro.xiaopai.suningpush.platform.logic.PlatformProvide;
import com.mivaro.xiaopai.sop.splash.service.api.SplashRepository;
import com.mivaro.xiaopai.suningpush.chatlist.service.api.LiveRoomRepository;
import com.mivaro.xiaopai.suningpush.chatlist.service.api.LiveRoomRepositoryImpl;
import com.mivaro.xiaopai.sop.splash.service.api.SplashRepositoryImpl;

import io.reactivex.functions.Consumer;
import io.reactivex.plugins.RxJavaPlugins;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import okhttp3.CookieJar;

/**
 * SDK初始化逻辑类
 */

public class AppApplicationLogic extends BaseApplicationLogic {

    @Override
    public void onCreate() {
        // The base class runs first. Every later step uses mApplication, which this class inherits
        // and does not set.
        super.onCreate();
        loadUserInfo();
        registerProviders();
        initPusherConstants();
        initNetwork();
        registerResControls();
        setupRxErrorHandler();
        initDataReport();
    }

    /**
     * Statistics start only when PushApplication.cloudyTraceEnabled is set. Otherwise this step
     * does nothing.
     */
    private void initDataReport() {
        if (PushApplication.cloudyTraceEnabled) {
            DataReportLogic.initStatistics(mApplication, true);
        }
    }

    /**
     * Registers the providers under the names that router requests use. "SuningPushProvider" holds
     * the logout, platform-switch and permission actions, and "PlatformContract" is where
     * Navigator sends CleanChoiceAction and StartAction.
     */
    private void registerProviders() {
        MdRouter.instance().registerProvider("AppProvider", new AppProvide());
        MdRouter.instance().registerProvider("SuningPushProvider", new SuningPushProvide());
        MdRouter.instance().registerProvider("PlatformContract", new PlatformProvide());
    }

    private void initNetwork() {
        CookieJar cookieJar = RetrofitHelper.getInstance().getCookieJar();
        // An existing persistent jar is reused. Any other jar is replaced by one that caches in
        // memory and persists to shared preferences, so the cast below always holds.
        if (!(cookieJar instanceof PersistentCookieJar)) {
            cookieJar = new PersistentCookieJar(new SetCookieCache(), new SharedPrefsCookiePersistor(mApplication));
            RetrofitHelper.getInstance().setCookieJar(cookieJar);
        }
        ((PersistentCookieJar) cookieJar).regiestSyncPersistor(new CookieSyncer());
        RetrofitHelper.getInstance().addInterceptor(new TestEnvironmentInterceptor());
        RetrofitHelper.getInstance().addInterceptor(new AuthenticationInterceptor());
        // Repositories are keyed by their interface class, and callers get the implementation by
        // asking RepositoryMgr for that interface.
        RepositoryMgr.instance().addRepository(SplashRepository.class, new SplashRepositoryImpl());
        // the live screens' chat (MsgHelper: message token, sending)
        RepositoryMgr.instance().addRepository(LiveRoomRepository.class, new LiveRoomRepositoryImpl());
    }

    /**
     * 初始化广播关键字
     */
    private void initPusherConstants() {
        // Overwrites static fields of PusherConstant. Pusher code that reads them after this point
        // gets this package's permission and start action.
        PusherConstant.PERMISSION_BROADCAST = "com.mivaro.xiaopai.suningpush.permission.BROADCAST";
        PusherConstant.ACTION_START = "com.mivaro.xiaopai.suningpush.desktop.Start";
        DetectionHelper.setupDetectionPingList("ping.example");
    }

    private void registerResControls() {
        //加载资源控制器
        ResManager.instance().setCommonResFactory(new ResManager.ResFactory() {
            @NonNull
            @Override
            public List<ResControl> createResControl() {
                // The factory builds a new list of the same three core controls each time it is
                // asked.
                List<ResControl> coreControls = new ArrayList<>();
                coreControls.add(new RxControl());
                coreControls.add(new UseCaseControl());
                coreControls.add(new UseCaseGroupControl());
                return coreControls;
            }
        });
    }

    private void setupRxErrorHandler() {
        // Errors that reach RxJavaPlugins are only logged and printed. Without this handler,
        // RxJava passes them to the thread's uncaught-exception handler, which normally ends the
        // app.
        RxJavaPlugins.setErrorHandler(new Consumer<Throwable>() {
            @Override
            public void accept(Throwable throwable) throws Exception {
                PluLog.error("RxErrorHandler error:" + throwable.toString());
                throwable.printStackTrace();
            }
        });
    }

    private void loadUserInfo() {
        final String packageName = mApplication.getPackageName();
        // The current process counts as main only when its name equals the package name. Any other
        // process returns here and leaves the account cache alone.
        boolean isMainProcess = packageName != null && packageName.equals(ProcessUtil.getProcessName(ProcessUtil.getMyProcessId()));
        if (!isMainProcess) {
            return;
        }
        // The router call and JSON parsing run on a separate thread, so onCreate does not wait for
        // them.
        new Thread(new Runnable() {
            @Override
            public void run() {
                RouterRequest openLoginRequest = new RouterRequest.Builder()
                        .domain("router_host")
                        .provider("AppProvider")
                        .action("userinfo")
                        .build();
                Map<String, String> data = MdRouter.instance().route(openLoginRequest).getResult().getData();
                // If the response has no data map or no "info" entry, the account cache stays as
                // it was.
                if (data == null) {
                    return;
                }
                String info = data.get("info");
                if (info == null) {
                    return;
                }
                // "info" holds the user as JSON. The login flag is copied first, and then the full
                // bean updates the cached account.
                UserInfoBean userInfoBean = new Gson().fromJson(info, UserInfoBean.class);
                PluLog.error("用户信息 :  " + info);
                DataManager.instance().getAccountCache().getUserAccount().setLogin(userInfoBean.isLogin());
                DataManager.instance().getAccountCache().updateAccountInfo(userInfoBean);
            }
        }).start();

    }
}
