/*
 * Stand-in for the lvrenyang printer SDK's Bluetooth connection (com.lvrenyang.io, not served by
 * the registry), written from its callers, which know it only under renamed members. The Bluetooth
 * receipt printer is a device and is not rebuilt here: opening a printer always fails (the callback
 * hears b(), "opening failed"), so nothing is ever printed.
 */
package com.lvrenyang.io;

import android.content.Context;

public class BTPrinting extends IO {

    private IOCallBack callBack;

    /** Sets the callback that hears about opening and closing. */
    public void a(IOCallBack callBack) {
        this.callBack = callBack;
    }

    /** Opens the printer with this Bluetooth address; there is none to open here. */
    public boolean a(String mac, Context context) {
        opened = false;
        if (callBack != null) {
            callBack.b();
        }
        return false;
    }

    /** Closes the printer on request. */
    public void a() {
        close(false);
    }

    /** Drops the link after a failed print. */
    public void b() {
        close(true);
    }

    private void close(boolean dropped) {
        if (!opened) {
            return;
        }
        opened = false;
        if (callBack != null) {
            if (dropped) {
                callBack.c();
            } else {
                callBack.d();
            }
        }
    }
}
