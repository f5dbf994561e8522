/*
 * Tracks a started flag for the stream push API and keeps a list of resource controls. Resources
 * go through ResManager with that list, and release frees them the same way. Starting and stopping
 * only flip the flag and ignore their arguments.
 */
package com.mivaro.xiaopai.suningpush.livepush.manager;

import com.selterel.streamproxy.stream.api.IStreamPushApi;
import com.selterel.tga.res.ResControl;
import com.selterel.tga.res.ResControlOwner;
import com.selterel.tga.res.ResManager;

import java.util.ArrayList;
import java.util.List;

public class PushApiManager implements IStreamPushApi,ResControlOwner<Object> {
    /**
     * Controls registered here are passed to ResManager on each addResource and releaseResource
     * call.
     */
    private List<ResControl> resControls = new ArrayList<>();

    private boolean started;
    public PushApiManager() {
        started = false;
    }

    @Override
    public boolean isApiStarted() {
        return started;
    }

    @Override
    public void startApi(Object o, Object o2) {
        started = true;
    }

    @Override
    public void stopApi(int i, Object o, Object o2) {
        started = false;
    }

    @Override
    public void release() {
        // Release is the same as releaseResource and leaves the started flag as it is.
        releaseResource();

    }

    @Override
    public Object getUpStreamApi() {
        return null;
    }

    @Override
    public void addResControl(ResControl resControl) {
        resControls.add(resControl);
    }

    @Override
    public void addResource(Object obj) {
        ResManager.instance().add(resControls,obj);
    }

    @Override
    public void releaseResource() {
        ResManager.instance().release(resControls);
    }
}
