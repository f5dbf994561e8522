/*
 * Entry point for printing a bitmap. A lazily created shared instance checks its inputs, reports
 * problems through the listener, then hands the bitmap to a printer built fresh for each call.
 */
package com.mivaro.shopprintsdk;

import android.content.Context;
import android.graphics.Bitmap;

import com.mivaro.shopprintsdk.callback.CallbackUtil;
import com.mivaro.shopprintsdk.callback.PrintListener;
import com.mivaro.shopprintsdk.printer.PrinterBuilder;
import com.mivaro.shopprintsdk.utils.ToastUtils;

public class PosPrinter {
    private static volatile PosPrinter instance = null;

    private PosPrinter() {
    }

    public static PosPrinter getInstance() {
        if (instance == null) {
            synchronized (PosPrinter.class) {
                if (instance == null) {
                    instance = new PosPrinter();
                }
            }
        }
        return instance;
    }

    /**
     * 打印方法
     */
    public void print(Context context, Bitmap bitmap, PrintListener listener) {
        // A null context is reported only to the listener, since showing a toast needs a context.
        if (context == null) {
            CallbackUtil.notifyError(listener, "Context不能为空");
            return;
        }
        if (bitmap == null) {
            ToastUtils.showToast(context, "bitmap不能为空");
            CallbackUtil.notifyError(listener, "bitmap不能为空");
            return;
        }
        new PrinterBuilder().createPrinter(context).bindAndPrint(context,bitmap, listener);
    }

}
