/*
 * Serves as the push-API object for the stream layer while making no server calls. startApi and
 * stopApi only switch the flag read by isApiStarted, and getUpStreamApi returns null. Resources
 * are managed through the ResManager singleton against the ResControl list that this object
 * gathers.
 */
package com.mivaro.xiaopai.sop.livepush.manager;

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
    public PushApiManager() {
    }

    /**
     * Filled by addResControl. addResource and releaseResource pass the whole list to ResManager.
     */
    private List<ResControl> resControls = new ArrayList<>();

    @Override
    public void addResControl(ResControl resControl) {
        resControls.add(resControl);
    }

    @Override
    public void addResource(Object object) {
        ResManager.instance().add(resControls, object);
    }

    @Override
    public Observable<String> getUpStreamApi() {
        return null;
    }

    private boolean apiStarted = false;

    @Override
    public void startApi(LiveApiEntity liveParamEntity, StartStreamUseCase.Callback streamCallback) {
        apiStarted = true;
    }

    @Override
    public void stopApi(int streamId, LiveApiEntity liveParamEntity, StopStreamUseCase.Callback streamCallback) {
        apiStarted = false;
    }

    @Override
    public boolean isApiStarted() {
        return apiStarted;
    }

    @Override
    public void releaseResource() {
        ResManager.instance().release(resControls);
    }

    /**
     * Release delegates to releaseResource, and apiStarted is left unchanged.
     */
    @Override
    public void release() {
        releaseResource();
    }
}
