/*
 * Static helpers around the default Bluetooth adapter: they start or restart device discovery with
 * a receiver for found devices, report whether Bluetooth is on, and cancel discovery. Each helper
 * checks for a missing adapter first and then does nothing, or returns false.
 */
package com.mivaro.msop.printer.tool;

import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.content.Context;
import android.content.IntentFilter;
import android.os.Handler;

import com.mivaro.msop.printer.broadcast.PrintSearchBtBroadcast;
import com.mivaro.msop.printer.broadcast.PrintSearchBtCallBack;

public class PrintSearchBtTool {



    /**
     * Returns false only when the device has no adapter. A failure while registering the receiver
     * is caught and printed, and true is still returned.
     */
    public static boolean startSearch(Context context, PrintSearchBtCallBack printSearchBtCallBack, PrintSearchBtBroadcast receiver) {
        BluetoothAdapter mBluetoothAdapter = BluetoothAdapter.getDefaultAdapter();
        if (mBluetoothAdapter == null) {
            return false;
        }
        try {
            if (receiver != null) {
                receiver.markSearching();
                // The receiver listens only for ACTION_FOUND and is marked as searching before it
                // is registered. With a null receiver this block is skipped, but discovery still
                // starts.
                context.registerReceiver(receiver, new IntentFilter(BluetoothDevice.ACTION_FOUND));
                PrintSearchBtBroadcast.register(context, printSearchBtCallBack);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        // A scan already running is cancelled and then restarted after 0x2bcL milliseconds. The
        // no-argument Handler binds to the calling thread's Looper, so in this branch the caller
        // must be on a thread that has one.
        if (mBluetoothAdapter.isDiscovering()) {
            mBluetoothAdapter.cancelDiscovery();
            final BluetoothAdapter finalMBluetoothAdapter = mBluetoothAdapter;
            new Handler().postDelayed(
                    new Runnable() {
                        public void run() {
                            finalMBluetoothAdapter.startDiscovery();
                        }
                    }, 0x2bcL);
        } else {
            mBluetoothAdapter.startDiscovery();
        }
        return true;
    }

    /**
     * Returns false when there is no adapter, and otherwise reports whether the adapter is
     * enabled.
     */
    public static boolean isBluetoothEnabled() {
        BluetoothAdapter bluetoothAdapter = BluetoothAdapter.getDefaultAdapter();
        if (bluetoothAdapter == null) {
            return false;
        }
        return bluetoothAdapter.isEnabled();
    }

    public static void cancelSearch() {
        BluetoothAdapter adapter = BluetoothAdapter.getDefaultAdapter();
        if (adapter != null) {
            adapter.cancelDiscovery();
        }
    }
}
