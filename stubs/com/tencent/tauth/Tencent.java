/*
 * Stand-in for the QQ open SDK entry point (com.tencent.tauth.Tencent, qq opensdk, not served by
 * the registry), written from its callers. QQ sign-in and sharing are a third-party service that is
 * not rebuilt here: this stand-in reports whether the QQ app is installed, and answers every login
 * or share with an error saying that QQ sign-in and sharing are not available in this build. It
 * starts no QQ screen, so no result ever comes back through onActivityResultData/handleResultData.
 */
package com.tencent.tauth;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Bundle;

public class Tencent {

    /** The QQ app's package. */
    private static final String QQ_PACKAGE = "com.tencent.mobileqq";
    /** The error code handed to listeners: the service is not there. */
    public static final int ERROR_NOT_AVAILABLE = -6;

    private Tencent() {
    }

    public static Tencent createInstance(String appId, Context context) {
        return new Tencent();
    }

    public boolean isQQInstalled(Context context) {
        try {
            context.getPackageManager().getPackageInfo(QQ_PACKAGE, 0);
            return true;
        } catch (PackageManager.NameNotFoundException e) {
            return false;
        }
    }

    public int login(Activity activity, String scope, IUiListener listener) {
        notAvailable(listener, "login");
        return ERROR_NOT_AVAILABLE;
    }

    public void shareToQQ(Activity activity, Bundle params, IUiListener listener) {
        notAvailable(listener, "shareToQQ");
    }

    public void shareToQzone(Activity activity, Bundle params, IUiListener listener) {
        notAvailable(listener, "shareToQzone");
    }

    /** Returns whether the result belonged to a QQ request; none is ever started here. */
    public static boolean onActivityResultData(int requestCode, int resultCode, Intent data, IUiListener listener) {
        return false;
    }

    /** Returns whether the data held a QQ result; none is ever started here. */
    public static boolean handleResultData(Intent data, IUiListener listener) {
        return false;
    }

    private static void notAvailable(IUiListener listener, String what) {
        if (listener != null) {
            listener.onError(new UiError(ERROR_NOT_AVAILABLE, "QQ " + what + " is not available in this build", null));
        }
    }
}
