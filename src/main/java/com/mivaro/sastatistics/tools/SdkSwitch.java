/*
 * Process-wide on/off flag for the SDK, held in a lazily created singleton whose value is fixed by
 * the first initInstance call. getInstance returns null until then, so initInstance must run
 * first.
 */
package com.mivaro.sastatistics.tools;

import android.content.Context;

public class SdkSwitch {
    private boolean enabled = true;

    private SdkSwitch(boolean enabled) {
        this.enabled = enabled;
    }

    public boolean isEnabled() {
        return enabled;
    }

    public static SdkSwitch getInstance() {
        return instance;
    }

    private static volatile SdkSwitch instance = null;
    public static SdkSwitch initInstance(boolean enabled) {
        if (instance == null) {
            synchronized (SdkSwitch.class) {
                if (null == instance) {
                    instance = new SdkSwitch(enabled);
                }
            }
        }
        return instance;
    }

    public void initContext(Context context) {
    }

}
