/*
 * Turns Bluetooth system broadcasts into calls on a PrintSearchBtCallBack, giving device identity
 * as one "name#address" string. The callback and a context sit in static fields, so register or
 * the two-argument constructor sets them for every instance, including ones made with the
 * no-argument constructor. When both are set, found devices are reported. When either is missing,
 * a found device matching the printer name and address saved in preferences is reconnected through
 * PrintInit's operateTool, or PrintInit is initialised if no tool exists yet. Other actions are
 * forwarded only while a callback is set.
 */
package com.mivaro.msop.printer.broadcast;

import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import com.mivaro.msop.printer.tool.PrintInit;
import com.mivaro.msop.printer.tool.PrintOperateTool;
import com.mivaro.msop.printer.tool.PrintSearchBtTool;
import com.mivaro.openplatform.framework.utils.PreferenceUtil;

/**
 * 蓝牙信号广播
 */
public class PrintSearchBtBroadcast extends BroadcastReceiver {

    /**
     * Static, so the last callback stored is used by all instances, and while it is null found
     * devices go to the reconnect path.
     */
    private static PrintSearchBtCallBack callBack;
    /**
     * Only checked for null; the reconnect path reads preferences through onReceive's own context
     * parameter, which shadows this field.
     */
    private static Context context;
    /**
     * Per-instance flag that only markSearching changes, so once set it stays true for that
     * instance.
     */
    private boolean searching;

    public final boolean isSearching() {
        return this.searching;
    }

    public final void markSearching() {
        this.searching = true;
    }

    public PrintSearchBtBroadcast() {
    }

    public PrintSearchBtBroadcast(Context context, PrintSearchBtCallBack callBack) {
        super();
        PrintSearchBtBroadcast.callBack = callBack;
        PrintSearchBtBroadcast.context = context;
    }

    /**
     * Only stores the callback and context; it does not register this receiver with the system.
     */
    public static void register(Context context, PrintSearchBtCallBack callBack) {
        PrintSearchBtBroadcast.callBack = callBack;
        PrintSearchBtBroadcast.context = context;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        if (intent == null)
            return;
        BluetoothDevice device;
        String action, name, mac;

        try {
            action = intent.getAction();
            if (TextUtils.isEmpty(action))
                return;
            // Until a callback has been set, only found devices are handled, for reconnecting.
            if (callBack == null && !BluetoothDevice.ACTION_FOUND.equals(action))
                return;
            // Device actions are handled only when the intent carries EXTRA_DEVICE.
            if (!intent.hasExtra(BluetoothDevice.EXTRA_DEVICE)
                    && (BluetoothDevice.ACTION_FOUND.equals(action)
                    || BluetoothDevice.ACTION_BOND_STATE_CHANGED.equals(action)))
                return;
            // Null for adapter and discovery actions, which carry no device, and those branches do
            // not read it.
            device = intent.getParcelableExtra(BluetoothDevice.EXTRA_DEVICE);
            switch (action) {
                case BluetoothDevice.ACTION_FOUND://发现蓝牙设备
                    if (device == null)
                        return;
                    mac = device.getAddress();
                    name = device.getName();
                    // A device with no name is listed under its address, and one with neither is
                    // dropped.
                    if (name == null) {
                        if (TextUtils.isEmpty(mac))
                            return;
                        else
                            name = mac;
                    } else if (name.equals(mac)) {
                        name = mac;
                    }
                    if (PrintSearchBtBroadcast.context != null && callBack != null) {
                        // Trimming and removing CR, LF and form feed keeps the result on one line,
                        // for example name "P1\n" with address A gives "P1#A".
                        name = name.trim().replaceAll("\r|\n|\f", "");
                        mac = mac.trim().replaceAll("\r|\n|\f", "");
                        String tmpStr = name + "#" + mac;
                        callBack.onDeviceFound(tmpStr);
                    } else {
                        // Reconnecting needs the adapter on; otherwise the device is ignored.
                        if (!PrintSearchBtTool.isBluetoothEnabled())
                            return;
                        String connectedPrinterAddress = PreferenceUtil.getString(context, "MSOP_PRINTER_KEY",
                                "connected_printer_mac", "");
                        String connectedPrinterName = PreferenceUtil.getString(context, "MSOP_PRINTER_KEY",
                                "connected_printer_name", "");
                        // The saved name and the saved address must both be non-empty and both
                        // match the found device.
                        if (!TextUtils.isEmpty(name) && connectedPrinterName.equals(name)) {
                            if (!TextUtils.isEmpty(connectedPrinterAddress) && connectedPrinterAddress.equals(mac)) {
                                PrintOperateTool tool = PrintInit.getInstance().operateTool;
                                // With no tool yet, only init runs and this broadcast does not
                                // connect; a later found broadcast can.
                                if (tool == null) {
                                    PrintInit.getInstance().init(context);
                                } else {
                                    if (tool != null) {
                                        tool.connect(connectedPrinterAddress, connectedPrinterName);
                                    }
                                }
                            }
                        }
                    }
                    return;
                case BluetoothDevice.ACTION_BOND_STATE_CHANGED://蓝牙设备配对状态变化
                    switch (device.getBondState()) {
                        case BluetoothDevice.BOND_NONE:
                            if (callBack != null) {
                                callBack.onBondNone();
                            }
                            return;
                        // No callback is called for this state.
                        case BluetoothDevice.BOND_BONDING:
                            if (callBack != null) {

                            }
                            return;
                        case BluetoothDevice.BOND_BONDED:
                            // Reported as "name#address" like found devices, but without trimming
                            // or line-break removal.
                            if (callBack != null) {
                                if (device == null)
                                    return;

                                mac = device.getAddress();
                                name = device.getName();
                                if (name == null) {
                                    if (TextUtils.isEmpty(mac))
                                        return;
                                    else
                                        name = mac;
                                } else if (name.equals(mac)) {
                                    name = mac;
                                }
                                if (callBack != null) {
                                    callBack.onDeviceBonded(name + "#" + mac);
                                }
                            }
                            return;
                    }
                    return;
                case BluetoothAdapter.ACTION_DISCOVERY_STARTED://蓝牙设备开始扫描
                    if (callBack != null) {
                        callBack.onDiscoveryChanged(true);
                    }
                    break;
                case BluetoothAdapter.ACTION_DISCOVERY_FINISHED://蓝牙设备扫描完成
                    if (callBack != null) {
                        callBack.onDiscoveryChanged(false);
                    }
                    break;
                case BluetoothAdapter.ACTION_STATE_CHANGED://蓝牙适配器状态变化
                    int blueState = intent.getIntExtra(BluetoothAdapter.EXTRA_STATE, -1);
                    // TURNING_ON and ON both call onAdapterOn, and TURNING_OFF and OFF both call
                    // onAdapterOff, so one toggle can fire the same callback twice; a missing
                    // state reads as -1 and does nothing.
                    switch (blueState) {
                        case BluetoothAdapter.STATE_TURNING_ON:
                            if (callBack != null) {
                                callBack.onAdapterOn();
                            }
                            return;
                        case BluetoothAdapter.STATE_ON:
                            if (callBack != null) {
                                callBack.onAdapterOn();
                            }
                            return;
                        case BluetoothAdapter.STATE_TURNING_OFF:
                            if (callBack != null) {
                                callBack.onAdapterOff();
                            }
                            return;
                        case BluetoothAdapter.STATE_OFF:
                            if (callBack != null) {
                                callBack.onAdapterOff();
                            }
                            return;
                    }
                    return;
                default:
                    return;
            }
        } catch (Exception e) {
            // Any exception above ends handling of this broadcast with a printed stack trace
            // instead of propagating.
            e.printStackTrace();
        }
    }
}
