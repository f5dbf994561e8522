/*
 * Drives a Bluetooth printer connection and image printing, and reports results as
 * PrintConnectEvent posts on the EventBus. Open and close requests run as tasks on a single-thread
 * executor. The BTPrinting link reports back through the IOCallBack methods, which post events and
 * update stored printer preferences. printBitmap opens the link on the calling thread, queues the
 * print task on the same executor and waits up to 12 seconds. The executor is recreated on demand
 * after shutdownExecutor, so the tool stays usable.
 */
package com.mivaro.msop.module.print.tools.tool;

import android.content.Context;
import android.graphics.Bitmap;
import android.text.TextUtils;

import com.mivaro.event.EventBus;
import com.mivaro.msop.module.print.tools.event.PrintConnectEvent;
import com.mivaro.msop.module.print.tools.lvrenyang.io.BTPrinting;
import com.mivaro.msop.module.print.tools.lvrenyang.io.IOCallBack;
import com.mivaro.msop.module.print.tools.lvrenyang.io.Pos;
import com.mivaro.msop.module.print.tools.print.task.SyncBitmapPrintThread;
import com.mivaro.msop.module.print.tools.print.task.TaskClose;
import com.mivaro.msop.module.print.tools.print.task.TaskOpen;
import com.mivaro.openplatform.framework.utils.PreferenceUtil;

import java.util.concurrent.ExecutionException;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.Future;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.TimeoutException;

/**
 * 操作打印机
 */
public class PrintOperateTool implements IOCallBack {

    private Pos pos;
    private BTPrinting btPrinting;
    private String deviceAddress;
    private String deviceName;
    private Context context;
    private ExecutorService executor;

    /**
     * Makes the Pos write through the BTPrinting link and registers this object for the link's
     * open and close callbacks.
     */
    PrintOperateTool(Context context, Pos pos,BTPrinting btPrinting) {
        this.executor = Executors.newSingleThreadExecutor();
        this.context = context;
        this.pos = pos;
        this.btPrinting = btPrinting;
        this.pos.setIo(btPrinting);
        this.btPrinting.setCallBack(this);
    }

    /***
     * 打开打印机连接
     */
    private void openPrinter() {
        // A shut-down executor rejects new tasks, so a fresh one replaces it; with one thread,
        // open, close and print tasks run one at a time in submission order.
        if (executor.isShutdown() || executor.isTerminated()) {
            executor = Executors.newSingleThreadExecutor();
        }
        executor.submit(new TaskOpen(btPrinting, deviceName, context));
    }

    @Override
    public void OnClose() {
        // Unlike OnCloseByHand, this keeps the saved printer MAC and name and only clears
        // auto_take_order.
        EventBus.getDefault().post(new PrintConnectEvent(17891347));
        EventBus.getDefault().post(new PrintConnectEvent(17891351, false));
        EventBus.getDefault().post(new PrintConnectEvent(17891344, false));
        PreferenceUtil.putBoolean(context, "MSOP_PRINTER_KEY", "auto_take_order", false);
    }

    @Override
    public void OnCloseByHand() {
        EventBus.getDefault().post(new PrintConnectEvent(17891347));
        EventBus.getDefault().post(new PrintConnectEvent(17891351, false));
        EventBus.getDefault().post(new PrintConnectEvent(17891344, false));
        PreferenceUtil.putBoolean(context, "MSOP_PRINTER_KEY", "auto_take_order", false);
        // Empty strings overwrite the saved MAC and name, so no earlier printer stays stored.
        PreferenceUtil.putString(context, "MSOP_PRINTER_KEY", "connected_printer_mac", "");
        PreferenceUtil.putString(context, "MSOP_PRINTER_KEY", "connected_printer_name", "");
    }

    @Override
    public void OnOpen() {
        // The payload joins name and address with '#', the same form BluetoothInfoAdapter splits.
        EventBus.getDefault().post(new PrintConnectEvent(17891345, deviceName + "#" + deviceAddress));
        EventBus.getDefault().post(new PrintConnectEvent(17891344, true));
    }

    @Override
    public void OnOpenFailed() {
        EventBus.getDefault().post(new PrintConnectEvent(17891346, deviceName + "#" + deviceAddress));
        EventBus.getDefault().post(new PrintConnectEvent(17891351, false));
        PreferenceUtil.putBoolean(context, "MSOP_PRINTER_KEY", "is_printer_dis_contact", true);
    }

    /***
     * 关闭打印机
     */
    public void closePrinter() {
        if (executor.isShutdown() || executor.isTerminated()) {
            executor = Executors.newSingleThreadExecutor();
        }
        executor.submit(new TaskClose(btPrinting));
    }

    /***
     * 连接打印机
     */
    public void connect(String deviceName, String deviceAddress, boolean autoOpen) {
        // When Bluetooth is off this returns with no event; an empty name or address instead posts
        // an event.
        if (!PrintSearchBtTool.isBluetoothEnabled()){
            return;
        }
        if (TextUtils.isEmpty(deviceName) || TextUtils.isEmpty(deviceAddress)) {
            EventBus.getDefault().post(new PrintConnectEvent(17891349));
            return;
        }

        // Name and address are stored first so later callbacks and events report this device.
        if (pos != null && btPrinting != null) {
            this.deviceName = deviceName;
            this.deviceAddress = deviceAddress;
            // An already-connected link gets the success event without reopening; otherwise, with
            // autoOpen false, the failure event is posted and no open is tried.
            if (!pos.getIo().isConnected()) {
                if (autoOpen) {
                    openPrinter();
                } else {
                    EventBus.getDefault().post(new PrintConnectEvent(17891346, deviceName + "#" + deviceAddress));
                }
            } else {
                EventBus.getDefault().post(new PrintConnectEvent(17891345, deviceName + "#" + deviceAddress));
            }
        }
    }

    /***
     * 检查打印机是否存在
     * @param address macAddress
     */
    public boolean isPrinterAvailable(String address) {
        // Answers by calling open on the link synchronously, on the caller's thread.
        return btPrinting.open(address, context);
    }

    /**
     * 打印图片
     */
    public void printBitmap(String macAddress, Bitmap bitmap, String title, String subTitle, String orderBarcodeStr, String textRemark, boolean isPack) {
        // On an empty address or a failed open, a failure event with macAddress#deviceAddress is
        // posted and nothing is printed.
        if (TextUtils.isEmpty(macAddress) || !btPrinting.open(macAddress, context)) {
            EventBus.getDefault().post(new PrintConnectEvent(17891346, macAddress + "#" + deviceAddress));
            return;
        }
        if (executor.isShutdown() || executor.isTerminated()) {
            executor = Executors.newSingleThreadExecutor();
        }
        Future<?> future = executor.submit(new SyncBitmapPrintThread(context, pos, bitmap, title, subTitle, orderBarcodeStr, textRemark, isPack));
        try {
            // Blocks the caller up to 12 seconds; a timeout cancels the task with interruption,
            // and each exception is only logged, so the method returns normally in every case.
            future.get(12, TimeUnit.SECONDS);
        } catch (InterruptedException | ExecutionException e) {
            e.printStackTrace();
        } catch (TimeoutException e) {
            future.cancel(true);
            e.printStackTrace();
        }
    }

    /**
     * shutdownNow interrupts a running task and drops queued ones.
     */
    public void shutdownExecutor() {
        if (executor != null && !executor.isShutdown() && !executor.isTerminated()) {
            executor.shutdownNow();
        }
    }
}
