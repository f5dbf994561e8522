/*
 * Stand-in for the cn.wh.auth identity-check SDK (not served by the registry), written from its
 * callers. Signing in with an electronic ID card is an outside sign-in service and is not rebuilt
 * here: every check is answered, on the main thread, with a failure saying that the service is not
 * available, and no identity data.
 */
package cn.wh.auth;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;

import cn.wh.auth.bean.Result;
import cn.wh.auth.bean.WParams;

public class WAuthService {

    /** The result code of a check that could not be made. */
    public static final String CODE_NOT_AVAILABLE = "E0000001";

    public WAuthService(Activity activity, WParams params) {
    }

    public void getAuthResult(final OnCallBack callBack) {
        if (callBack == null) {
            return;
        }
        new Handler(Looper.getMainLooper()).post(() -> callBack.onResult(
                new Result(CODE_NOT_AVAILABLE, "ID card sign-in is not available in this build", null)));
    }
}
