/*
 * Stand-in for the mini-program host's loader (com.mivaro.mobile.mp.sloader, an engine that runs
 * mini programs; not part of this tree and not rebuilt). Written from its callers, MiniProgram and
 * MiniProgramTestActivity: a load is logged and shows that no mini-program engine is present.
 */
package com.mivaro.mobile.mp.sloader;

import android.content.Context;
import android.os.Bundle;
import android.widget.Toast;

import com.mivaro.mobile.mp.util.SMPLog;

public class SMPLoader {

    public static void load(Context context, String appId, String path, Bundle extraData) {
        SMPLog.d("SMPLoader", "load " + appId + " " + path);
        Toast.makeText(context, "Mini program " + appId + ": no engine in this build",
                Toast.LENGTH_SHORT).show();
    }

    public static void loadWithAppId(Context context, String appId, String path, Bundle extraData) {
        load(context, appId, path, extraData);
    }
}
