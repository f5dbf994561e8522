/*
 * Runnable that keeps the BTPrinting passed to its constructor and calls its a() when run.
 */
package com.mivaro.msop.printer.print.task;

import com.lvrenyang.io.BTPrinting;

public class TaskClose implements Runnable {
    private BTPrinting printer = null;

    public TaskClose(BTPrinting printer){
        this.printer = printer;
    }

    @Override
    public void run() {
        printer.a();
    }
}
