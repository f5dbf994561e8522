/*
 * Prints a takeaway ticket bitmap on a Pos printer a computed number of times through one shared
 * instance. It returns "0" or "-1", and once printing has run it also posts a PrintActionEvent.
 */
package com.mivaro.msop.module.print.tools.print;

import android.graphics.Bitmap;

import com.mivaro.event.EventBus;
import com.mivaro.msop.module.print.tools.lvrenyang.io.Pos;
import com.mivaro.service.msop.event.PrintActionEvent;

/**
 * @类名：BluetoothPrinterOrder
 * @类功能：外卖打印
 */
public class BluetoothPrinterOrder{

    private static BluetoothPrinterOrder instance;

    /**
     * Builds the instance on the first call and hands back that same object afterwards.
     */
    public static BluetoothPrinterOrder getInstance() {
        if (instance == null) {
            instance = new BluetoothPrinterOrder();
        }
        return instance;
    }

    /**
     * 打印外卖小票
     */
    public String printOrder(Pos pos, Bitmap bitmap, String storeId, String page1, String page2, String page3, boolean unicode) {
        // If the printer is not connected, nothing prints and "-1" returns without an event.
        if (!pos.getIo().isConnected()) {
            return "-1";
        }

        // The copy count is the sum of the three page strings, so "1", "0" and "2" give three
        // copies; a non-numeric string makes parseInt throw.
        int pageSum =  Integer.parseInt(page1) + Integer.parseInt(page2) + Integer.parseInt(page3);
        for (int i = 0; i < pageSum; i++) {
            pos.feedLine();
            pos.feedLine();
            pos.printBitmap(bitmap, 384, 0, 0);
            pos.feedLine();
            pos.feedLine();
            pos.feedLine();
            pos.beep(1, 5);
        }

        // The second check reports a link lost during printing with the failure event instead of
        // the success event that carries storeId.
        if (!pos.getIo().isConnected()) {
            EventBus.getDefault().post(new PrintActionEvent(17956889, ""));
            return "-1";
        }
        EventBus.getDefault().post(new PrintActionEvent(17956886, storeId));
        return "0";
    }

}
