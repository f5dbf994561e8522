package com.selterel.tga.core;

import android.app.Application;
import android.content.res.Configuration;

import androidx.annotation.NonNull;

/**
 * One module's share of the application's start and callbacks; MdAppImpl hands each registered
 * logic the application and then calls it in order of priority.
 */
public class BaseApplicationLogic {

    protected Application mApplication;

    public BaseApplicationLogic() {
    }

    public void setApplication(@NonNull Application application) {
        mApplication = application;
    }

    public void onCreate() {
    }

    public void onTerminate() {
    }

    public void onLowMemory() {
    }

    public void onTrimMemory(int level) {
    }

    public void onConfigurationChanged(Configuration newConfig) {
    }
}
