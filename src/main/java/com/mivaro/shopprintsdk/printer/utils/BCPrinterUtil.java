/*
 * Helpers for BCPrinter: binding and unbinding the device service through an explicit action and
 * package, and turning printer status codes into user-facing text.
 */
package com.mivaro.shopprintsdk.printer.utils;

import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;

public class BCPrinterUtil {

    public static void bindService(Context context, ServiceConnection serviceConnection) {
        Intent mIntent = new Intent();
        mIntent.setAction("com.welmenix.DeviceService");
        mIntent.setPackage("com.welmenix.spos.service");
        // BIND_AUTO_CREATE starts the service if needed; the result arrives through the
        // connection's callbacks, and the boolean return value is ignored.
        context.bindService(mIntent, serviceConnection, Context.BIND_AUTO_CREATE);
    }

    public static void unbindService(Context context, ServiceConnection serviceConnection) {
        if (context != null && serviceConnection != null) {
            try {
                // Exceptions here, such as unbinding a connection that is not bound, are only
                // logged.
                context.unbindService(serviceConnection);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Codes 1 to 6 and 0xff map to fixed messages; any other code, including 0, yields the
     * unknown-error text, so the result is never empty.
     */
    public static String getErrorMessage(int statusCode) {
        String result = "";
        switch (statusCode) {
            case 1:
                result = "打印数据解析错误";
                break;
            case 2:
                result = "打印机缺纸";
                break;
            case 3:
                result = "打印机超温";
                break;
            case 4:
                result = "打印机繁忙";
                break;
            case 5:
                result = "打印机硬件错误";
                break;
            case 6:
                result = "打印机卡纸";
                break;
            case 0xff:
                result = "打印机其他错误";
                break;
            default:
                result = "打印机未知错误";
                break;
        }
        return result;
    }
}
