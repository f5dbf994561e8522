/*
 * Prints a bitmap through a bound device service that exposes a printer interface. bindAndPrint
 * stores the context, bitmap and listener in fields of the shared singleton, then either binds the
 * service or prints at once if both interfaces are already held. Once connected, the printer
 * interface is fetched and printing runs 200 ms later. doPrint checks the printer status and sends
 * the bitmap; on finish it advances paper, reports success and unbinds, which clears both
 * interfaces so the next call binds again.
 */
package com.mivaro.shopprintsdk.printer.printers;

import android.content.ComponentName;
import android.content.Context;
import android.content.ServiceConnection;
import android.graphics.Bitmap;
import android.os.Handler;
import android.os.IBinder;
import android.os.RemoteException;

import com.welmenix.aidl.deviceService.AidlDeviceService;
import com.welmenix.aidl.printer.AidlPrinter;
import com.welmenix.aidl.printer.AidlPrinterListener;
import com.mivaro.shopprintsdk.callback.CallbackUtil;
import com.mivaro.shopprintsdk.callback.PrintListener;
import com.mivaro.shopprintsdk.printer.utils.BCPrinterUtil;
import com.mivaro.shopprintsdk.utils.ToastUtils;

/**
 * @Description: BC 终端打印实现
 */
public class BCPrinter implements Printer {

    /**
     * Double-checked singleton; volatile makes the fully built instance visible to other threads.
     */
    private static volatile BCPrinter instance = null;

    private BCPrinter() {
    }

    public static BCPrinter getInstance() {
        if (instance == null) {
            synchronized (BCPrinter.class) {
                if (instance == null) {
                    instance = new BCPrinter();
                }
            }
        }
        return instance;
    }

    /**
     * These fields are per-call state shared by every caller of the singleton; a new bindAndPrint
     * replaces the context, bitmap and listener of any print still pending.
     */
    private AidlDeviceService deviceService;
    private AidlPrinter aidlPrinter;
    private Bitmap bitmap;
    private PrintListener listener;
    private Context context;

    private ServiceConnection serviceConnection = new ServiceConnection() {

        @Override
        public void onServiceConnected(ComponentName componentName, IBinder iBinder) {
            deviceService = AidlDeviceService.Stub.asInterface(iBinder);
            // asInterface returns null for a null binder, so the failure is reported and nothing
            // is printed.
            if (deviceService == null) {
                //未获取到服务接口
                CallbackUtil.notifyError(listener, "服务连接失败");
                return;
            }
            try {
                // The print is posted 200 ms later; the delayed task reads the fields when it
                // runs, so it uses the most recently stored context and bitmap.
                aidlPrinter = AidlPrinter.Stub.asInterface(deviceService.getPrinter());
                //延迟200ms后打印
                new Handler().postDelayed(this::printDelayed, 200);
            } catch (RemoteException e) {
                e.printStackTrace();
                CallbackUtil.notifyError(listener, "服务连接失败");
            }
        }

        private void printDelayed() {
            doPrint(context, bitmap);
        }

        // Only deviceService is cleared; because bindAndPrint checks both interfaces, the next
        // call still rebinds.
        @Override
        public void onServiceDisconnected(ComponentName componentName) {
            deviceService = null;
        }
    };


    @Override
    public void bindAndPrint(Context context, Bitmap bitmap, PrintListener listener) {
        this.context = context;
        this.bitmap = bitmap;
        this.listener = listener;
        if (deviceService == null || aidlPrinter == null) {
            //连接打印服务
            BCPrinterUtil.bindService(context, serviceConnection);
        } else {
            doPrint(context, bitmap);
        }
    }

    private void doPrint(Context context, Bitmap bitmap) {
        try {
            // Covers a delayed run that happens after unBindPrinter or a disconnection.
            if (aidlPrinter == null || deviceService == null) {
                CallbackUtil.notifyError(listener, "服务连接失败");
                return;
            }
            // Any nonzero status stops here with a toast and the mapped message; for example, 2
            // gives the out-of-paper text.
            int status = aidlPrinter.getStatus();
            if (status != 0) {
                ToastUtils.showToast(context, BCPrinterUtil.getErrorMessage(status));
                CallbackUtil.notifyError(listener, BCPrinterUtil.getErrorMessage(status));
                return;
            }
            // This local listener hides the field of the same name, which is why the callbacks use
            // BCPrinter.this.listener.
            AidlPrinterListener listener = new AidlPrinterListener.Stub() {
                @Override
                public void onError(int arg0, String arg1) {
                    ToastUtils.showToast(context, BCPrinterUtil.getErrorMessage(arg0));
                    CallbackUtil.notifyError(BCPrinter.this.listener, BCPrinterUtil.getErrorMessage(arg0));
                }

                @Override
                public void onFinish() {
                    try {
                        // If paperSkip throws, an error is reported instead of success and the
                        // service stays bound.
                        aidlPrinter.paperSkip(3);
                        CallbackUtil.notifySuccess(BCPrinter.this.listener);
                        unBindPrinter(BCPrinter.this.context);
                    } catch (RemoteException e) {
                        CallbackUtil.notifyError(BCPrinter.this.listener, "打印空格异常");
                    }
                }
            };
            aidlPrinter.printBitMap(0, bitmap, 1200, listener);
        } catch (RemoteException e) {
            CallbackUtil.notifyError(this.listener, "打印调用异常");
        }
    }

    @Override
    public void unBindPrinter(Context context) {
        BCPrinterUtil.unbindService(context, serviceConnection);
        if (deviceService != null) {
            deviceService = null;
        }

        if (aidlPrinter != null) {
            aidlPrinter = null;
        }
        this.context = null;
    }
}
