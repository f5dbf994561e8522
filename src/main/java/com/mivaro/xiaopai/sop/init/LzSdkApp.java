/*
 * Lazily created singleton that forwards a foreground notice to its LzSdkMdImpl; the notice is
 * dropped while that field is null.
 */
package com.mivaro.xiaopai.sop.init;

public class LzSdkApp {

    private static LzSdkApp instance;

    private LzSdkMdImpl mdImpl;


    public static LzSdkApp getInstance() {
        if (instance == null) {
            // The second null check inside the lock keeps two racing threads from both creating an
            // instance.
            synchronized (LzSdkApp.class) {
                if (instance == null) {
                    instance = new LzSdkApp();
                }
            }

        }
        return instance;
    }

    public void notifyForeground() {
        if (mdImpl != null) {
            mdImpl.setForeground(true);
        }
    }

}
