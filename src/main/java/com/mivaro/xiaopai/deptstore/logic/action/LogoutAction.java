/*
 * Logs the user out by posting Navigator.logout to this action's handler and returning code 8 at
 * once. The logout runs later on the handler's looper thread, not inside invoke.
 */
package com.mivaro.xiaopai.deptstore.logic.action;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.selterel.tga.core.action.ActionResult;
import com.selterel.tga.core.action.MdAction;
import com.selterel.tga.core.router.RouterRequest;
import com.mivaro.xiaopai.deptstore.navigate.Navigator;

public class LogoutAction extends MdAction {

    /**
     * The handler is bound to the looper of the thread that constructs this action, which is the
     * thread running DSProvide.registerActions. Because Looper.myLooper() returns null on a thread
     * without a looper, construction must happen on a looper thread.
     */
    Handler handler = new Handler(Looper.myLooper());

    @Override
    public ActionResult invoke(final Context context, RouterRequest request) throws Exception {
        handler.post(new Runnable() {
            @Override
            public void run() {
                Navigator.logout(context);
            }
        });
        return new ActionResult.Builder().code(8).build();
    }
}
