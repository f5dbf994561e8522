/*
 * Lazily created singleton that stores the Application and builds an LzSdkMdImpl in init, adding
 * caller-supplied logics after the built-in ones. It then forwards configuration, memory and
 * termination callbacks to that impl. Every forwarding method does nothing until init has run.
 */
package com.mivaro.xiaopai.suningpush.init;

import android.app.Application;
import android.content.Context;
import android.content.res.Configuration;

import com.selterel.tga.core.BaseApplicationLogic;
import com.selterel.utils.android.PluLog;

public class LzSdkApp {
    private Application application;
    private LzSdkMdImpl mdImpl;
    private static LzSdkApp instance;

    /**
     * Needs getInstance and init to have run first, because it reads the stored application
     * through the instance.
     */
    public static Context getAppContext() {
        return instance.application.getApplicationContext();
    }

    /**
     * Double-checked creation under the class lock, so concurrent first calls get a single
     * instance.
     */
    public static LzSdkApp getInstance() {
        if (instance == null) {
            synchronized (LzSdkApp.class) {
                if (instance == null) {
                    instance = new LzSdkApp();
                }
            }
        }
        return instance;
    }

    public void clearPendingTasks() {
        if (mdImpl != null) {
            mdImpl.cancelPendingExit();
        }
    }

    public void onConfigurationChanged(Configuration newConfig) {
        if (mdImpl != null) {
            mdImpl.onConfigurationChanged(newConfig);
        }
    }

    public void init(Application app, final BaseApplicationLogic... applicationLogics) {
        PluLog.enabled = false;
        PluLog.error( ">>>PushApplication onCreate");
        application = app;

        mdImpl = new LzSdkMdImpl(application) {
            @Override
            protected void initializeLogic() {
                // The built-in logics are registered first, then each non-null extra logic with
                // the same 1000 value; a null varargs array and null entries are skipped.
                super.initializeLogic();
                if (applicationLogics != null) {
                    for (BaseApplicationLogic logic : applicationLogics) {
                        if (logic != null) {
                            registerApplicationLogic(1000, logic);
                        }
                    }
                }
            }
        };
        mdImpl.onCreate();

    }

    public void onLowMemory() {
        if (mdImpl != null) {
            mdImpl.onLowMemory();
        }
    }

    public void onTerminate() {
        if (mdImpl != null) {
            mdImpl.onTerminate();
        }
    }

    public void onTrimMemory(int level) {
        if (mdImpl != null) {
            mdImpl.onTrimMemory(level);
        }
    }
}
