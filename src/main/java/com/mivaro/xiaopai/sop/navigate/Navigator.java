/*
 * Static helpers that carry out logout, platform switching, sharing and the horn entry for the
 * router actions. Logout and platform switching first resolve a context. They then decide whether
 * the caller runs in the app's main process by comparing the package name with the current process
 * name. Their router requests go to the "router_host" domain outside the main process and to no
 * domain inside it. Sharing is delegated to a service that may be absent.
 */
package com.mivaro.xiaopai.sop.navigate;

import android.content.Context;

import com.selterel.livenet.base.RetrofitHelper;
import com.selterel.livenet.cookie.PersistentCookieJar;
import com.selterel.tga.core.MdRouter;
import com.selterel.tga.core.ProcessUtil;
import com.selterel.tga.core.router.RouterRequest;
import com.selterel.tga.data.DataCache;
import com.selterel.tga.util.ActivityMgr;
import com.mivaro.xiaopai.sop.init.LzSdkApp;
import com.mivaro.xiaopai.sop.livepush.camera.CameraLiveActivity;
import com.mivaro.xiaopai.sop.service.SopOutBizService;
import com.mivaro.xiaopai.sop.service.factory.SopServiceFactory;

import okhttp3.CookieJar;

/**
 * function:  页面跳转统一入口
 */

public class Navigator {

    public static void logout(Context context) {
        // A null caller falls back to the activity manager's context. If that is also null, the
        // package name becomes "" and the request is treated as coming from another process.
        if (context == null) {
            context = ActivityMgr.getContext();
        }
        CookieJar cookieJar = RetrofitHelper.getInstance().getCookieJar();
        // Only a PersistentCookieJar is cleared; any other jar type keeps its cookies.
        if (cookieJar instanceof PersistentCookieJar) {
            ((PersistentCookieJar) cookieJar).clear();
        }
        // The cached anchor info is removed before the logout notice is routed.
        DataCache.instance().getDiskCache().clearData("KEY_ANCHOR_INFO");
        String packageName = context != null ? context.getPackageName() : "";
        // For example, package "a.b" running in process "a.b:push" is not the main process, so the
        // request goes to "router_host".
        boolean isMainProcess = packageName != null && packageName.equals(ProcessUtil.getProcessName(ProcessUtil.getMyProcessId()));
        MdRouter.instance().route(context, new RouterRequest.Builder()
                .domain(isMainProcess ? null : "router_host")
                .provider("AccountProvider")
                .action("logoutnotice")
                .obj("isFinishAllActivity", false)
                .build());
        // This is called last, after the cookies and cache are cleared and the notice is routed.
        LzSdkApp.getInstance().notifyForeground();
    }

    public static void switchPlatform(Context context) {
        if (context == null) {
            context = ActivityMgr.getContext();
        }
        String packageName = context != null ? context.getPackageName() : "";
        boolean isMainProcess = packageName != null && packageName.equals(ProcessUtil
                .getProcessName(ProcessUtil.getMyProcessId()));
        // The clean request is routed without a context and before the start request, so
        // StartAction is routed only after CleanChoiceAction.
        RouterRequest clearRequest = new RouterRequest.Builder()
                .domain(isMainProcess ? null : "router_host")
                .provider("PlatformContract")
                .action("CleanChoiceAction")
                .build();
        MdRouter.instance().route(clearRequest);

        RouterRequest startRequest = new RouterRequest.Builder()
                .domain(isMainProcess ? null : "router_host")
                .provider("PlatformContract")
                .action("StartAction")
                .build();
        MdRouter.instance().route(context, startRequest);
        // Activities are finished only after the start request is routed. The false argument goes
        // straight to the activity manager.
        ActivityMgr.finishAllActivity(false);
    }

    public static void share(Context context, String msg) {
        SopOutBizService shareService = SopServiceFactory.getInstance().getService(SopOutBizService.class);
        // When no service is registered, sharing does nothing and reports nothing.
        if (shareService != null) {
            shareService.onShare(context, msg);
        }
    }

    public static void showHorn(Context context, boolean show) {
        // A null context returns at once.
        if (context == null) {
            return;
        }
        // This is true only when the context passed in is the camera push activity itself.
        boolean isCameraLive = context instanceof CameraLiveActivity;
    }


}
