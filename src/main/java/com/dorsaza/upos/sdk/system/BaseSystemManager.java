package com.dorsaza.upos.sdk.system;

import android.content.Context;
import android.os.Bundle;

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
     * Binds the device service and logs in with the app's id; the outcome goes to the listener.
     */
    public void deviceServiceLogin(Context context, Bundle extras, String appId, OnServiceStatusListener listener)
            throws SdkException {
        if (context == null || listener == null) {
            throw new SdkException("context and listener are required");
        }
        MainAction.create(context.getApplicationContext() != null ? context.getApplicationContext() : context,
                extras, appId, listener);
        MainAction.getInstance().perform("login");
    }

    public void deviceServiceLogout() throws SdkException {
        if (MainAction.getInstance() == null || MainAction.getInstance().getEngine() == null) {
            throw new SdkException();
        }
        MainAction.getInstance().perform("logout");
    }
}
