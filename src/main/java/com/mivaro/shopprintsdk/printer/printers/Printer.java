package com.mivaro.shopprintsdk.printer.printers;

import android.content.Context;
import android.graphics.Bitmap;

import com.mivaro.shopprintsdk.callback.PrintListener;

public interface Printer {

    /**
     * Returns at once; the outcome arrives later through the listener.
     */
    void bindAndPrint(Context context, Bitmap bitmap, PrintListener listener);

    void unBindPrinter(Context context);
}
