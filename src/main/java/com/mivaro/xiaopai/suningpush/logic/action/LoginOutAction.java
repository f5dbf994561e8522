/*
 * Router action that logs the user out. With no login type set, it first asks the password login
 * action to log out. In both cases it posts a Navigator.logout call to its handler and returns
 * code 8 "success" at once, before that call has run.
 */
package com.mivaro.xiaopai.suningpush.logic.action;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import com.selterel.tga.core.action.ActionResult;
import com.selterel.tga.core.action.MdAction;
import com.selterel.tga.core.router.RouterRequest;
import com.mivaro.snlive.login_core.LoginModule;
import com.mivaro.snlive.login_core.core.action.LoginAction;
import com.mivaro.snlive.login_core.core.action.PasswordLoginAction;
import com.mivaro.snlive.login_core.service.usecase.LogoutUseCase;
import com.mivaro.xiaopai.suningpush.AppConstant;
import com.mivaro.xiaopai.suningpush.PushApplication;
import com.mivaro.xiaopai.suningpush.navigate.Navigator;

public class LoginOutAction extends MdAction {

    //在创建时所在线程的 Looper 上执行退出
    private Handler handler = new Handler(Looper.myLooper());

    private void logout(RouterRequest request) {
        Log.e("退出", "logout");
        handler.post(new Runnable() {
            @Override
            public void run() {
                // Passes a null context, so Navigator.logout falls back to ActivityMgr's current
                // context.
                Navigator.logout(null);
            }
        });
    }

    private ActionResult doLogout(final Context context, RouterRequest request) {
        Log.e("退出", "logoutWrapper");
        if (PushApplication.loginType == AppConstant.loginTypeNone) {
            LoginAction loginAction = LoginModule.get().createLoginAction(PasswordLoginAction.class);
            if (loginAction != null) {
                // The callback is empty, so the result of the password login's logout is not acted
                // on here.
                loginAction.logout(new LogoutUseCase.LogoutCallback() {

                });
            }
            logout(request);
        } else {
            handler.post(new Runnable() {
                @Override
                public void run() {
                    // For other login types the caller's context is passed on, and
                    // Navigator.logout uses it to restart to the splash screen.
                    Navigator.logout(context);
                }
            });

        }

        return new ActionResult.Builder().code(8).msg("success").build();
    }

    @Override
    public ActionResult invoke(Context context, RouterRequest request) throws Exception {
        Log.e("退出", "invoke");
        return doLogout(context, request);
    }
}
