/*
 * Moves the user out of the splash once login data is ready. applyHostInfo takes version and
 * environment from host-info JSON in an intent. loadUserInfo fetches user info, caches it as
 * anchor info and fills the account cache. Both end in closeSplash, which jumps to the platform
 * and finishes the view's activity, and view calls check isViewAttached first.
 */
package com.mivaro.xiaopai.suningpush.splash;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import androidx.annotation.NonNull;
import androidx.lifecycle.Lifecycle;

import com.selterel.base.mvp.BasePresenter;
import com.selterel.livenet.RestApi;
import com.selterel.tga.core.MdConfig;
import com.selterel.tga.data.DataCache;
import com.selterel.tga.data.DataManager;
import com.selterel.tga.data.cache.AccountCache;
import com.selterel.tga.data.entity.UserInfoBean;
import com.mivaro.xiaopai.suningpush.navigate.Navigator;
import com.mivaro.xiaopai.sop.splash.service.usecase.GetUserInfoUseCase;

import org.json.JSONException;
import org.json.JSONObject;

public class SplashPresenter extends BasePresenter<SplashView> {

    /**
     * Anchor info read from disk when loadUserInfo starts. A non-empty value means the splash may
     * already be closing, so the callbacks use it to avoid closing twice or reporting failure.
     */
    private String anchorInfo;

    public SplashPresenter(@NonNull Lifecycle lifecycle, @NonNull SplashView splashView) {
        super(lifecycle, splashView);
    }

    private void closeSplash() {
        // Returns quietly when the view is gone or has no context. Unlike handleInitResult, the
        // activity finishes whatever jumpToPlatform returns.
        if (!isViewAttached()) return;
        if (getView() == null) return;
        if (getView().getContext() == null)
            return;
        if (!isViewAttached()) {
            return;
        }
        Context mContext = getView().getContext();
        Navigator.jumpToPlatform(mContext, false);
        if (mContext instanceof Activity) {
            ((Activity) mContext).finish();
        }
    }

    public void applyHostInfo(Intent intent, boolean changeHost) {
        String hostInfo = intent.getStringExtra("all_platform_info");
        String cookies = intent.getStringExtra("KEY_HOST_INFO");
        String versionName = null;
        String envi = null;
        try {
            // KEY_HOST_INFO must hold JSON; if it is missing or invalid, the error is only logged
            // and versionName and envi stay null.
            JSONObject jsonObject = new JSONObject(cookies);
            String cookie2 = jsonObject.optString("cookie2");
            envi = jsonObject.optString("envi");
            if(jsonObject.has("versionName")) {
                versionName = jsonObject.optString("versionName");
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        // optString gives "" for a missing key, and empty values fall back: versionId to 1.0.0,
        // and RestApi.environment keeps its value. For example, {"envi":"sit"} sets the
        // environment to sit and versionId to 1.0.0.
        MdConfig.instance().config("versionId", TextUtils.isEmpty(versionName) ? "1.0.0" : versionName);
        RestApi.environment = TextUtils.isEmpty(envi) ? RestApi.environment : envi;
        closeSplash();
    }


    public void loadUserInfo() {
        if (isViewAttached()) {
            getView().onLogining();
        }

        boolean isLogin = DataManager.instance().getAccountCache().getUserAccount().isLogin();
        anchorInfo = DataCache.instance().getDiskCache().getAsString("KEY_ANCHOR_INFO");
        // A logged-in account with cached anchor info closes the splash at once, but the request
        // below still runs and refreshes the cache.
        if (isLogin && !TextUtils.isEmpty(anchorInfo)) {
            closeSplash();
        }

        new GetUserInfoUseCase(this).execute(new GetUserInfoUseCase.Req(), new GetUserInfoUseCase.Callback() {

            @Override
            public void onFail(Throwable throwable) {
                if (!isViewAttached()) {
                    return;
                }
                // With cached anchor info a failure is ignored, whether or not the splash closed
                // above.
                if (!TextUtils.isEmpty(anchorInfo)) {
                    return;
                }

                boolean isLogin = DataManager.instance().getAccountCache().getUserAccount().isLogin();
                // A logged-in account still leaves the splash despite the failure; otherwise the
                // view shows the error and may retry.
                if (isLogin) {
                    closeSplash();
                } else {
                    getView().onLoginFail(throwable);
                }
            }

            @Override
            public void onSuccess(String result) {
                // The raw result is cached first, so the next loadUserInfo can close early even if
                // parsing below fails.
                DataCache.instance().getDiskCache().put("KEY_ANCHOR_INFO", result);
                String nick = "", avatar = "", custNo = "";
                try {
                    // Missing fields become empty strings. Invalid JSON leaves all three empty,
                    // yet the account is still marked logged in below.
                    JSONObject jsonObject = new JSONObject(result);
                    avatar = jsonObject.optString("faceUrl");
                    nick = jsonObject.optString("nick");
                    custNo = jsonObject.optString("custNo");

                } catch (JSONException e) {
                    e.printStackTrace();
                }
                AccountCache accountCache = DataManager.instance().getAccountCache();
                UserInfoBean info = new UserInfoBean();
                info.setLogin(true);
                info.setSex(0);
                info.setGeocode(0);
                info.setAvatar(avatar);
                info.setNickname(nick);
                accountCache.updateAvatar(avatar);
                accountCache.updateCustNo(custNo);
                accountCache.updateNickname(nick);
                accountCache.updateAccountInfo(info);
                accountCache.updateLoginStatus(true);

                // Close here only when nothing was cached at the start, since a cached value meant
                // the early path could already have closed the splash.
                if (TextUtils.isEmpty(anchorInfo)) {
                    closeSplash();
                }
            }
        });
    }

}
