/*
 * Keeps the push SDK's state in static fields shared by every caller: the config, the app's
 * message receiver and the current token. initPush has to run first. It loads the stored token or
 * creates one, installs the vendor receivers on a matching manufacturer, and reports the token.
 * Those receivers forward messages to whatever receiver setPushReceiver last set. Each token
 * getter reads either the in-memory field or the stored value, and the vendor getters return an
 * empty string on other manufacturers.
 */
package com.galvedor.lib;

import android.app.Application;
import android.content.Context;
import android.os.Build;
import android.text.TextUtils;

import com.galvedor.lib.bean.GalveDorConfig;
import com.galvedor.lib.bean.YxAppInfo;
import com.galvedor.lib.huawei.HWPushMessageReceiver;
import com.galvedor.lib.huawei.HWPushRegisterResultReceiver;
import com.galvedor.lib.inter.GalveDorReceiver;
import com.galvedor.lib.inter.GalveDorRegisterResultReceiver;
import com.galvedor.lib.inter.GalveDorSwitchResult;
import com.galvedor.lib.inter.YxGatherInfoReceiver;
import com.galvedor.lib.model.PushMessage;
import com.galvedor.lib.util.TokenStore;

import java.util.UUID;

/**
 * The push SDK's entry: registers the device (its token is kept on the device), hands messages
 * from the vendor channels to the app's receiver and keeps the push switch. The push platform's
 * server can't be had here: reports to it (device and user information) answer that it is not
 * reachable.
 */
public class GalveDorManager {

    /**
     * These are assigned only by initPush on a device that isHuaweiDevice accepts, and stay null
     * otherwise.
     */
    public static HWPushRegisterResultReceiver mHWPushRegisterResultReceiver;
    public static HWPushMessageReceiver mHWPushMessageReceiver;

    private static GalveDorConfig config;
    private static GalveDorReceiver pushReceiver;
    /**
     * getToken returns an empty string until initPush assigns this.
     */
    private static String token = "";

    public static void initPush(final Application application, GalveDorConfig pushConfig,
                                final GalveDorRegisterResultReceiver resultReceiver) {
        config = pushConfig;
        String saved = TokenStore.getToken(application);
        // On the first run (nothing stored, or an empty value) a random UUID with its four dashes
        // removed gives a 32-character token. It is stored, so later runs reuse it.
        if (TextUtils.isEmpty(saved)) {
            saved = UUID.randomUUID().toString().replace("-", "");
            TokenStore.saveToken(application, saved);
        }
        token = saved;
        if (isHuaweiDevice()) {
            mHWPushRegisterResultReceiver = new HWPushRegisterResultReceiver() {
                @Override
                public void onToken(String t) {
                    // A token from the vendor channel replaces only this field and not the stored
                    // one, so getToken and getCurrentToken can differ afterwards.
                    token = t;
                }
            };
            mHWPushMessageReceiver = new HWPushMessageReceiver() {
                @Override
                public void onPushMessage(PushMessage message) {
                    // pushReceiver is read when each message arrives, so a receiver set after
                    // initPush still gets later messages; messages that arrive while it is null
                    // are not delivered.
                    if (pushReceiver != null) {
                        pushReceiver.onMessageReceive(application, message.getMessage());
                    }
                }

                @Override
                public void onNotificationClick(Context context, PushMessage message) {
                    if (pushReceiver != null) {
                        pushReceiver.onNotificationClicked(context, message.getMessage());
                    }
                }
            };
        }
        if (resultReceiver != null) {
            // Success is reported with the token held at this moment, before any vendor token has
            // arrived.
            resultReceiver.onPushRegisterSuccess(token);
        }
    }

    public static void setPushReceiver(GalveDorReceiver receiver) {
        pushReceiver = receiver;
    }

    /** "1" turns push on, anything else off; kept on the device. */
    public static void setPushSwitch(Context context, String on, GalveDorSwitchResult result) {
        // The value is stored exactly as given. apply() updates the preferences in memory at once
        // and writes to disk in the background, and the callback runs right after.
        context.getSharedPreferences("galvedor_push", Context.MODE_PRIVATE).edit().putString("switch", on).apply();
        if (result != null) {
            result.onSwitchSuccess(on);
        }
    }

    public static void gatherDeviceInfo(Context context, YxAppInfo info, YxGatherInfoReceiver receiver) {
        if (receiver != null) {
            receiver.onGatherInfoFailure("push server not reachable");
        }
    }

    public static void gatherUserInfo(Context context, YxAppInfo info, YxGatherInfoReceiver receiver) {
        if (receiver != null) {
            receiver.onGatherInfoFailure("push server not reachable");
        }
    }

    public static String getToken() {
        return token;
    }

    public static String getCurrentToken(Context context) {
        return TokenStore.getToken(context);
    }

    public static String getHuaweiToken(Context context) {
        // The vendor getters return the stored token, or an empty string when the manufacturer
        // check fails.
        return isHuaweiDevice() ? TokenStore.getToken(context) : "";
    }

    public static String getOPPODeviceToken(Context context) {
        return isOppoDevice(context) ? TokenStore.getToken(context) : "";
    }

    public static String getVivoDeviceToken(Context context) {
        return "VIVO".equalsIgnoreCase(Build.MANUFACTURER) ? TokenStore.getToken(context) : "";
    }

    public static boolean isHuaweiDevice() {
        return "HUAWEI".equalsIgnoreCase(Build.MANUFACTURER) || "HONOR".equalsIgnoreCase(Build.MANUFACTURER);
    }

    public static boolean isOppoDevice(Context context) {
        return "OPPO".equalsIgnoreCase(Build.MANUFACTURER);
    }
}
