package com.mivaro.msop.module.print.tools.print.task;

import android.content.Context;

import com.mivaro.msop.module.print.tools.lvrenyang.io.BTPrinting;

/**
 * Connects to the printer off the main thread; the printer's callback reports the outcome.
 */
public class TaskOpen implements java.lang.Runnable {
    private final BTPrinting printer;
    private final String address;
    private final Context context;

    public TaskOpen(BTPrinting printer, String address, Context context) {
        this.printer = printer;
        this.address = address;
        this.context = context;
    }

    @Override
    public void run() {
        printer.open(address, context);
    }
}
