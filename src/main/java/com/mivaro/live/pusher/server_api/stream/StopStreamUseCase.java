/*
 * Calls the server's end-live endpoint for a room and parses the reply into a LiveInfoBean. It
 * mirrors StartStreamUseCase step by step, using endLive instead of startLive and stop-named
 * callbacks. The body comes from PusherUtil.getBody on the caller's LiveApiEntity, and the
 * repository chooses the endpoint by SERVER_TYPE.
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

public class StopStreamUseCase extends BaseUseCase<SulspApiRepository, StopStreamUseCase.Req,
        StopStreamUseCase.Callback, LiveInfoBean> {
    private Gson gson = new Gson();

    public StopStreamUseCase(@Nullable ResControlOwner<Object> owner) {
        super(owner);
    }

    @Override
    public Observable<LiveInfoBean> buildObservable(Req req, Callback callback) {
        // A missing request, entity or roomId fails at once with a bare Throwable, which
        // stopLiveApi in StreamControlUseCase then reports as its own -15 failure.
        if (req == null || req.entity == null || TextUtils.isEmpty(req.entity.roomId)) {
            return Observable.error(new Throwable());
        }
        return dataRepository.endLive(PusherUtil.getBody(req.entity))
                .map(new Function<String, LiveInfoBean>() {
                    @Override
                    public LiveInfoBean apply(String s) throws Exception {
                        // The bean is emitted as parsed; judging ok and error is left to the
                        // subscriber or to StreamControlUseCase.stopLiveApi.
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
                    // All errors collapse into code -15 with a fixed message.
                    LiveException liveException = new LiveException(-15, "关播接口请求失败");
                    callback.stopStreamError(liveException);
                }
            }

            @Override
            public void onSafeNext(LiveInfoBean t) {
                super.onSafeNext(t);
                if (callback != null) {
                    callback.stopStreamSuccess(t);
                }
            }
        };
    }

    public interface Callback extends BaseCallback {

        void stopStreamSuccess(LiveInfoBean entity);

        void stopStreamError(LiveException liveException);
    }

    public static class Req extends BaseReqParameter {

        /**
         * May be null; buildObservable checks it before use.
         */
        private LiveApiEntity entity;

        public Req(LiveApiEntity entity) {
            this.entity = entity;
        }
    }
}
