/*
 * Static entry points for leaving the current screen flow: H5 login, logout, platform switching,
 * the startup jump, the video editor, the login-expired notice and sharing. Most work by routing
 * requests through MdRouter to AccountProvider or PlatformContract. navigateToH5Login and
 * switchPlatform add the router_host domain when the current process is not the main one, judged
 * by comparing the package name with the process name. The other methods route without a domain.
 */
package com.mivaro.xiaopai.suningpush.navigate;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.util.Log;

import com.google.gson.Gson;
import com.selterel.coreviews.dialog.ToastUtil;
import com.selterel.livenet.base.RetrofitHelper;
import com.selterel.livenet.cookie.PersistentCookieJar;
import com.selterel.tga.core.MdRouter;
import com.selterel.tga.core.ProcessUtil;
import com.selterel.tga.core.router.RouterRequest;
import com.selterel.tga.core.router.RouterResponse;
import com.selterel.tga.data.DataCache;
import com.selterel.tga.data.DataManager;
import com.selterel.tga.util.ActivityMgr;
import com.mivaro.content.editor.videoeditor.MagicEditorInitHelper;
import com.mivaro.content.editor.videoeditor.callback.InitMagicEditorCallback;
import com.mivaro.xiaopai.suningpush.AppConstant;
import com.mivaro.xiaopai.suningpush.PushApplication;
import com.mivaro.xiaopai.suningpush.init.LzSdkApp;
import com.mivaro.xiaopai.suningpush.service.OutBizService;
import com.mivaro.xiaopai.suningpush.service.factory.ServiceFactory;

import java.util.ArrayList;
import java.util.List;

import okhttp3.CookieJar;

import org.json.JSONObject;

/**
 * 各页面跳转入口
 */
public class Navigator {
    /**
     * 跳转到H5登录页面
     */
    public static void navigateToH5Login(Context context) {
        // A null context falls back to ActivityMgr's context. If that is also null, the package
        // name is empty and the process is treated as non-main.
        if (context == null) {
            context = ActivityMgr.getContext();
        }

        String packageName = context != null ? context.getPackageName() : "";
        boolean isMainProcess = packageName != null && packageName.equals(ProcessUtil.getProcessName(ProcessUtil.getMyProcessId()));

        // In the main process the domain stays null. In any other process it is router_host.
        MdRouter.instance().route(new RouterRequest.Builder()
                .provider("AccountProvider")
                .domain(isMainProcess ? null : "router_host")
                .action("h5_login")
                .build());
        // Every activity is finished after the login route has been sent.
        ActivityMgr.finishAllActivity(false);
    }

    public static void logout(Context context) {
        if (context == null) {
            context = ActivityMgr.getContext();
        }
        // Only a persistent jar is cleared. Any other jar keeps its cookies.
        CookieJar cookieJar = RetrofitHelper.getInstance().getCookieJar();
        if (cookieJar instanceof PersistentCookieJar) {
            ((PersistentCookieJar) cookieJar).clear();
        }
        // Cached anchor info, the saved platform choice, the login flag and the account are all
        // cleared before either branch routes to h5_login.
        DataCache.instance().getDiskCache().clearData("KEY_ANCHOR_INFO");
        DataCache.instance().getDiskCache().put("user_choose_platform_info", "");
        DataCache.instance().getSpCache().put("suning_login_status", false);
        DataManager.instance().getAccountCache().clearAccount();
        // Both branches clear pending tasks and route to h5_login with no domain. Only the second
        // branch also restarts to the splash screen and tells OutBizService.
        if (PushApplication.loginType == AppConstant.loginTypeNone) {
            LzSdkApp.getInstance().clearPendingTasks();
            MdRouter.instance().route(new RouterRequest.Builder()
                    .provider("AccountProvider")
                    .action("h5_login")
                    .build());
        } else {
            LzSdkApp.getInstance().clearPendingTasks();
            MdRouter.instance().route(new RouterRequest.Builder()
                    .provider("AccountProvider")
                    .action("h5_login")
                    .build());
            // The context here can still be null if ActivityMgr had none to give.
            PushApplication.restartToSplash(context);
            OutBizService outBizService = ServiceFactory.getInstance().getService(OutBizService.class);
            if (outBizService != null) {
                outBizService.goLogout();
            }
        }
    }

    /**
     * 弹窗视频编辑器
     */
    public static void showMagicEditor(final Context context) {

        // Only a failed auth check is reported, and it is just logged. The calling activity is
        // finished right after the editor is requested, without waiting for the callback.
        MagicEditorInitHelper.getInstance().showMagicEditorYT(context, new InitMagicEditorCallback() {
            @Override
            public void checkAuthFail(String state) {
                Log.e("checkAuthFail", state);
            }
        });
        if (context instanceof Activity) {
            ((Activity) context).finish();
        }
    }

    public static void switchPlatform(Context context) {
        if (context == null) {
            context = ActivityMgr.getContext();
        }
        String packageName = context != null ? context.getPackageName() : "";
        boolean isMainProcess = packageName != null && packageName.equals(ProcessUtil.getProcessName(ProcessUtil.getMyProcessId()));
        //进行切换平台或者进入引导页，都需要清楚以前的数据
        MdRouter.instance().route(new RouterRequest.Builder()
                .domain(isMainProcess ? null : "router_host")
                .provider("PlatformContract")
                .action("CleanChoiceAction")
                .build());
        //发送跳转至引导页面消息
        MdRouter.instance().route(context, new RouterRequest.Builder()
                .domain(isMainProcess ? null : "router_host")
                .provider("PlatformContract")
                .action("StartAction")
                .build());
        // The caller's activity is finished first, then all the others, and the router is stopped
        // last, after both requests have been sent.
        if (context instanceof Activity) {
            ((Activity) context).finish();

        }
        ActivityMgr.finishAllActivity(false);
        MdRouter.instance().stopSelf();
    }

    /**
     * 跳转到引导页面 或者 首页
     * @param isIntercept 作为 is_intercept 传给 StartAction
     * @return 返回的 is_jump_success 是否为 true
     */
    public static boolean jumpToPlatform(Context context,boolean isIntercept){
        // A null context falls back to LzSdkApp's application context. isIntercept is sent as the
        // string "true" or "false".
        RouterResponse response = MdRouter.instance().route(context == null ? LzSdkApp.getAppContext() : context, new RouterRequest.Builder()
                .provider("PlatformContract")
                .action("StartAction")
                .data("is_intercept",String.valueOf(isIntercept))
                .build());
        // Returns true only for code 8 with is_jump_success exactly "true". For example, code 8
        // with "TRUE", or any other code, gives false.
        if (response.getCode() == 8 && response.get() != null && response.get().getData() != null ) {
            String jumpToHome = response.get().getData().get("is_jump_success");
            return String.valueOf(true).equals(jumpToHome);
        }
        return false;
    }

    /**
     * 登录过期 UI提示
     */
    public static void showLoginExpired() {
        ToastUtil.showNonEmptyToast("登录状态过期，请重新登录");
        // The toast always shows. OutBizService is told only if the factory returns one.
        OutBizService outBizService = ServiceFactory.getInstance().getService(OutBizService.class);
        if (outBizService != null) {
            outBizService.loginExpired();
        }
    }

    /**
     * 分享，第4种分享方式仅在带 path 时加入
     */
    public static void shareToMiniProgram(Context context, String data) {
        try {
            // Builds one entry per shareType from 0 to 5 out of the same JSON. Type 4 is skipped
            // when "path" is missing, so input {"title":"t"} gives types 0, 1, 2, 3 and 5.
            JSONObject object = new JSONObject(data);
            List<ShareDataModel.ShareListModel> shareListModels = new ArrayList<>();
            Gson gson = new Gson();
            for (int i = 0; i < 6; i++) {
                if (i == 4 && !object.has("path")) {
                    continue;
                }
                // put changes the same JSONObject on each pass. Each entry is parsed from a fresh
                // toString, so later passes do not change entries already built.
                object.put("shareType", i);
                ShareDataModel.ShareListModel shareObject = gson.fromJson(object.toString(), ShareDataModel.ShareListModel.class);
                // For type 4, a "miniProPic" value replaces the logoUrl that was parsed from the
                // JSON.
                if (i == 4 && object.has("miniProPic")) {
                    shareObject.setLogoUrl(object.getString("miniProPic"));
                }
                shareListModels.add(shareObject);
            }
            ShareDataModel shareDataModel = new ShareDataModel();
            shareDataModel.setShareList(shareListModels);

            Intent intent = new Intent();
            // Starts an activity named by an explicit package and class. Bad JSON or a missing
            // activity ends up in the catch below, which only prints the error.
            intent.setClassName("com.mivaro.msop", "com.mivaro.openplatform.share.ui.ShareActivity");
            intent.putExtra("shareData", new Gson().toJson(shareDataModel));
            context.startActivity(intent);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
