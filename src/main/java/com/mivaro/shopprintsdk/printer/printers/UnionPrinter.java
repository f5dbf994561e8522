/*
 * Prints a bitmap through an SDK and keeps no per-call state: each call logs in to the device
 * service. When UnionPrinterUtil accepts the login code, it waits 200 ms, builds a fresh
 * PrinterManager, loads the bitmap and starts printing. A zero print result reports success and
 * logs out. Any other code shows a toast with the mapped message, while the listener gets only a
 * generic error.
 */
package com.mivaro.shopprintsdk.printer.printers;

import android.content.Context;
import android.graphics.Bitmap;
import android.os.Handler;

import com.mivaro.shopprintsdk.callback.CallbackUtil;
import com.mivaro.shopprintsdk.callback.PrintListener;
import com.mivaro.shopprintsdk.printer.utils.UnionPrinterUtil;
import com.mivaro.shopprintsdk.utils.ToastUtils;
import com.dorsaza.upos.sdk.exception.SdkException;
import com.dorsaza.upos.sdk.printer.PrinterManager;
import com.dorsaza.upos.sdk.system.BaseSystemManager;

/**
 * @Description: 银联机打印实现
 */
public class UnionPrinter implements Printer {

    private static final String APP_ID = "YOUR_APP_ID";

    private static volatile UnionPrinter instance = null;

    private UnionPrinter() {
    }

    public static UnionPrinter getInstance() {
        if (instance == null) {
            synchronized (UnionPrinter.class) {
                if (instance == null) {
                    instance = new UnionPrinter();
                }
            }
        }
        return instance;
    }

    @Override
    public void bindAndPrint(Context context, Bitmap bitmap, PrintListener listener) {
        try {
            BaseSystemManager manager = BaseSystemManager.getInstance();
            // The login result arrives through this callback; a thrown SdkException is reported as
            // a login failure and nothing else runs.
            manager.deviceServiceLogin(context, null, APP_ID,
                    (int code) -> onLoginResult(listener, bitmap, context, code));
        } catch (SdkException e) {
            CallbackUtil.notifyError(listener, "服务登入失败");
        }
    }

    private void onLoginResult(PrintListener listener, Bitmap bitmap, Context context, int code) {
        if (!UnionPrinterUtil.isSuccessCode(code)) {
            CallbackUtil.notifyError(listener, "服务登入失败");
            return;
        }
        // new Handler() binds to the looper of the thread that delivers the login callback, and
        // the print starts 200 ms later.
        new Handler().postDelayed(() -> printDelayed(bitmap, listener, context), 200);
    }

    private void printDelayed(Bitmap bitmap, PrintListener listener, Context context) {
        doPrint(bitmap, listener, context);
    }


    private void doPrint(Bitmap bitmap, PrintListener listener, Context context) {
        try {
            // Any exception from initPrinter, setBitmap or startPrint is reported as a call error.
            PrinterManager manager = new PrinterManager();
            manager.initPrinter();
            manager.setBitmap(bitmap);
            manager.startPrint((int code) -> onPrintResult(context, listener, code));
        } catch (Exception e) {
            CallbackUtil.notifyError(listener, "打印调用异常");
        }

    }

    private void onPrintResult(Context context, PrintListener listener, int code) {
        if (code != 0) {
            ToastUtils.showToast(context, UnionPrinterUtil.getErrorMessage(code));
            // On this path the service is not logged out; only the zero path calls unBindPrinter.
            CallbackUtil.notifyError(listener, "打印调用异常");
            return;
        }
        CallbackUtil.notifySuccess(listener);
        unBindPrinter(context);
    }

    @Override
    public void unBindPrinter(Context context) {
        try {
            // The context argument is unused, and a logout failure only prints its stack trace.
            BaseSystemManager.getInstance().deviceServiceLogout();
        } catch (Exception e) {
            e.printStackTrace();
        }

    }
}
