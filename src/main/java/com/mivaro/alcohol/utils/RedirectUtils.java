package com.mivaro.alcohol.utils;

import android.app.Activity;
import android.text.TextUtils;

import com.mivaro.openplatform.sdk.net.VolleyManager;
import com.mivaro.openplatform.sdk.net.volley.AjaxCallBack;

/**
 * A request answered with error code "302" needs its session passed through the authorisation
 * address the answer names: the address is requested with the app's cookies, and once it answers
 * the request is made again.
 */
public final class RedirectUtils {

    private RedirectUtils() {
    }

    public interface OnRedirectDone {
        void onDone();
    }

    public static void handleRedirect(final Activity activity, String authStatusUrl, final OnRedirectDone retry) {
        if (activity == null || TextUtils.isEmpty(authStatusUrl)) {
            return;
        }
        new VolleyManager().getString(authStatusUrl, new AjaxCallBack<String>() {
            @Override
            public void onSuccess(String s) {
                super.onSuccess(s);
                if (!activity.isFinishing() && retry != null) {
                    retry.onDone();
                }
            }
        });
    }
}
