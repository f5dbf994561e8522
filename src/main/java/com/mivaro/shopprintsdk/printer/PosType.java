/*
 * Static device checks: whether one fixed package is installed, and whether the build brand is
 * exactly the lowercase string qcom.
 */
package com.mivaro.shopprintsdk.printer;

import android.content.Context;
import android.os.Build;

import com.mivaro.shopprintsdk.utils.FunctionUtils;

public class PosType {

    private static final String BC_PAY_PACKAGE_NAME = "com.comlink.sn.mispos";

    public static boolean isAppInstalled(Context context) {
        return FunctionUtils.isAppInstalled(context, BC_PAY_PACKAGE_NAME);
    }

    public static boolean isQcomDevice() {
        return Build.BRAND.equals("qcom");
    }
}
