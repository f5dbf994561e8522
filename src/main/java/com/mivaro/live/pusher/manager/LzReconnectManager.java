/*
 * Retries a dropped stream push on a timer. After a 3 second delay and then every 10 seconds, it
 * asks the stream's API proxy for an upstream observable and pairs each emitted URL with a 1-based
 * attempt number. On the main thread each pair leads to success once the stream reports started,
 * to giving up at attempt 20, or to a toast and a restart with that URL. The single
 * reconnectObservable subscription is both the loop and the guard against a second loop; success,
 * give-up and release dispose it.
 */
package com.mivaro.live.pusher.manager;

import android.content.Context;
import android.util.Log;
import android.util.Pair;
import android.widget.Toast;

import com.selterel.streamproxy.config.StreamState;
import com.selterel.streamproxy.stream.ILzStream;
import com.selterel.streamproxy.stream.reconnect.IReconnectManager;

import io.reactivex.Observable;
import io.reactivex.ObservableSource;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;
import io.reactivex.functions.Function;
import io.reactivex.schedulers.Schedulers;

import java.util.concurrent.TimeUnit;

public class LzReconnectManager implements IReconnectManager {

    private Disposable reconnectObservable;

    @Override
    public void reconnect(final Context context, final ILzStream iStreamer,
                          final Callback listener) {
        // While a loop is active, a second call is ignored. After success, give-up, release or an
        // error the subscription is disposed, so a new loop can start.
        if (reconnectObservable != null
                && !reconnectObservable.isDisposed()) {
            return;
        }
        Log.e("LzReconnectManager", ">>>LzReconnectManager-------start----------");

        // Ticks 0, 1, 2 arrive at 3 s, 13 s, 23 s, so attempt n comes about 3 + 10 × (n − 1)
        // seconds after start, plus API latency. flatMap does not wait for a slow API call, so
        // attempts can overlap and arrive out of order.
        reconnectObservable = Observable.interval(3, 10, TimeUnit.SECONDS, Schedulers.io())
                .flatMap(new Function<Long, ObservableSource<Pair<Long, String>>>() {
                    @Override
                    public ObservableSource<Pair<Long, String>> apply(final Long aLong) throws Exception {
                        Observable<String> upStreamApi = null;

                        try {
                            // A failure while fetching the API observable is swallowed and handled
                            // like a null API.
                            upStreamApi = (Observable<String>) iStreamer.getStreamApiProxy().getUpStreamApi();
                        } catch (Exception e) {
                            e.printStackTrace();
                        }

                        Log.e("LzReconnectManager", ">>>LzReconnectManager:" + upStreamApi + " aLong:" + aLong);
                        if (upStreamApi == null) {
                            // Without an API, the attempt still counts and carries an empty URL.
                            return Observable.just(new Pair<>(aLong + 1, ""));
                        }

                        return upStreamApi.map(new Function<String, Pair<Long, String>>() {
                            @Override
                            public Pair<Long, String> apply(String s) throws Exception {
                                // Each URL the API emits becomes its own attempt with this tick's
                                // number, so two emissions give two attempts with the same number.
                                return new Pair<>(aLong + 1, s);
                            }
                        });
                    }
                })
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<Pair<Long, String>>() {
                    @Override
                    public void accept(Pair<Long, String> pair) throws Exception {
                        if (pair == null) {
                            return;
                        }

                        Log.e("LzReconnectManager", ">>>LzReconnectManager---isRecordStarted():" + iStreamer.isStarted() + " aLong:" + String.valueOf(pair.first));
                        // Checked before the limit, so a recovered stream is reported as
                        // RECONNECT_SUC even at attempt 20 or later.
                        if (iStreamer.isStarted()) {
                            if (listener != null) {
                                listener.result(StreamState.RECONNECT_SUC);
                            }
                            if (reconnectObservable != null) {
                                reconnectObservable.dispose();
                            }
                        } else {
                            // Attempt 20, from tick 19, reports RECONNECT_FAIL and stops instead
                            // of restarting, so at most 19 restarts are tried.
                            if (pair.first >= 20) {
                                //重试20次后放弃重连
                                if (listener != null) {
                                    listener.result(StreamState.RECONNECT_FAIL);
                                }
                                if (reconnectObservable != null) {
                                    reconnectObservable.dispose();
                                }
                                return;
                            }
                            // startStreaming runs only with a non-null context, but RECONNECT is
                            // reported either way.
                            if (context != null) {
                                String toastRemind = "网络不稳定，正在第" + String.valueOf(pair.first)
                                        + "次重试连接";
                                Toast.makeText(context, toastRemind, Toast.LENGTH_SHORT).show();
                                iStreamer.startStreaming(pair.second);

                            }
                            if (listener != null) {
                                listener.result(StreamState.RECONNECT);
                            }
                        }

                    }
                }, new Consumer<Throwable>() {
                    // An error from the timer chain or from an API observable ends the loop here.
                    // So does an exception thrown by the consumer above.
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        Log.e("LzReconnectManager", ">>>LzReconnectManager---onError!!!");
                        if (listener != null) {
                            listener.result(StreamState.RECONNECT_FAIL);
                        }
                    }
                });
    }

    @Override
    public void release() {
        if (reconnectObservable != null && !reconnectObservable.isDisposed()) {
            reconnectObservable.dispose();
        }
    }
}
