/*
 * Polls the online user count for a room. An interval ticks on Schedulers.io(), and each tick
 * starts a repository query. A failed query is turned into an empty result, so polling goes on.
 * Each response is reduced to data.userCount, but only when ok is true. Empty values are filtered
 * out, and the rest go to updateOnlineNum. Polling continues until the subscription is disposed.
 */
package com.mivaro.live.pusher.server_api.business;

import android.text.TextUtils;

import androidx.annotation.Nullable;

import com.selterel.base.clean.base.BaseCallback;
import com.selterel.base.clean.base.BaseReqParameter;
import com.selterel.base.clean.base.BaseUseCase;
import com.selterel.base.clean.rx.SimpleSubscriber;
import com.selterel.tga.res.ResControlOwner;
import com.mivaro.live.pusher.constant.PusherConstant;
import com.mivaro.live.pusher.server_api.repository.SulspApiRepository;

import io.reactivex.Observable;
import io.reactivex.ObservableSource;
import io.reactivex.functions.Function;
import io.reactivex.functions.Predicate;
import io.reactivex.schedulers.Schedulers;

import java.util.concurrent.TimeUnit;

import org.json.JSONObject;

/**
 * describe：在线人数
 * <p>
 */

public class OnlineUseCase extends BaseUseCase<SulspApiRepository, OnlineUseCase.Req, OnlineUseCase.Callback, String> {

    public OnlineUseCase(@Nullable ResControlOwner<Object> controlOwner) {
        super(controlOwner);
    }

    /**
     * The first query runs immediately (initial delay 0) and then every 30 seconds on the
     * Schedulers.io() scheduler.
     */
    @Override
    public Observable<String> buildObservable(final Req req, final Callback callback) {
        //每隔30秒执行一次查询
        return Observable.interval(0, 30, TimeUnit.SECONDS, Schedulers.io())
                .flatMap(new Function<Long, ObservableSource<String>>() {
                    @Override
                    public ObservableSource<String> apply(Long aLong) throws Exception {
                        // flatMap subscribes to every tick's query at once, so a slow response can
                        // overlap the next query and arrive out of order.
                        return dataRepository.queryOnlineInfo(PusherConstant.APP_ID, req.roomId)
                                .onErrorResumeNext(new Function<Throwable, ObservableSource<? extends String>>() {
                                    @Override
                                    public ObservableSource<? extends String> apply(Throwable throwable) throws Exception {
                                        // The error becomes an empty result; that tick emits
                                        // nothing and the interval keeps running. Without this,
                                        // one failed request would end the whole polling stream.
                                        return Observable.empty();
                                    }
                                });
                    }
                })
                .map(new Function<String, String>() {
                    @Override
                    public String apply(String s) throws Exception {
                        if (TextUtils.isEmpty(s)) {
                            return "";
                        }
                        // Unlike a repository error, malformed JSON throws here and is not caught,
                        // so it ends the stream and reaches onSafeError.
                        JSONObject json = new JSONObject(s);
                        // ok must be present and true; ok false, or a missing ok, yields "".
                        if (json.has("ok") && json.getBoolean("ok")) {
                            if (json.has("data")) {
                                JSONObject dataJson = json.getJSONObject("data");
                                if (dataJson.has("userCount")) {
                                    // getString turns a numeric value into text; for example,
                                    // userCount 128 becomes "128".
                                    return dataJson.getString("userCount");
                                }
                            }
                        }
                        return "";
                    }
                })
                .filter(new Predicate<String>() {
                    @Override
                    public boolean test(String s) throws Exception {
                        // Ticks that produced "" are dropped here, so the callback only ever
                        // receives real counts.
                        return !TextUtils.isEmpty(s);
                    }
                });
    }

    @Override
    public SimpleSubscriber<String> buildSubscriber(final Req req, final Callback callback) {
        return new SimpleSubscriber<String>() {
            @Override
            public void onSafeError(Throwable e) {
                // Errors go only to the base subscriber, and the callback is not told.
                super.onSafeError(e);
            }

            @Override
            public void onSafeNext(String result) {
                super.onSafeNext(result);
                if (!TextUtils.isEmpty(result) && callback != null) {
                    callback.updateOnlineNum(result);
                }
            }
        };
    }


    public static class Req extends BaseReqParameter {
        private String roomId;

        public Req(String roomId) {
            this.roomId = "";
            // The "" is overwritten at once by the given roomId.
            this.roomId = roomId;
        }
    }

    public interface Callback extends BaseCallback {
        void updateOnlineNum(String onlineNum);
    }
}
