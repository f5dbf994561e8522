/*
 * A push API for the stream proxy in DefaultPushInterfaceImpl that makes no server calls. startApi
 * and stopApi only flip the started flag that isApiStarted reports, ignoring their entity and
 * callback arguments, and getUpStreamApi returns null. Resource controls are collected in a list,
 * which ResManager uses both to add resources and to release them.
 */
package com.mivaro.video.common.livepush.camera;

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
     * 管理api持有的资源控制
     **/
    private List<ResControl> resControls = new ArrayList<>();

    @Override
    public void addResControl(ResControl resControl) {
        resControls.add(resControl);
    }

    @Override
    public void addResource(Object resource) {
        ResManager.instance().add(resControls, resource);
    }

    @Override
    public void startApi(LiveApiEntity apiEntity, StartStreamUseCase.Callback onApiCallback) {
        started = true;
    }

    @Override
    public void stopApi(int i, LiveApiEntity apiEntity, StopStreamUseCase.Callback listener) {
        started = false;
    }

    @Override
    public boolean isApiStarted() {
        return started;
    }

    @Override
    public void release() {
        // release and releaseResource both release through ResManager; neither resets the started
        // flag.
        releaseResource();
    }

    @Override
    public Observable<String> getUpStreamApi() {
        return null;
    }

    @Override
    public void releaseResource() {
        ResManager.instance().release(resControls);
    }
}
