/*
 * Chooses a printer at run time: the BCPrinter singleton when PosType finds its package installed,
 * otherwise the UnionPrinter singleton.
 */
package com.mivaro.shopprintsdk.printer;

import android.content.Context;

import com.mivaro.shopprintsdk.printer.printers.BCPrinter;
import com.mivaro.shopprintsdk.printer.printers.Printer;
import com.mivaro.shopprintsdk.printer.printers.UnionPrinter;

public class PrinterBuilder {

    public Printer createPrinter(Context context) {
        if (PosType.isAppInstalled(context)) {
            return BCPrinter.getInstance();
        } else {
            return UnionPrinter.getInstance();
        }
    }
}
