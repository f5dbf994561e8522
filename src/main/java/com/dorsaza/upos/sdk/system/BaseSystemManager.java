package com.dorsaza.upos.sdk.system;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;

import com.dorsaza.upos.sdk.SDKInterface;
import com.dorsaza.upos.sdk.action.base.MainAction;
import com.dorsaza.upos.sdk.exception.SdkException;

/**
 * Logs the app in to and out of the terminal's device service; the other managers work only
 * while logged in.
 */
public class BaseSystemManager implements SDKInterface {

    private static final BaseSystemManager INSTANCE = new BaseSystemManager();

    private BaseSystemManager() {
    }

    public static BaseSystemManager getInstance() {
        return INSTANCE;
    }

    /**
     * Binds the device service and logs in with the app's id; the outcome goes to the listener, on
     * the main thread.
     */
    public void deviceServiceLogin(Context context, Bundle extras, String appId, final OnServiceStatusListener listener)
            throws SdkException {
        if (context == null || listener == null) {
            throw new SdkException("context and listener are required");
        }
        final Handler main = new Handler(Looper.getMainLooper());
        MainAction.create(context.getApplicationContext() != null ? context.getApplicationContext() : context,
                extras, appId, new OnServiceStatusListener() {
                    @Override
                    public void onStatus(final int status) {
                        main.post(new Runnable() {
                            @Override
                            public void run() {
                                listener.onStatus(status);
                            }
                        });
                    }
                });
        MainAction.getInstance().perform("login");
    }

    public void deviceServiceLogout() throws SdkException {
        if (MainAction.getInstance() == null || MainAction.getInstance().getEngine() == null) {
            throw new SdkException();
        }
        MainAction.getInstance().perform("logout");
    }
}
