/*
 * Starts a mini program by app id, path and extra bundle through the loader SDK. It loads at once
 * when the SDK is initialized and otherwise keeps a deferred load in a static callback.
 */
package com.mivaro.msop.miniprogram;

import android.content.Context;
import android.os.Build;
import android.os.Bundle;

import com.facebook.react.bridge.Callback;
import com.mivaro.mobile.mp.SMPManager;
import com.mivaro.mobile.mp.sloader.SMPLoader;
import com.mivaro.mobile.mp.util.SMPLog;

public class MiniProgram {
    private static Callback pendingCallback = null;

    /**
     * 由外部调用者调用，启动小程序
     * @param context
     */
    public static void startMiniProgram(Context context,String appid,String path,Bundle extraData) {
        // Below API level 16 the request is silently ignored.
        if(android.os.Build.VERSION.SDK_INT >= 16) {
            loadMiniProgram(context,appid,path,extraData);
        }
    }

    /**
     * 实际加载小程序方法
     * @param context
     */
    private static void loadMiniProgram(Context context,String appId,String path,Bundle extraData) {
        if(SMPManager.getInstance().isInitialized()) {
            SMPLoader.load(context, appId, path, extraData);
        } else {
            SMPLog.d("MiniProgram", "startMiniProgram while sdk unInitalized, waiting...");
            // Only the first request made before initialization is held; later ones are dropped
            // while a callback is pending. When invoked, the callback replays the load with its
            // captured arguments.
            if(pendingCallback == null) {
                pendingCallback = new Callback() {
                    @Override
                    public void invoke(Object... args) {
                        SMPLoader.load(context, appId, path, extraData);
                        SMPLog.d("MiniProgram", "sdk isInitalized, MiniProgram loading");
                    }
                };
            }
        }
    }

}
