/*
 * Connects to a Bluetooth printer, prints bitmaps on it, and turns connection callbacks into
 * PrintConnectEvent posts on the EventBus. The constructor links pos to btPrinting and registers
 * this object as btPrinting's IOCallBack, whose methods a() to d() post events and update
 * preferences. Open, print and close tasks share a single-thread executor, which is recreated
 * whenever it is found shut down, so these tasks run one at a time in submission order. print
 * blocks its caller until the task ends or 12 seconds pass, and then logs the stored print
 * results.
 */
package com.mivaro.msop.printer.tool;

import android.content.Context;
import android.graphics.Bitmap;
import android.text.TextUtils;

import com.lvrenyang.io.BTPrinting;
import com.lvrenyang.io.IOCallBack;
import com.lvrenyang.io.Pos;
import com.mivaro.event.EventBus;
import com.mivaro.msop.printer.event.PrintConnectEvent;
import com.mivaro.msop.printer.print.task.SyncBitmapPrintThread;
import com.mivaro.msop.printer.print.task.TaskClose;
import com.mivaro.msop.printer.print.task.TaskOpen;
import com.mivaro.openplatform.framework.utils.PreferenceUtil;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.CancellationException;
import java.util.concurrent.ExecutionException;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.Future;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.TimeoutException;

public class PrintOperateTool implements IOCallBack {

    private Pos pos;
    private Context context;
    private BTPrinting btPrinting;
    private String printerMac;
    private String printerName;

    /**
     * This executor is replaced by a new one, rather than reused, after shutdownExecutor has run.
     */
    private ExecutorService executor = Executors.newSingleThreadExecutor();
    /**
     * Holds the futures of recent print tasks, which print() caps at three.
     */
    private List<Future<String>> futures = new ArrayList<>();

    PrintOperateTool(Context context, Pos pos, BTPrinting btPrinting) {
        this.context = context;
        this.pos = pos;
        this.btPrinting = btPrinting;
        this.pos.a(btPrinting);
        btPrinting.a(this);
    }

    public final void connect(String printerMac, String printerName) {
        // When Bluetooth is off or there is no adapter, the method returns without posting any
        // event, unlike the empty-input case below.
        if (!PrintSearchBtTool.isBluetoothEnabled()) {
            return;
        }
        if (TextUtils.isEmpty(printerMac) || TextUtils.isEmpty(printerName)) {
            EventBus.getDefault().post(new PrintConnectEvent(17891349));
            return;
        }
        if (pos == null || btPrinting == null) {
            return;
        }
        // These values are stored only after the checks pass, and the callbacks later build their
        // "mac#name" payloads from them.
        this.printerMac = printerMac;
        this.printerName = printerName;
        // When pos.a().c() is false a TaskOpen is queued. Otherwise 17891345 is posted at once,
        // with a payload such as "<mac>#<name>".
        if (!pos.a().c()) {
            if (executor.isShutdown() || executor.isTerminated()) {
                executor = Executors.newSingleThreadExecutor();
            }
            executor.submit(new TaskOpen(btPrinting, printerMac, context));
        } else {
            EventBus.getDefault().post(new PrintConnectEvent(17891345, printerMac + "#" + printerName));
        }
    }

    public final void print(String printerMacAddress, Bitmap mBitmap) {
        // Printing goes ahead only when btPrinting.a(mac, context) returns true. Otherwise
        // 17891346 is posted with the given MAC and the name stored by the last connect().
        if (!TextUtils.isEmpty(printerMacAddress) && btPrinting.a(printerMacAddress, context)) {
            if (executor.isShutdown() || executor.isTerminated()) {
                executor = Executors.newSingleThreadExecutor();
            }

            Future future = executor.submit(new SyncBitmapPrintThread(context, pos, mBitmap));
            try {
                // The calling thread waits up to 12 seconds. On a timeout the task is cancelled
                // with interruption, and its later get() in the loop below throws
                // CancellationException, which is caught there.
                future.get(12, TimeUnit.SECONDS);
            } catch (InterruptedException | ExecutionException e) {
                e.printStackTrace();
            } catch (TimeoutException e) {
                future.cancel(true);
                e.printStackTrace();
            }
            // keep only the last three print results
            if (futures != null && futures.size() == 3) {
                futures.remove(0);
            }
            futures.add(future);

            // The earlier stored results are logged again on every print call. An
            // ExecutionException from any stored future shuts the executor down and ends the
            // method, and the next submit creates a new executor.
            for (Future mfuture : futures) {
                try {
                    LoggerFileUtil.getInstance().log(">>>>>> [打印任务打印结果] <<<<<< " + mfuture.get());
                } catch (InterruptedException | CancellationException e) {
                    e.printStackTrace();
                } catch (ExecutionException e) {
                    shutdownExecutor();
                    e.printStackTrace();
                    return;
                }
            }
        } else {
            EventBus.getDefault().post(new PrintConnectEvent(17891346, printerMacAddress + "#" + this.printerName));
        }
    }

    /**
     * shutdownNow interrupts the running task and drops queued ones. The next connect, print or
     * closePrinter call then creates a fresh executor.
     */
    public final void shutdownExecutor() {
        if (executor != null && !executor.isShutdown() && !executor.isTerminated()) {
            executor.shutdownNow();
        }
    }

    @Override
    public final void a() {
        EventBus.getDefault().post(new PrintConnectEvent(17891345, this.printerMac + "#" + this.printerName));
        EventBus.getDefault().post(new PrintConnectEvent(17891344, true));
    }

    @Override
    public final void b() {
        EventBus.getDefault().post(new PrintConnectEvent(17891346, this.printerMac + "#" + this.printerName));
        EventBus.getDefault().post(new PrintConnectEvent(17891351, false));
        PreferenceUtil.putBoolean(context, "MSOP_PRINTER_KEY", "is_printer_dis_contact", true);

    }

    @Override
    public final void c() {
        EventBus.getDefault().post(new PrintConnectEvent(17891347));
        EventBus.getDefault().post(new PrintConnectEvent(17891351, false));
        EventBus.getDefault().post(new PrintConnectEvent(17891344, false));
        PreferenceUtil.putBoolean(context, "MSOP_PRINTER_KEY", "auto_take_order", false);

    }

    @Override
    public final void d() {
        EventBus.getDefault().post(new PrintConnectEvent(17891347));
        EventBus.getDefault().post(new PrintConnectEvent(17891351, false));
        EventBus.getDefault().post(new PrintConnectEvent(17891344, false));
        PreferenceUtil.putBoolean(context, "MSOP_PRINTER_KEY", "auto_take_order", false);
        PreferenceUtil.putString(context, "MSOP_PRINTER_KEY", "connected_printer_mac", "");
        PreferenceUtil.putString(context, "MSOP_PRINTER_KEY", "connected_printer_name", "");
    }

    /**
     * Returns the same btPrinting.a check that print() relies on before it prints.
     */
    public final boolean connectDevice(String mac) {
        return btPrinting.a(mac, context);
    }

    /**
     * TaskClose is queued behind any pending open or print tasks, so it runs only after they
     * finish.
     */
    public final void closePrinter() {
        if (executor.isShutdown() || executor.isTerminated()) {
            executor = Executors.newSingleThreadExecutor();
        }
        executor.submit(new TaskClose(btPrinting));
    }
}
