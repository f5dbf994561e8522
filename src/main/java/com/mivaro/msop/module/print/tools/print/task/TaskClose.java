/*
 * Wraps a BTPrinting so that its closeByHand call can run as a Runnable; printer must be non-null
 * by the time run() executes.
 */
package com.mivaro.msop.module.print.tools.print.task;

import com.mivaro.msop.module.print.tools.lvrenyang.io.BTPrinting;

public class TaskClose implements java.lang.Runnable {
    private BTPrinting printer = null;

    public TaskClose(BTPrinting printer) {
        this.printer = printer;
    }

    @Override
    public void run() {
        printer.closeByHand();
    }
}
