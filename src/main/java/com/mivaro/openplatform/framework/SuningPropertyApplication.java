/*
 * Application object that sets up process-wide services and tracks open activities. onCreate
 * stores the static instance, registers the lifecycle tracker, configures cookies and the network
 * stack, installs the crash handler and builds the login service. Base activities add themselves
 * to the activity list on create and remove themselves on destroy, and finishAllActivities closes
 * whatever is still listed.
 */
package com.mivaro.openplatform.framework;

import android.app.Activity;
import android.app.Application;
import android.webkit.CookieManager;
import android.webkit.CookieSyncManager;

import com.mivaro.fpinterface.DeviceFpInter;
import com.mivaro.openplatform.framework.publicmodular.login.LoginService;
import com.mivaro.openplatform.framework.publicmodular.login.LoginServiceImpl;
import com.mivaro.openplatform.framework.service.CrashHandler;
import com.mivaro.openplatform.sdk.net.VolleyInitialize;
import com.mivaro.openplatform.sdk.net.okhttp3.HurlConnector;
import com.mivaro.openplatform.sdk.net.volley.VolleyCaller;
import com.mivaro.service.msop.service.user.LogoutService;
import com.mivaro.statistics.tools.SNInstrumentation;

import java.io.IOException;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.LinkedList;
import java.util.List;

import okhttp3.Call;
import okhttp3.OkHttpClient;
import okhttp3.Request;

public class SuningPropertyApplication extends Application implements IYunTaiApplication {

    /**
     * Public and returned directly by getActivities, so every caller shares and can change this
     * same list.
     */
    public List<Activity> activities = new LinkedList<>();
    /**
     * Null until onCreate assigns it.
     */
    private static SuningPropertyApplication instance;
    /**
     * While null, getDeviceToken returns an empty string.
     */
    protected DeviceFpInter deviceFpInter;
    private LoginServiceImpl loginServiceImpl;

    public static synchronized SuningPropertyApplication getInstance() {
        return instance;
    }

    private void initSdks() {
        // 初始化Cookie及volleySdk，网络请求交由统计SDK监测
        CookieSyncManager.createInstance(this);
        // Cookies are accepted but all stored ones are removed on each start, so no earlier web
        // session carries over.
        CookieManager.getInstance().setAcceptCookie(true);
        CookieManager.getInstance().removeAllCookie();
        VolleyInitialize.getInstance().setContext(this);
        // Volley receives its context before init and before the connector below is installed.
        VolleyInitialize.getInstance().init();
        // Each hook makes OkHttp clients, calls and URL connections through SNInstrumentation, so
        // every request Volley sends goes through it.
        VolleyCaller.getInstance().setConnector(new HurlConnector() {
            @Override
            public OkHttpClient buildOkClient(OkHttpClient.Builder builder) {
                return SNInstrumentation.build(builder);
            }

            @Override
            public Call createOkCall(OkHttpClient okClient, Request request) {
                return SNInstrumentation.newCall3(okClient, request);
            }

            @Override
            public HttpURLConnection createConnection(URL url) throws IOException {
                return (HttpURLConnection) SNInstrumentation.openConnection(url);
            }

            @Override
            public OkHttpClient.Builder createOk3Builder() {
                return SNInstrumentation.newBuilder3();
            }


        });
    }

    public void addActivity(Activity activity) {
        activities.add(activity);
    }

    /**
     * Skips null entries and activities already finishing, then empties the list. finish only
     * schedules destruction, so each activity's own removeActivity call comes later and finds
     * nothing to remove.
     */
    public void finishAllActivities() {
        for (Activity activity : activities) {
            if (activity == null || activity.isFinishing()) {
                // donothing
            } else {
                activity.finish();
            }
        }
        if (activities != null) {
            activities.clear();
        }
    }

    public List<Activity> getActivities() {
        return activities;
    }

    public String getDeviceToken() {
        if (deviceFpInter != null) {
            return deviceFpInter.getToken();
        } else {
            return "";
        }
    }

    public void removeActivity(Activity activity) {
        // An empty list returns early; removing an activity that is not listed changes nothing.
        if (activities == null || activities.size() == 0) {
            return;
        }
        activities.remove(activity);
    }

    @Override
    public LoginService getLoginService() {
        // onCreate already builds the service, so this lazy path only runs if the method is called
        // before onCreate.
        if (loginServiceImpl == null) {
            LoginServiceImpl.Builder builder = new LoginServiceImpl.Builder(this);
            builder.withApplication(this);
            loginServiceImpl = builder.build();
        }

        return loginServiceImpl;
    }

    @Override
    public LogoutService getLogoutService() {
        // A new LogoutService is built on every call; nothing is cached.
        return new LogoutService(this);
    }

    @Override
    public void onCreate() {
        super.onCreate();
        // Set first so code run by the steps below can reach the application through getInstance.
        instance = this;
        // Registers the tracker that drives auto-login and account saving from activity start and
        // stop.
        registerActivityLifecycleCallbacks(SuningPropertyAspector.getInstance());
        initSdks();
        CrashHandler.getInstance().init(this);
        LoginServiceImpl.Builder builder = new LoginServiceImpl.Builder(this);
        builder.withApplication(this);
        loginServiceImpl = builder.build();
    }
}
