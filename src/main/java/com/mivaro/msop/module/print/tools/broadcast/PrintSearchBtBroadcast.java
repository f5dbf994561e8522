/*
 * Receives Bluetooth system broadcasts, turns each action into a numeric type, and forwards
 * adapter on/off, discovery start/stop, bonding progress and found printers to one callback. The
 * callback and a context are static, so every instance shares whatever init or the two-argument
 * constructor last stored. Device identities reach the callback as a single "name#mac" string,
 * with the address used as the name when the device has none. When no callback or context is set,
 * found-device broadcasts are instead matched against the printer saved in preferences, and a
 * match triggers a reconnect through the shared PrintInit instance. Any exception while handling a
 * broadcast is printed and swallowed.
 */
package com.mivaro.msop.module.print.tools.broadcast;

import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothClass;
import android.bluetooth.BluetoothDevice;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import com.mivaro.msop.module.print.tools.tool.PrintInit;
import com.mivaro.msop.module.print.tools.tool.PrintOperateTool;
import com.mivaro.msop.module.print.tools.tool.PrintSearchBtTool;
import com.mivaro.openplatform.framework.utils.PreferenceUtil;

public class PrintSearchBtBroadcast extends BroadcastReceiver {
    /**
     * Static, so an instance created with the no-argument constructor still sees the context and
     * callback that init or another instance stored; a later call replaces them for all instances.
     */
    private static Context context;
    private static PrintSearchBtCallBack callBack;
    /**
     * Plain flags kept for callers; onReceive neither reads nor changes them.
     */
    private boolean searching;
    private boolean registered;

    /**
     * Sets the shared callback and context without creating an instance; passing a null callback
     * sends found-device broadcasts down the reconnect path.
     */
    public static void init(Context context, PrintSearchBtCallBack printSearchBtCallBack) {
        callBack = printSearchBtCallBack;
        PrintSearchBtBroadcast.context = context;
    }

    public boolean getSearching() {
        return searching;
    }

    public void setSearching(boolean searching) {
        this.searching = searching;
    }

    public boolean isRegistered() {
        return registered;
    }

    public void setRegistered(boolean registered) {
        this.registered = registered;
    }

    public PrintSearchBtBroadcast() {
    }

    public PrintSearchBtBroadcast(Context context, PrintSearchBtCallBack printSearchBtCallBack) {
        callBack = printSearchBtCallBack;
        PrintSearchBtBroadcast.context = context;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        try {
            if (intent == null) {
                return;
            }
            String action = intent.getAction();
            if (TextUtils.isEmpty(action)) {
                return;
            }
            // Until a callback has been set, only found devices are handled, for reconnecting.
            if (callBack == null && !BluetoothDevice.ACTION_FOUND.equals(action)) {
                return;
            }
            // Stays -1 for any action not listed below, and then no branch of the second switch
            // runs.
            int type = -1;
            switch (action) {
                case BluetoothAdapter.ACTION_STATE_CHANGED:
                    type = 1;
                    break;
                case BluetoothDevice.ACTION_FOUND:
                    type = 2;
                    break;
                case BluetoothAdapter.ACTION_DISCOVERY_STARTED:
                    type = 3;
                    break;
                case BluetoothAdapter.ACTION_DISCOVERY_FINISHED:
                    type = 4;
                    break;
                case BluetoothDevice.ACTION_BOND_STATE_CHANGED:
                    type = 0;
                    break;
            }
            BluetoothDevice bluetoothDevice = intent.getParcelableExtra(BluetoothDevice.EXTRA_DEVICE);
            switch (type) {
                case 0:
                    switch (bluetoothDevice.getBondState()) {
                        case BluetoothDevice.BOND_BONDING:
                            if (callBack != null) {
                                callBack.bonding();
                            }
                            break;
                        case BluetoothDevice.BOND_BONDED:
                            if (callBack != null) {
                                if (bluetoothDevice == null) {
                                    return;
                                }
                                String macStr = bluetoothDevice.getAddress();
                                String nameStr = bluetoothDevice.getName();
                                if (nameStr == null) {
                                    if (TextUtils.isEmpty(macStr)) {
                                        return;
                                    }
                                    // With no name, the address doubles as the name, so the
                                    // callback gets "mac#mac"; with neither, nothing is reported.
                                    nameStr = macStr;

                                } else if (nameStr.equals(macStr)) {
                                    nameStr = macStr;
                                }
                                if (callBack != null) {
                                    callBack.bonded(nameStr + "#" + macStr);
                                }
                            }
                            break;
                        case BluetoothDevice.BOND_NONE:
                            if (callBack != null) {
                                callBack.bondNone();
                            }
                            break;
                    }
                    break;
                case 1:
                    // A missing state extra yields -1, which matches no case and is ignored;
                    // turning on is reported as on and turning off as off.
                    int stateValue = intent.getIntExtra(BluetoothAdapter.EXTRA_STATE, -1);
                    switch (stateValue) {
                        case BluetoothAdapter.STATE_TURNING_ON:
                        case BluetoothAdapter.STATE_ON:
                            if (callBack != null) {
                                callBack.stateOn();
                            }
                            break;
                        case BluetoothAdapter.STATE_OFF:
                        case BluetoothAdapter.STATE_TURNING_OFF:
                            if (callBack != null) {
                                callBack.stateOff();
                            }
                            break;
                    }
                    break;
                case 2:
                    String macStr = bluetoothDevice.getAddress();
                    String nameStr = bluetoothDevice.getName();
                    if (nameStr == null) {
                        if (TextUtils.isEmpty(macStr)) {
                            return;
                        }
                        nameStr = macStr;

                    } else if (nameStr.equals(macStr)) {
                        nameStr = macStr;
                    }
                    // The static field is named explicitly because the onReceive parameter called
                    // context shadows it; both it and the callback must be set for found devices
                    // to be reported.
                    if (PrintSearchBtBroadcast.context != null && callBack != null) {
                        BluetoothClass bluetoothClass = bluetoothDevice.getBluetoothClass();
                        // only printers are reported to the callback
                        if (bluetoothClass.getDeviceClass() == BluetoothClass.Device.Major.IMAGING + 0x80) { // imaging: printer
                            // Carriage returns, line feeds and form feeds are stripped and both
                            // parts trimmed, so the joined string stays on one line.
                            callBack.foundBluetooth(nameStr.trim().replaceAll("\r|\n|\f", "") + "#" + macStr.trim().replaceAll("\r|\n|\f", ""));
                        }
                    } else {
                        if (!PrintSearchBtTool.isBluetoothEnabled()) {
                            return;
                        }
                        // The unqualified context here is the broadcast's parameter, not the
                        // static field. Both saved values default to empty, and an empty saved
                        // address never matches.
                        String macAddress = PreferenceUtil.getString(context, "MSOP_PRINTER_KEY", "connected_printer_mac", "");
                        String nameAddress = PreferenceUtil.getString(context, "MSOP_PRINTER_KEY", "connected_printer_name", "");

                        // reconnect to the previously connected printer when it shows up again
                        if (!TextUtils.isEmpty(nameStr) && nameAddress.equals(nameStr) && !TextUtils.isEmpty(macAddress) && macAddress.equals(macStr)) {
                            PrintOperateTool printOperateTool = PrintInit.getInstance().operateTool;
                            // Without an operate tool the shared instance is only initialised, and
                            // no connect call is made for this broadcast.
                            if (printOperateTool == null) {
                                PrintInit.getInstance().init(context);
                            } else {
                                printOperateTool.connect(macAddress, nameAddress, true);
                            }
                        }
                    }
                    break;
                case 3:
                    if (callBack != null) {
                        // Discovery start and finish map to searchState true and false.
                        callBack.searchState(true);
                    }
                    break;
                case 4:
                    if (callBack != null) {
                        callBack.searchState(false);
                    }
                    break;
            }
        } catch (Exception e) {
            // Swallowing the exception keeps a failure while handling one broadcast from escaping
            // onReceive.
            e.printStackTrace();
        }
    }
}
