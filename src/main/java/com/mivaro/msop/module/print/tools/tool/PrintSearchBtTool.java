package com.mivaro.msop.module.print.tools.tool;

import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.content.Context;
import android.content.IntentFilter;
import android.os.Handler;

import com.mivaro.msop.module.print.tools.broadcast.PrintSearchBtBroadcast;
import com.mivaro.msop.module.print.tools.broadcast.PrintSearchBtCallBack;

/**
 * Looks for Bluetooth printers: registers the receiver for the adapter's and devices' broadcasts
 * and starts discovery.
 */
public class PrintSearchBtTool {

    /**
     * Registers the receiver (once) for adapter state, found devices, discovery start and end and
     * bond changes, reporting to the callback.
     */
    public static void register(Context context, PrintSearchBtCallBack callBack, PrintSearchBtBroadcast receiver) {
        if (receiver == null) {
            return;
        }
        PrintSearchBtBroadcast.init(context, callBack);
        if (receiver.isRegistered()) {
            return;
        }
        IntentFilter filter = new IntentFilter();
        filter.addAction(BluetoothAdapter.ACTION_STATE_CHANGED);
        filter.addAction(BluetoothDevice.ACTION_FOUND);
        filter.addAction(BluetoothAdapter.ACTION_DISCOVERY_STARTED);
        filter.addAction(BluetoothAdapter.ACTION_DISCOVERY_FINISHED);
        filter.addAction(BluetoothDevice.ACTION_BOND_STATE_CHANGED);
        context.registerReceiver(receiver, filter);
        receiver.setRegistered(true);
    }

    /**
     * Returns false only when there is no adapter. A discovery already running is cancelled and
     * started again 700 ms later.
     */
    public static boolean startSearch(Context context, PrintSearchBtCallBack callBack, PrintSearchBtBroadcast receiver) {
        final BluetoothAdapter adapter = BluetoothAdapter.getDefaultAdapter();
        if (adapter == null) {
            return false;
        }
        try {
            if (receiver != null) {
                receiver.setSearching(true);
                register(context, callBack, receiver);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        if (adapter.isDiscovering()) {
            adapter.cancelDiscovery();
            new Handler().postDelayed(new Runnable() {
                public void run() {
                    adapter.startDiscovery();
                }
            }, 700L);
        } else {
            adapter.startDiscovery();
        }
        return true;
    }

    public static boolean isBluetoothEnabled() {
        BluetoothAdapter adapter = BluetoothAdapter.getDefaultAdapter();
        return adapter != null && adapter.isEnabled();
    }

    public static void stopSearch() {
        BluetoothAdapter adapter = BluetoothAdapter.getDefaultAdapter();
        if (adapter != null) {
            adapter.cancelDiscovery();
        }
    }
}
