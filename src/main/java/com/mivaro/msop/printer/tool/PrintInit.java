/*
 * Holds one shared Pos, BTPrinting and PrintOperateTool, and on init tries to reconnect to the
 * printer saved in preferences. init creates each object only while it is still null, so repeated
 * calls reuse the same objects. The reconnect runs on a new thread, and only when both the saved
 * MAC and the saved name are non-empty.
 */
package com.mivaro.msop.printer.tool;

import android.content.Context;
import android.text.TextUtils;

import com.lvrenyang.io.BTPrinting;
import com.lvrenyang.io.Pos;
import com.mivaro.openplatform.framework.utils.PreferenceUtil;

public class PrintInit {

    public Pos pos;
    public BTPrinting btPrinting;
    public PrintOperateTool operateTool;

    private static final PrintInit instance = new PrintInit();

    public static PrintInit getInstance() {
        return instance;
    }

    private PrintInit() {

    }

    public final void init(final Context context) {
        if (pos == null) {
            pos = new Pos();
        }
        if (btPrinting == null) {
            btPrinting = new BTPrinting();
        }
        if (operateTool == null) {
            operateTool = new PrintOperateTool(context, pos, btPrinting);
        }
        // An empty string is the default when nothing is saved, and it blocks the reconnect below.
        final String mac = PreferenceUtil.getString(context, "MSOP_PRINTER_KEY", "connected_printer_mac", "");
        final String name = PreferenceUtil.getString(context, "MSOP_PRINTER_KEY", "connected_printer_name", "");
        if (!TextUtils.isEmpty(mac) && !TextUtils.isEmpty(name)) {
            new Thread(new Runnable() {
                @Override
                public void run() {
                    operateTool.connect(mac, name);
                }
            }).start();
        }
    }
}
