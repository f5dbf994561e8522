/*
 * Calls the server's start-live endpoint for a room and parses the reply into a LiveInfoBean. The
 * request body comes from PusherUtil.getBody applied to the caller's LiveApiEntity, and the
 * repository picks the endpoint by SERVER_TYPE. buildSubscriber reports the result through
 * startStreamSuccess or startStreamFail.
 */
package com.mivaro.live.pusher.server_api.stream;

import android.text.TextUtils;

import androidx.annotation.Nullable;

import com.google.gson.Gson;
import com.selterel.base.clean.base.BaseCallback;
import com.selterel.base.clean.base.BaseReqParameter;
import com.selterel.base.clean.base.BaseUseCase;
import com.selterel.base.clean.rx.SimpleSubscriber;
import com.selterel.tga.res.ResControlOwner;
import com.mivaro.live.pusher.entity.LiveApiEntity;
import com.mivaro.live.pusher.entity.LiveInfoBean;
import com.mivaro.live.pusher.server_api.LiveException;
import com.mivaro.live.pusher.server_api.repository.SulspApiRepository;
import com.mivaro.live.pusher.utils.PusherUtil;

import io.reactivex.Observable;
import io.reactivex.functions.Function;

public class StartStreamUseCase extends BaseUseCase<SulspApiRepository, StartStreamUseCase.Req,
        StartStreamUseCase.Callback, LiveInfoBean> {

    private Gson gson = new Gson();
    public StartStreamUseCase(@Nullable ResControlOwner<Object> owner) {
        super(owner);
    }

    @Override
    public Observable<LiveInfoBean> buildObservable(Req req, Callback callback) {
        // Fails at once with a bare Throwable when the request, its entity or the entity's roomId
        // is missing or empty, so no body is built.
        if (req == null || req.entity == null || TextUtils.isEmpty(req.entity.roomId)) {
            return Observable.error(new Throwable());
        }
        return dataRepository.startLive(PusherUtil.getBody(req.entity))
                .map(new Function<String, LiveInfoBean>() {
                    @Override
                    public LiveInfoBean apply(String s) throws Exception {
                        // A parsed bean with ok false still counts as success here; only a thrown
                        // error reaches startStreamFail.
                        return gson.fromJson(s, LiveInfoBean.class);
                    }
                });
    }

    @Override
    public SimpleSubscriber<LiveInfoBean> buildSubscriber(Req req, Callback callback) {
        return new SimpleSubscriber<LiveInfoBean>() {

            @Override
            public void onSafeError(Throwable e) {
                super.onSafeError(e);
                if (callback != null) {
                    // Every error reaches the callback as code -13 with a fixed message, and the
                    // original throwable is dropped.
                    LiveException liveException = new LiveException(-13, "开播接口请求失败");
                    callback.startStreamFail(liveException);
                }
            }

            @Override
            public void onSafeNext(LiveInfoBean t) {
                super.onSafeNext(t);
                if (callback != null) {
                    callback.startStreamSuccess(t);
                }
            }
        };
    }

    /**
     * Adds a hook that StreamControlUseCase.startLiveApi calls with the start request's outcome
     * before it fetches the push address.
     */
    public interface StartCallback extends Callback {
        void onApiStarted(boolean started);
    }

    public interface Callback extends BaseCallback {
        void onRestart();

        void startStreamSuccess(LiveInfoBean t);

        void startStreamFail(LiveException liveException);
    }

    public static class Req extends BaseReqParameter {

        private LiveApiEntity entity;

        public Req(LiveApiEntity entity) {
            this.entity = entity;
        }
    }
}
