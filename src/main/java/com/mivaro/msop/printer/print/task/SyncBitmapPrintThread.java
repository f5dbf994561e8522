/*
 * Prints a bitmap through BluetoothPrinterOrder on the given Pos after a 100 ms pause, posts the
 * resulting status on the default EventBus, and returns a timestamped log line describing the
 * outcome. The constructor must supply pos and bitmap before call() runs, and printStatus keeps
 * the last status string received.
 */
package com.mivaro.msop.printer.print.task;

import android.content.Context;
import android.graphics.Bitmap;

import com.lvrenyang.io.BTPrinting;
import com.lvrenyang.io.Pos;
import com.mivaro.event.EventBus;
import com.mivaro.msop.printer.event.PrintConnectEvent;
import com.mivaro.msop.printer.print.BluetoothPrinterOrder;

import java.util.concurrent.Callable;

public class SyncBitmapPrintThread implements Callable {
    private Context context;
    private Pos pos = null;
    private Bitmap bitmap;
    private String printStatus = null;

    @Override
    public Object call() throws Exception {
        return printTestPage();
    }

    public SyncBitmapPrintThread(Context context, Pos pos, Bitmap bitmap) {
        this.context = context;
        this.pos = pos;
        this.bitmap = bitmap;
    }

    /**
     * Status "0" maps to success and "-1" to failure; any other value, including null, maps to
     * unknown. Each of these paths posts exactly one event carrying the raw status before it
     * returns.
     */
    private String printTestPage() throws Exception {

        try {
            Thread.sleep(100);
            BluetoothPrinterOrder prn = BluetoothPrinterOrder.getInstance();
            printStatus = prn.printBitmap(pos, bitmap);
            EventBus.getDefault().post(new PrintConnectEvent(17891348, printStatus));
            if ("0".equals(printStatus)) {
                return System.currentTimeMillis() + " TestPrint - printStatus: success <<<<<<";
            } else if ("-1".equals(printStatus)) {
                return System.currentTimeMillis() + " TestPrint - printStatus: faild <<<<<<";
            }
            return System.currentTimeMillis() + " TestPrint - printStatus: unkown <<<<<<";
        } catch (InterruptedException e) {
            e.printStackTrace();
        }

        ((BTPrinting) pos.a()).b();

        EventBus.getDefault().post(new PrintConnectEvent(17891350, "-2"));
        EventBus.getDefault().post(new PrintConnectEvent(17891351, false));
        EventBus.getDefault().post(new PrintConnectEvent(17891344, false));
        return System.currentTimeMillis() + " TestPrint - printStatus: error <<<<<<";
    }
}
