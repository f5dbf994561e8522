/*
 * Sends a bitmap through a Pos object and reports the outcome both as the returned string, "0" or
 * "-1", and as a PrintActionEvent on the default EventBus.
 */
package com.mivaro.msop.printer.print;

import android.graphics.Bitmap;

import com.lvrenyang.io.Pos;
import com.mivaro.event.EventBus;
import com.mivaro.service.msop.event.PrintActionEvent;

/**
 * 蓝牙打印命令构建和打印
 */
public class BluetoothPrinterOrder {

    /**
     * Lazily creates the shared instance; printBitmap is static and does not use it.
     */
    public static BluetoothPrinterOrder getInstance() {
        if (instance == null)
            instance = new BluetoothPrinterOrder();
        return instance;
    }

    private static BluetoothPrinterOrder instance;

    // 蓝牙打印
    public static String printBitmap(Pos mPos, Bitmap mBitmap) {
        // Returns "-1" before sending anything and posts no event.
        if (!mPos.a().c()) {
            return "-1";
        }
        mPos.b();
        mPos.b();
        mPos.a(mBitmap);
        mPos.b();
        mPos.b();
        mPos.b();
        mPos.c();
        // The same check runs after sending, and it chooses event 17956886 with "-1" or event
        // 17956889 with "0".
        if (!mPos.a().c()) {
            EventBus.getDefault().post(new PrintActionEvent(17956886, ""));
            return "-1";
        }
        EventBus.getDefault().post(new PrintActionEvent(17956889, ""));
        return "0";
    }

}
