/*
 * A base service that, on destroy, releases the resources added through ResManager with the
 * controls it was given.
 */
package com.selterel.base.androidcomponent.base;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

import androidx.annotation.NonNull;

import com.selterel.tga.res.ResControl;
import com.selterel.tga.res.ResControlOwner;
import com.selterel.tga.res.ResManager;

import java.util.ArrayList;
import java.util.List;

/**
 * Base of the modules' services: resources added are released when the service is destroyed.
 */
public abstract class BaseService extends Service implements ResControlOwner<Object> {

    /**
     * Filled by addResControl and passed to ResManager on every add and on release.
     */
    private final List<ResControl> resControls = new ArrayList<>();

    @Override
    public IBinder onBind(Intent intent) {
        // Returns null, so the service cannot be bound and runs only when started.
        return null;
    }

    @Override
    public void addResControl(@NonNull ResControl resControl) {
        resControls.add(resControl);
    }

    @Override
    public void addResource(@NonNull Object resource) {
        ResManager.instance().add(resControls, resource);
    }

    @Override
    public void releaseResource() {
        ResManager.instance().release(resControls);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Resources are released after the platform's own onDestroy, as the last step of the
        // service's life.
        releaseResource();
    }
}
