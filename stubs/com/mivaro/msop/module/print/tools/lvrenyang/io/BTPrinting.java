/*
 * Stand-in for the lvrenyang printer SDK's Bluetooth connection, which the product carries
 * repackaged in this package without it (the SDK is not served by the registry); written from its
 * callers, which know it only under renamed members. The Bluetooth receipt printer is a device and
 * is not rebuilt here: opening a printer always fails (the callback hears OnOpenFailed), so the
 * connection is never open and Pos sends it nothing.
 */
package com.mivaro.msop.module.print.tools.lvrenyang.io;

import android.content.Context;

public class BTPrinting extends IO {

    private IOCallBack callBack;

    /** Sets the callback that hears about opening and closing. */
    public void j(IOCallBack callBack) {
        this.callBack = callBack;
    }

    /** Opens the printer with this Bluetooth address; there is none to open here. */
    public boolean h(String mac, Context context) {
        if (callBack != null) {
            callBack.OnOpenFailed();
        }
        return false;
    }

    /** Drops the link after a failed print; it was never open. */
    public void f() {
    }

    /** Closes the printer on request; it was never open. */
    public void g() {
    }
}
