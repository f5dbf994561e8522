/*
 * Holds one process-wide DeviceFpInter in a static field. getDeviceFp returns null until
 * setDeviceFp has been called.
 */
package com.mivaro.odin.utils;

import com.mivaro.fpinterface.DeviceFpInter;

public class DfpUtil {
    private static DeviceFpInter mDeviceFp;

    public static DeviceFpInter getDeviceFp() {
        return mDeviceFp;
    }

    public static void setDeviceFp(DeviceFpInter deviceFp) {
        mDeviceFp = deviceFp;
    }

}
