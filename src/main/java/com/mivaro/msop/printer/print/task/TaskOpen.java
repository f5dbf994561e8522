package com.mivaro.msop.printer.print.task;

import android.content.Context;

import com.lvrenyang.io.BTPrinting;

/**
 * Opens the Bluetooth connection to the printer at mac when run; the outcome reaches the
 * printer's IOCallBack.
 */
public class TaskOpen implements Runnable {
    private final BTPrinting printer;
    private final String mac;
    private final Context context;

    public TaskOpen(BTPrinting printer, String mac, Context context) {
        this.printer = printer;
        this.mac = mac;
        this.context = context;
    }

    @Override
    public void run() {
        printer.a(mac, context);
    }
}
