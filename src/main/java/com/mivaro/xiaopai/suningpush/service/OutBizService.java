/*
 * Contract for the host's login hooks, token-error and expiry reports, auth cookie, app
 * environment, login type, trace switch and URL sharing.
 */
package com.mivaro.xiaopai.suningpush.service;

import android.content.Context;

import com.mivaro.xiaopai.suningpush.service.factory.IBizService;

public interface OutBizService extends IBizService {

    void notifyTokenError(int code);

    void loginExpired();

    void goLogin();

    void goLogout();

    String getAuthLoginCookie();

    String getAppEnv();

    int getLoginType();

    boolean needCloudyTrace();

    void onShare(Context context, String url);
}
