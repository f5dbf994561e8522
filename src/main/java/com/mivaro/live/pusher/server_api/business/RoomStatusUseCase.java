/*
 * Polls a room's status and passes it on as a RoomStatusBean. The first query runs one minute
 * after subscribing, and then one runs every minute on Schedulers.io(). A failed query is turned
 * into an empty result, so polling continues. The data field is taken only when ok is true and
 * data is neither absent, JSON null, nor empty. That JSON text is parsed with Gson and sent to
 * updateRoomStatus.
 */
package com.mivaro.live.pusher.server_api.business;

import android.text.TextUtils;

import androidx.annotation.Nullable;

import com.google.gson.Gson;
import com.selterel.base.clean.base.BaseCallback;
import com.selterel.base.clean.base.BaseReqParameter;
import com.selterel.base.clean.base.BaseUseCase;
import com.selterel.base.clean.rx.SimpleSubscriber;
import com.selterel.tga.res.ResControlOwner;
import com.mivaro.live.pusher.constant.PusherConstant;
import com.mivaro.live.pusher.entity.RoomStatusBean;
import com.mivaro.live.pusher.server_api.repository.SulspApiRepository;

import io.reactivex.Observable;
import io.reactivex.ObservableSource;
import io.reactivex.functions.Function;
import io.reactivex.functions.Predicate;
import io.reactivex.schedulers.Schedulers;

import java.util.concurrent.TimeUnit;

import org.json.JSONObject;

/**
 * describe：房间状态同步
 * <p>
 */

public class RoomStatusUseCase extends BaseUseCase<SulspApiRepository, RoomStatusUseCase.Req, RoomStatusUseCase.Callback, RoomStatusBean> {
    /**
     * One Gson instance is reused on every tick.
     */
    private Gson gson = new Gson();

    public RoomStatusUseCase(@Nullable ResControlOwner<Object> controlOwner) {
        super(controlOwner);
    }

    @Override
    public Observable<RoomStatusBean> buildObservable(final Req req, final Callback callback) {
        //每隔1分钟执行一次查询
        return Observable.interval(1, 1, TimeUnit.MINUTES, Schedulers.io())
                .flatMap(new Function<Long, ObservableSource<String>>() {
                    @Override
                    public ObservableSource<String> apply(Long aLong) throws Exception {
                        return dataRepository.queryLiveRoomStatus(PusherConstant.APP_ID, req.roomId)
                                .onErrorResumeNext(new Function<Throwable, ObservableSource<? extends String>>() {
                                    @Override
                                    public ObservableSource<? extends String> apply(Throwable throwable) throws Exception {
                                        // As in the online-count polling, a failed request skips
                                        // this tick instead of ending the interval.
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
                        JSONObject json = new JSONObject(s);
                        if (json.has("ok") && json.getBoolean("ok")) {
                            // The isNull check skips "data": null, which would not read as empty
                            // text and would otherwise reach the Gson step.
                            if (json.has("data") && !json.isNull("data")) {
                                // When data is an object, getString returns its JSON text, and
                                // that text is what Gson parses below.
                                String data = json.getString("data");
                                if (!TextUtils.isEmpty(data)) {
                                    return data;
                                }
                            }
                        }
                        return "";
                    }
                })
                .filter(new Predicate<String>() {
                    @Override
                    public boolean test(String s) throws Exception {
                        return !TextUtils.isEmpty(s);
                    }
                })
                .map(new Function<String, RoomStatusBean>() {
                    @Override
                    public RoomStatusBean apply(String s) throws Exception {
                        // Gson maps the fields of the data JSON onto RoomStatusBean. A parse
                        // failure throws, ends the stream, and reaches onSafeError.
                        return gson.fromJson(s, RoomStatusBean.class);
                    }
                });
    }

    @Override
    public SimpleSubscriber<RoomStatusBean> buildSubscriber(final Req req, final Callback callback) {
        return new SimpleSubscriber<RoomStatusBean>() {
            @Override
            public void onSafeError(Throwable e) {
                // Errors go only to the base subscriber, and the callback is not notified.
                super.onSafeError(e);
            }

            @Override
            public void onSafeNext(RoomStatusBean result) {
                super.onSafeNext(result);
                // A null bean is never passed to the callback.
                if (result != null && callback != null) {
                    callback.updateRoomStatus(result);
                }
            }
        };
    }


    public static class Req extends BaseReqParameter {
        private String roomId;

        public Req(String roomId) {
            this.roomId = "";
            // The "" set just above is overwritten by the given roomId.
            this.roomId = roomId;
        }
    }

    public interface Callback extends BaseCallback {
        void updateRoomStatus(RoomStatusBean result);
    }
}
