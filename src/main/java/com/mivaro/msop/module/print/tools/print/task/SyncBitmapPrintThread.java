/*
 * Runs one bitmap print job as a Callable, usually on an executor. It hands the printer, bitmap
 * and text pieces to BluetoothPrinterOrder, posts the raw status string on EventBus, and returns a
 * timestamped log line that names the result. If an InterruptedException reaches the catch, no
 * status from printing is posted. Instead it closes the Bluetooth link and posts three events that
 * carry failure values. Any other exception thrown by printOrder leaves call() unchanged.
 */
package com.mivaro.msop.module.print.tools.print.task;

import android.content.Context;
import android.graphics.Bitmap;

import com.mivaro.event.EventBus;
import com.mivaro.msop.module.print.tools.event.PrintConnectEvent;
import com.mivaro.msop.module.print.tools.lvrenyang.io.BTPrinting;
import com.mivaro.msop.module.print.tools.lvrenyang.io.Pos;
import com.mivaro.msop.module.print.tools.print.BluetoothPrinterOrder;

import java.util.concurrent.Callable;

/**
 * 位图打印任务，打印结果通过 EventBus 发送
 */
public class SyncBitmapPrintThread implements Callable<String> {
    /**
     * Set once in the constructor and never reassigned, so each instance prints exactly one job
     * with fixed inputs.
     */
    private Pos printer = null;
    private String content = null;
    private Bitmap bitmap = null;
    private String header;
    private String footer;
    private String remark;
    private boolean cutPaper = false;

    public SyncBitmapPrintThread(Context context, Pos printer, Bitmap bitmap, String content, String header, String footer, String remark, boolean cutPaper) {
        this.printer = printer;
        this.bitmap = bitmap;
        this.content = content;
        this.cutPaper = cutPaper;
        this.header = header;
        this.footer = footer;
        this.remark = remark;
    }

    @Override
    public String call() throws Exception {
        try {
            // An interrupt during this 100 ms pause jumps straight to the catch branch, so nothing
            // is sent to the printer.
            Thread.sleep(100);
            String printStatus = BluetoothPrinterOrder.getInstance().printOrder(this.printer, bitmap, content, header, footer, remark, cutPaper);
            // This is posted before the status is mapped, so listeners get the raw value even when
            // it is neither "0" nor "-1".
            EventBus.getDefault().post(new PrintConnectEvent(17891348, printStatus));
            // Writing the comparison as "0".equals keeps a null status from throwing; null, like
            // any other value, falls through to the unknown line.
            if ("0".equals(printStatus)) {
                return System.currentTimeMillis() + " TestPrint - printStatus: success <<<<<<";
            } else if ("-1".equals(printStatus)) {
                return System.currentTimeMillis() + " TestPrint - printStatus: faild <<<<<<";
            } else {
                return System.currentTimeMillis() + " TestPrint - printStatus: unkown <<<<<<";
            }
        } catch (InterruptedException e) {
            e.printStackTrace();
            // The cast assumes getIo() returns a BTPrinting. Any other type throws ClassCastException
            // out of call().
            BTPrinting btPrinting = (BTPrinting) printer.getIo();
            // The connection is closed before the events go out, so listeners that react to them
            // already see it closed.
            btPrinting.close();
            // Listeners receive the "-2" status first, then the two FALSE flags, in this order.
            EventBus.getDefault().post(new PrintConnectEvent(17891350, "-2"));
            EventBus.getDefault().post(new PrintConnectEvent(17891351, Boolean.FALSE));
            EventBus.getDefault().post(new PrintConnectEvent(17891344, Boolean.FALSE));
            return System.currentTimeMillis() + " TestPrint - printStatus: error <<<<<<";
        }
    }
}
