/*
 * Tracks whether the stream push API is running through one flag that startApi sets and stopApi
 * clears, without using their entity, stop type or callback arguments, and isApiStarted reports
 * that flag. Resource controls registered through addResControl are kept in a list that
 * addResource and releaseResource hand to the ResManager singleton, and release does the same as
 * releaseResource.
 */
package com.mivaro.xiaopai.deptstore.livepush.manager;

import com.selterel.streamproxy.stream.api.IStreamPushApi;
import com.selterel.tga.res.ResControl;
import com.selterel.tga.res.ResControlOwner;
import com.selterel.tga.res.ResManager;
import com.mivaro.live.pusher.entity.LiveApiEntity;
import com.mivaro.live.pusher.server_api.stream.StartStreamUseCase;
import com.mivaro.live.pusher.server_api.stream.StopStreamUseCase;

import io.reactivex.Observable;

import java.util.ArrayList;
import java.util.List;

public class PushApiManager implements IStreamPushApi<LiveApiEntity, Observable, StartStreamUseCase.Callback, StopStreamUseCase.Callback>, ResControlOwner<Object> {

    private boolean started = false;
    /**
     * Starts empty and is only added to here; ResManager receives this list object itself, not a
     * copy made by this class.
     */
    private List<ResControl> resControls;

    public PushApiManager() {
        resControls = new ArrayList<>();
    }

    @Override
    public void addResControl(ResControl object) {
        resControls.add(object);
    }

    @Override
    public void addResource(Object o) {
        ResManager.instance().add(resControls, o);
    }


    @Override
    public void startApi(LiveApiEntity apiEntity, StartStreamUseCase.Callback callback) {
        started = true;
    }

    @Override
    public void stopApi(int stopType, LiveApiEntity apiEntity, StopStreamUseCase.Callback cb) {
        started = false;
    }

    @Override
    public boolean isApiStarted() {
        return started;
    }

    @Override
    public Observable<String> getUpStreamApi() {
        return null;
    }

    @Override
    public void release() {
        releaseResource();
    }

    @Override
    public void releaseResource() {
        ResManager.instance().release(resControls);
    }
}
