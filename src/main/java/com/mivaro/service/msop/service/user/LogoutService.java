/*
 * Signs out only when the application object is an IYunTaiApplication; otherwise logout does
 * nothing and reports nothing.
 */
package com.mivaro.service.msop.service.user;

import android.content.Context;

import com.mivaro.openplatform.framework.IYunTaiApplication;

/**
 * Signs the user out through the application's login service.
 */
public class LogoutService {
    private final Context context;

    public LogoutService(Context context) {
        this.context = context;
    }

    public void logout() {
        // Uses the application context, since that is the object that can be the
        // IYunTaiApplication.
        Context app = context.getApplicationContext();
        if (app instanceof IYunTaiApplication) {
            ((IYunTaiApplication) app).getLoginService().logout(null);
        }
    }
}
