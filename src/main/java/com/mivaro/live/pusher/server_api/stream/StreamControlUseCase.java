/*
 * Coordinates the start-live call, the push-address lookup and the end-live call, which depend on
 * each other. It composes the three use cases' observables directly instead of running them
 * through their own subscribers. startLiveApi chains the start call with the address lookup and
 * merges the address into the start reply; stopLiveApi runs the end call alone;
 * getUpStreamUrlObservable exposes the lookup by itself. The two action methods subscribe on the
 * io scheduler, deliver on the Android main thread, and keep their Disposable in a field and hand
 * it to addResource; the field also blocks a second call of the same kind while one is still
 * running.
 */
package com.mivaro.live.pusher.server_api.stream;

import android.text.TextUtils;

import androidx.annotation.Nullable;

import com.selterel.base.clean.base.BaseCallback;
import com.selterel.base.clean.base.BaseReqParameter;
import com.selterel.base.clean.base.BaseUseCaseGroup;
import com.selterel.tga.res.ResControlOwner;
import com.mivaro.live.pusher.entity.LiveApiEntity;
import com.mivaro.live.pusher.entity.LiveInfoBean;
import com.mivaro.live.pusher.server_api.LiveException;

import io.reactivex.Observable;
import io.reactivex.ObservableSource;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;
import io.reactivex.functions.Function;
import io.reactivex.schedulers.Schedulers;

/**
 * Description : 推流相关的获取推流地址->开播->关播，因为有联动，先做一个dispatcher，方便管理
 */
public class StreamControlUseCase extends BaseUseCaseGroup<BaseReqParameter, BaseCallback> {

    private GetStreamUrlUseCase getStreamUrlUseCase; //获取推流地址的接口
    private StartStreamUseCase startSuiPaiStreamUseCase;//收拍开播接口
    private StopStreamUseCase stopSuiPaiStreamUseCase;//收拍关播接口
    /**
     * Held so startLiveApi can tell whether a start chain is still running; a null or disposed
     * value lets a new chain begin.
     */
    private Disposable startDisposable;
    /**
     * Plays the same role for stopLiveApi.
     */
    private Disposable stopDisposable;

    /**
     * All three use cases share this group's owner.
     */
    public StreamControlUseCase(@Nullable ResControlOwner<Object> owner) {
        super(owner);
        getStreamUrlUseCase = new GetStreamUrlUseCase(owner);
        startSuiPaiStreamUseCase = new StartStreamUseCase(owner);
        stopSuiPaiStreamUseCase = new StopStreamUseCase(owner);
    }

    /**
     * Calls buildObservable directly with a null callback, so GetStreamUrlUseCase's subscriber and
     * its -11 report are never involved. Any error, including the bare Throwable for an empty
     * roomId, becomes an empty LiveInfoBean, so downstream field checks must recognise failures.
     */
    private Observable<LiveInfoBean> upStreamUrlApi(GetStreamUrlUseCase.Req req) {
        return getStreamUrlUseCase.buildObservable(req, null)
                .onErrorResumeNext(new Function<Throwable, ObservableSource<LiveInfoBean>>() {
                    @Override
                    public ObservableSource<LiveInfoBean> apply(Throwable e) throws Exception {
                        return Observable.just(new LiveInfoBean());
                    }
                });
    }

    /**
     * Never errors for a failed lookup. The result is the push URL, or "" when the reply is not
     * ok, carries an error, or lacks data or pushUrl. No schedulers are set, so the subscriber
     * chooses threads.
     */
    public Observable<String> getUpStreamUrlObservable(String roomId) {
        GetStreamUrlUseCase.Req req = new GetStreamUrlUseCase.Req(roomId);
        return upStreamUrlApi(req).map(new Function<LiveInfoBean, String>() {
            @Override
            public String apply(LiveInfoBean liveInfoBean) throws Exception {
                if (liveInfoBean != null && liveInfoBean.ok
                        && liveInfoBean.error == null && liveInfoBean.data != null) {
                    return liveInfoBean.data.pushUrl != null ? liveInfoBean.data.pushUrl : "";
                }
                return "";
            }
        });
    }

    public void startLiveApi(final LiveApiEntity entity, final StartStreamUseCase.StartCallback callback) {
        // While a previous start chain is still live, the call returns without doing anything and
        // the callback receives nothing.
        if (startDisposable == null || startDisposable.isDisposed()) {
            startDisposable = startSuiPaiStreamUseCase
                    .buildObservable(new StartStreamUseCase.Req(entity), null)
                    .onErrorResumeNext(new Function<Throwable, ObservableSource<LiveInfoBean>>() {
                        // Turning errors into an empty bean lets the single check below treat
                        // network errors and server refusals the same way.
                        @Override
                        public ObservableSource<LiveInfoBean> apply(Throwable throwable) throws Exception {
                            return Observable.just(new LiveInfoBean());
                        }
                    })//无论成功失败，总是拿到对象
                    .flatMap(new Function<LiveInfoBean, ObservableSource<LiveInfoBean>>() {
                        @Override
                        public ObservableSource<LiveInfoBean> apply(final LiveInfoBean startInfo) throws Exception {
                            boolean startSuccess = startInfo != null && startInfo.ok &&
                                    startInfo.error == null;
                            // This runs before observeOn, so it executes on the background thread
                            // that delivered the reply rather than the main thread, and it also
                            // fires for failures.
                            if (callback != null) {
                                callback.onApiStarted(startSuccess);
                            }
                            if (!startSuccess) {
                                LiveException liveException = new LiveException();
                                // Example: a reply with error code 1002 and message m yields a
                                // LiveException with code 1002, message m and the reply's data
                                // attached. With no error object, the code is -13 and the fixed
                                // message is used.
                                liveException.setCode(startInfo != null && startInfo.error != null ?
                                        startInfo.error.code : -13);
                                liveException.setDisplayMsg(startInfo != null && startInfo.error != null ?
                                        startInfo.error.message : "开播接口失败");
                                if (startInfo != null && startInfo.error != null && startInfo.error.code == 1002) {
                                    liveException.setO(startInfo.data);
                                }
                                return Observable.error(liveException);
                            }
                            // The address is looked up only after a successful start, using the
                            // same roomId the start request carried.
                            return upStreamUrlApi(new GetStreamUrlUseCase.Req(entity.roomId))
                                    .flatMap(new Function<LiveInfoBean, Observable<LiveInfoBean>>() {
                                        @Override
                                        public Observable<LiveInfoBean> apply(LiveInfoBean liveInfoBean) throws Exception {
                                            if (liveInfoBean == null ||
                                                    !liveInfoBean.ok ||
                                                    liveInfoBean.error != null ||
                                                    liveInfoBean.data == null ||
                                                    TextUtils.isEmpty(liveInfoBean.data.pushUrl)) {
                                                LiveException liveException = new LiveException();
                                                // A null response or a missing error object gives
                                                // -11. Otherwise the server's own code and message
                                                // are used.
                                                liveException.setCode(liveInfoBean == null || liveInfoBean.error == null ?
                                                        -11 :
                                                        liveInfoBean.error.code);
                                                liveException.setDisplayMsg(liveInfoBean == null || liveInfoBean.error == null ?
                                                        "" : liveInfoBean.error.message);
                                                return Observable.error(liveException);
                                            }
                                            // The start reply is what reaches startStreamSuccess;
                                            // only its pushUrl is taken from the lookup reply.
                                            startInfo.data.pushUrl = liveInfoBean.data.pushUrl;
                                            return Observable.just(startInfo);
                                        }
                                    });
                        }

                    })
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new Consumer<LiveInfoBean>() {
                        @Override
                        public void accept(LiveInfoBean streamInfo) throws Exception {
                            if (callback != null) {
                                callback.startStreamSuccess(streamInfo);
                            }
                        }
                    }, new Consumer<Throwable>() {
                        @Override
                        public void accept(Throwable throwable) throws Exception {
                            if (callback != null) {
                                // LiveExceptions built above pass through with their own codes;
                                // anything else, such as an exception thrown by onApiStarted,
                                // becomes code -13.
                                if (!(throwable instanceof LiveException)) {
                                    throwable = new LiveException(-13,
                                            "开播接口请求失败");
                                }
                                callback.startStreamFail((LiveException) throwable);
                            }
                        }
                    });
            addResource(startDisposable);
        }
    }

    public void stopLiveApi(final LiveApiEntity entity, final StopStreamUseCase.Callback callback) {
        // Same guard as startLiveApi: a stop request made while another is running is dropped
        // without a callback.
        if (stopDisposable == null || stopDisposable.isDisposed()) {
            // Unlike startLiveApi, the callback is passed to buildObservable, though only this
            // chain's own consumers call it. Errors are not replaced here, so a failed request
            // goes straight to the error consumer.
            stopDisposable = stopSuiPaiStreamUseCase.buildObservable(new
                    StopStreamUseCase.Req(entity), callback)
                    .flatMap(new Function<LiveInfoBean, ObservableSource<LiveInfoBean>>() {
                        @Override
                        public ObservableSource<LiveInfoBean> apply(LiveInfoBean liveInfoBean)
                                throws Exception {
                            // Only a reply with ok set and no error object is passed on as
                            // success.
                            if (liveInfoBean != null && liveInfoBean.ok && liveInfoBean.error ==
                                    null) {
                                return Observable.just(liveInfoBean);
                            } else {
                                LiveException liveException = new LiveException();
                                liveException.setCode(liveInfoBean == null ? -13 : liveInfoBean
                                        .error.code);
                                liveException.setDisplayMsg(liveInfoBean == null ? "" :
                                        liveInfoBean.error.message);
                                return Observable.error(liveException);
                            }
                        }
                    })
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new Consumer<LiveInfoBean>() {
                        @Override
                        public void accept(LiveInfoBean streamInfo) throws Exception {
                            if (callback != null) {
                                callback.stopStreamSuccess(streamInfo);
                            }
                        }
                    }, new Consumer<Throwable>() {
                        @Override
                        public void accept(Throwable throwable) throws Exception {
                            if (callback != null) {
                                // Whatever failed, the callback gets code -15 with a fixed
                                // message; the code and message built in the flatMap above do not
                                // reach it.
                                LiveException liveException = new LiveException(-15, "关播接口请求失败");
                                callback.stopStreamError(liveException);
                            }
                        }
                    });
            addResource(stopDisposable);
        }
    }

}
