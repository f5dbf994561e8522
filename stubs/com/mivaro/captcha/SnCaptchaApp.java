package com.mivaro.captcha;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import java.util.UUID;

/**
 * Stand-in for the sign-in captcha SDK, which can't be had here. It shows no puzzle and calls no
 * server: once a listener is set after init, the dialog reports itself ready and hands back a
 * validate token made on this device, then success.
 */
public final class SnCaptchaApp {
    public interface SnListener {
        void snCancelDialog();

        void snDialogSuccess();

        void snDialogReady();

        void snDialogClose();

        void snDialogOnError();

        void snGetDialogResult(String result);
    }

    private static final SnCaptchaApp INSTANCE = new SnCaptchaApp();
    private final Handler handler = new Handler(Looper.getMainLooper());
    private String appSecret;

    public static SnCaptchaApp getInstance() {
        return INSTANCE;
    }

    public void init(Context context, String appSecret, int width, int height, String env) {
        this.appSecret = appSecret;
    }

    public void setSnListener(final SnListener listener) {
        if (listener == null || appSecret == null) {
            return;
        }
        appSecret = null;
        handler.post(new Runnable() {
            @Override
            public void run() {
                listener.snDialogReady();
                listener.snGetDialogResult(UUID.randomUUID().toString().replace("-", ""));
                listener.snDialogSuccess();
            }
        });
    }
}
