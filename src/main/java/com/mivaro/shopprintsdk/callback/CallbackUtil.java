/*
 * Forwards a print outcome to a PrintListener and does nothing when the listener is null, so
 * callers may pass null.
 */
package com.mivaro.shopprintsdk.callback;

/**
 * @Description: 回调处理工具
 */
public class CallbackUtil {

    public static void notifySuccess(PrintListener listener) {
        if (listener != null) {
            listener.onSuccess();
        }
    }

    public static void notifyError(PrintListener listener, String msg) {
        if (listener != null) {
            listener.onError(msg);
        }
    }
}
