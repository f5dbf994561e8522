/*
 * Router action that posts Navigator.logout to a handler and returns code 8 at once, without
 * waiting for the logout to run.
 */
package com.mivaro.xiaopai.sop.logic.action;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.selterel.tga.core.action.ActionResult;
import com.selterel.tga.core.action.MdAction;
import com.selterel.tga.core.router.RouterRequest;
import com.mivaro.xiaopai.sop.navigate.Navigator;

/**
 * function: 平台登出动作
 */

public class LogoutAction extends MdAction {

    /**
     * The handler is bound to the looper of the thread that constructs the action. The posted
     * logout therefore runs on that thread, whichever thread calls invoke.
     */
    Handler handler = new Handler(Looper.myLooper());

    public LogoutAction() {
    }

    @Override
    public ActionResult invoke(final Context context, RouterRequest routerRequest) throws Exception {
        // Posting puts the logout in a later turn of that looper. If invoke runs on the same
        // thread, the router has its result before any cookie or cache clearing happens.
        handler.post(new Runnable() {
            @Override
            public void run() {
                Navigator.logout(context);
            }
        });
        return new ActionResult.Builder()
                .code(8)
                .build();
    }

}
