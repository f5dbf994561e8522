/*
 * Base Volley callback that holds its OpenplatFormBaseActivity only through a WeakReference, so a
 * pending request does not keep the activity alive. A failure is dropped when the activity has
 * been collected or is finishing. Otherwise error type 3 calls the activity's logout, and every
 * other type goes to handleErrorType. A success goes straight to handleResult.
 */
package com.mivaro.openplatform.framework.net;

import android.content.Context;
import android.util.Log;

import com.mivaro.openplatform.framework.Ibase.OpenplatFormBaseActivity;
import com.mivaro.openplatform.sdk.net.utils.VolleyNetError;
import com.mivaro.openplatform.sdk.net.volley.AjaxCallBack;

import java.lang.ref.WeakReference;

/**
 * [网络回调包装器]：使得回调只要在OpenplatFormBaseActivity中才处理
 */
public abstract class AjaxCallBackWrapper<T> extends AjaxCallBack<T> {

    private WeakReference<OpenplatFormBaseActivity> activityRef;

    public AjaxCallBackWrapper(OpenplatFormBaseActivity activity) {
        super();
        activityRef = new WeakReference<>(activity);
    }

    //[失败]：未登录时需要重新登录
    @Override
    public void onFailure(VolleyNetError netError) {
        // Any exception here, including one thrown by logout or by a subclass's handleErrorType,
        // is printed and not passed on to the network layer.
        try {
            super.onFailure(netError);
            //Activity对象为空处理
            if (activityRef.get() == null) {
                Log.e("AjaxCallBackWrapper", "--------Activity is null!!!-------");
                return;
            }
            if (activityRef.get().isFinishing()) {
                return;
            }
            //主动调用退出登录
            int errorType = netError.errorType;
            // 3 is the same value as VolleyNetErrorWrapper's ERROR_NOT_LOGIN. For this type, the
            // activity's logout replaces the subclass handler.
            if (errorType == 3) {
                activityRef.get().logout();
            } else {
                handleErrorType(errorType);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onSuccess(T t) {
        // Unlike onFailure, this path makes no activity check, so handleResult runs even after the
        // activity is gone.
        super.onSuccess(t);
        //处理结果
        handleResult(t);
    }

    /**
     * Returns null once the activity has been garbage collected.
     */
    public Context getContext() {
        return activityRef.get();
    }

    public abstract void handleErrorType(int errorType);

    public abstract void handleResult(T t);

}
