/*
 * Drives SDK startup for a host Application. onCreateSdk runs only in the main process: it sets
 * sdkInitialized, builds the application logics in initLogics, hands them to LzSdkApp, registers
 * the sop and department-store service implementations, and initializes the video editor.
 * initLogics reads environment, login type and trace settings from a registered OutBizService,
 * sets the network environments, registers an account status monitor that syncs cookies into the
 * Retrofit cookie jar, and creates the third-party platform logic by reflection. The public
 * lifecycle methods forward to LzSdkApp only once sdkInitialized is true.
 */
package com.mivaro.xiaopai.suningpush;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.text.TextUtils;
import android.util.Log;

import com.selterel.livenet.LiveNetAppLogic;
import com.selterel.livenet.RestApi;
import com.selterel.livenet.base.RetrofitHelper;
import com.selterel.livenet.cookie.ClearableCookieJar;
import com.selterel.tga.accountstatus.AccountStatusMonitor;
import com.selterel.tga.core.BaseApplicationLogic;
import com.selterel.tga.core.Debug;
import com.selterel.tga.core.MdRouter;
import com.selterel.tga.core.router.RouterRequest;
import com.selterel.tga.core.router.RouterResponse;
import com.selterel.tga.data.DataCache;
import com.selterel.tga.data.DataManager;
import com.bravolor.framework.multipleplatform.core.PlatformInfo;
import com.bravolor.framework.multipleplatform.core.PlatformInterface;
import com.mivaro.account.AccountLogic;
import com.mivaro.content.editor.videoeditor.MagicEditorInitHelper;
import com.mivaro.video.common.CommonConstant;
import com.mivaro.xiaopai.deptstore.service.DSOutBizService;
import com.mivaro.xiaopai.sop.service.SopOutBizService;
import com.mivaro.xiaopai.sop.service.factory.SopServiceFactory;
import com.mivaro.xiaopai.suningpush.init.LzSdkApp;
import com.mivaro.xiaopai.suningpush.navigate.Navigator;
import com.mivaro.xiaopai.suningpush.service.OutBizService;
import com.mivaro.xiaopai.suningpush.service.factory.IBizService;
import com.mivaro.xiaopai.suningpush.service.factory.ServiceFactory;
import com.mivaro.xiaopai.suningpush.sop.DSOutBizServiceImpl;
import com.mivaro.xiaopai.suningpush.sop.SopOutBizServiceImpl;
import com.mivaro.xiaopai.suningpush.splash.SplashActivity;

import java.lang.reflect.Constructor;
import java.util.ArrayList;
import java.util.List;

import okhttp3.Cookie;
import okhttp3.CookieJar;
import okhttp3.HttpUrl;

import org.json.JSONArray;
import org.json.JSONException;

/**
 * 中台 sdk 接入程序
 */
public class PushApplication {
    private Application application;
    /**
     * Built in initLogics and passed to LzSdkApp.init; an entry is null when its logic could not
     * be created.
     */
    private BaseApplicationLogic[] appLogics;

    /**
     * Set only by onCreateSdk in the main process; in other processes every forwarding method
     * below does nothing.
     */
    public static boolean sdkInitialized=false;
    public  static boolean cloudyTraceEnabled=false;
    /**
     * Starts at the default of 1 and is replaced by the service's value in initLogics.
     */
    public static int loginType = AppConstant.defaultLoginType;

    static {
        Debug.setDebug(false);
    }

    public PushApplication(Application application) {
        this.application = application;
    }

    /**
     * Matches case-insensitively; null, empty or unknown names give PRD. Example: "XGPRE" gives
     * PREXG.
     */
    private RestApi.Environment parseEnvironment(String appEnv) {
        RestApi.Environment env = RestApi.Environment.PRD;
        if (!TextUtils.isEmpty(appEnv)) {
            if (appEnv.equalsIgnoreCase("pre")) {
                env = RestApi.Environment.PRE;
            } else if (appEnv.equalsIgnoreCase("xgpre")) {
                env = RestApi.Environment.PREXG;
            } else if (appEnv.equalsIgnoreCase("sit")) {
                env = RestApi.Environment.SIT;
            }
        }
        return env;
    }

    /**
     * Asks the account provider for its cookies through the router and treats response code 8 as a
     * hit. The cookie value is read as a JSON array of cookie strings.
     */
    private void syncCookies() {
        RouterRequest request = new RouterRequest.Builder().provider("AccountProvider").action("GetCookieAction").build();
        RouterResponse response = MdRouter.instance().route(request);
        String cookieStr = "";
        if (response.getCode() == 8) {
            RouterResponse.Data data = response.get();
            if (data != null) {
                if (data.getData() != null) {
                    cookieStr = data.getData().get("cookie");
                }
            }
        }
        Log.e("cookie","cookieJson="+(TextUtils.isEmpty(cookieStr) ? "empty" : "***"));
        List<String> cookies = new ArrayList<>();
        try {
            // An empty or malformed string throws JSONException, which is caught here and leaves
            // the list empty.
            JSONArray jsonArray = new JSONArray(cookieStr);
            int size = jsonArray.length();
            for (int i = 0; i < size; i++) {
                cookies.add(jsonArray.getString(i));
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        CookieJar cookieJar = RetrofitHelper.getInstance().getCookieJar();
        // Cookies are stored only when the jar is a ClearableCookieJar; they are parsed against
        // one fixed URL, which supplies their default domain.
        if (cookieJar instanceof ClearableCookieJar) {
            HttpUrl url = HttpUrl.parse("http://passport.example");
            List<Cookie> cookieList = null;
            for (String cookie : cookies) {
                Cookie c = Cookie.parse(url, cookie);
                // Cookie.parse returns null for strings it cannot parse, so those are skipped.
                if (c == null) {
                    continue;
                }
                if (cookieList == null) {
                    cookieList = new ArrayList<>();
                }
                cookieList.add(c);
            }
            // Nothing is saved when no cookie parsed.
            if (cookieList == null) {
                return;
            }
            cookieJar.saveFromResponse(url, cookieList);
        }
    }

    /**
     * init logic，账号体系以及第三方平台
     */
    private void initLogics() {
        DataCache.init(application);
        // When the factory returns null, the environment stays prd, loginType keeps its value and
        // cloudy tracing stays off.
        OutBizService service = ServiceFactory.getInstance().getService(OutBizService.class);
        String appEnv = "prd";
        if (null != service) {
            appEnv=service.getAppEnv();
            loginType=service.getLoginType();
            cloudyTraceEnabled=service.needCloudyTrace();
        }
        // The login and general network environments are always set from the same string.
        LiveNetAppLogic.setLoginEnvironment(parseEnvironment(appEnv));
        LiveNetAppLogic.setEnvironment(parseEnvironment(appEnv));
        DataManager.init(application);

        BaseApplicationLogic accountLogic=null;
        BaseApplicationLogic ccLogic=null;
        try {
            // Status 1 syncs cookies and then navigates to the platform; status 2 routes
            // CleanChoiceAction; any other status is ignored.
            AccountStatusMonitor accountStatusMonitor = new AccountStatusMonitor() {
                @Override
                public void onStatusUpdate(int newStatus) {
                    switch (newStatus) {
                        case 1:
                            syncCookies();
                            Navigator.jumpToPlatform(application,false);
                            break;
                        case 2:
                            RouterRequest request = new RouterRequest.Builder()
                                    .provider("PlatformContract")
                                    .action("CleanChoiceAction")
                                    .build();
                            MdRouter.instance().route(request);
                            break;
                    }
                }
            };

            accountLogic=AccountLogic.getInstance();
            if (accountLogic instanceof AccountLogic) {
                ((AccountLogic) accountLogic).getAccountStatusMonitorManager().register(accountStatusMonitor);
            }
            AccountLogic.getInstance().initDeviceFp();
        }catch(Throwable e){

        }

        try{
            //初始化第三方平台，比如微信，qq的配置
            Class ccCls = Class.forName("com.bravolor.framework.openplatform.PlatformLogic");
            List<PlatformInfo> infoList = new ArrayList<>();

            PlatformInfo qqPlatformInfo = new PlatformInfo();
            qqPlatformInfo.key = 1;
            qqPlatformInfo.parms = new String[]{""};
            qqPlatformInfo.platformInterfaceClass = (Class<? extends PlatformInterface>) Class.forName("com.bravolor.platform.qq.QQPlatformInterface");
            infoList.add(qqPlatformInfo);

            PlatformInfo wxPlatformInfo = new PlatformInfo();
            wxPlatformInfo.key = 2;
            wxPlatformInfo.parms = new String[]{""};
            wxPlatformInfo.platformInterfaceClass = (Class<? extends PlatformInterface>) Class.forName("com.bravolor.platform.weixin.WeixinPlatformInterface");
            infoList.add(wxPlatformInfo);

            // The platform logic is built through its constructor that takes the List of
            // PlatformInfo.
            Constructor ccConstructor = ccCls.getConstructor(List.class);
            ccLogic = (BaseApplicationLogic) ccConstructor.newInstance(infoList);
        } catch (Exception e) {
            e.printStackTrace();
        }

        // Account logic is included only when loginType equals loginTypeNone. Example: a service
        // that reports login type 1 leaves appLogics holding only the platform logic.
        if(loginType==AppConstant.loginTypeNone){
            appLogics = new BaseApplicationLogic[]{accountLogic,ccLogic};
        }else{
            appLogics = new BaseApplicationLogic[]{ccLogic};
        }
    }

    public static void restartToSplash(Context context) {
        Intent intent = new Intent(context, SplashActivity.class);
        intent.putExtra("loginout", true);
        // Starting an activity from a context that is not an Activity needs
        // FLAG_ACTIVITY_NEW_TASK.
        if (!(context instanceof Activity)) {
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }

    /**
     * Forwards the interface-to-implementation pair to ServiceFactory.
     */
    public static <T extends IBizService> void registerService(Class<T> iface, Class<? extends T> clazz) {
        ServiceFactory.getInstance().registerImpl(iface, clazz);
    }
    /**
     * app配置变化了，比如横屏操作
     * @param newConfig
     */
    public void onConfigurationChanged(Configuration newConfig){
        if(sdkInitialized) {
            LzSdkApp.getInstance().onConfigurationChanged(newConfig);
        }
    }

    public void onCreateSdk(){
        if (!ProcessUtil.isMainProcess(application)){
            return;
        }
        sdkInitialized=true;
        // initLogics must run first because it builds the appLogics array that LzSdkApp.init
        // receives.
        initLogics();
        LzSdkApp.getInstance().init(application, appLogics);

        SopServiceFactory.getInstance().register(SopOutBizService.class, SopOutBizServiceImpl.class);
        com.mivaro.video.common.outapi.ServiceFactory.getInstance().register(DSOutBizService.class, DSOutBizServiceImpl.class);

        CommonConstant.setCachedValue("1.3.0.5-yt");
        try{
            // Editor setup failures are printed and do not stop startup.
            MagicEditorInitHelper.getInstance().init(application);
            MagicEditorInitHelper.getInstance().setSdkEnv(RestApi.environment);
        }catch (Throwable e){
            e.printStackTrace();
        }

    }

    public void onAppForeground(){
        if(sdkInitialized) {
            LzSdkApp.getInstance().onTerminate();
        }
    }

    public void onAppBackground(){
        if(sdkInitialized) {
            LzSdkApp.getInstance().onLowMemory();
        }
    }

    /**
     * Forwards the trim level unchanged once the SDK is initialized.
     */
    public void onTrimMemoryLevel(int level){
        if(sdkInitialized) {
            LzSdkApp.getInstance().onTrimMemory(level);
        }
    }
}
