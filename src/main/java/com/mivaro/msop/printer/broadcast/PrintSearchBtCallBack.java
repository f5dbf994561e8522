/*
 * Events raised by PrintSearchBtBroadcast; found and bonded devices arrive as one "name#address"
 * string.
 */
package com.mivaro.msop.printer.broadcast;

public interface PrintSearchBtCallBack {
    public void onAdapterOn();

    public void onAdapterOff();

    public void onDeviceFound(String result);

    public void onDeviceBonded(String result);

    public void onDiscoveryChanged(boolean isStart);

    public void onBondNone();
}
