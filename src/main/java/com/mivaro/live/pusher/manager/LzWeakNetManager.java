/*
 * Decides, from each weak-network report, whether to start or stop a repeating weak-network notice
 * for the stream listener. A weak report starts an interval that first fires after 1 second and
 * then every 5 seconds, sending WEAK_NETWORK_BEGIN on the main thread. Any other report while that
 * interval runs disposes it and sends one WEAK_NETWORK_OVER. The shared mNetWeakSubscribe is both
 * the running notifier and the flag that isWeakNet reads; release disposes it without sending an
 * end notice.
 */
package com.mivaro.live.pusher.manager;

import android.util.Log;

import com.selterel.streamproxy.config.StreamState;
import com.selterel.streamproxy.data.StreamAVOptions;
import com.selterel.streamproxy.stream.ComStreamListener;
import com.selterel.streamproxy.stream.LzStreamListener;
import com.selterel.streamproxy.stream.weaknet.IWeakNetManager;

import io.reactivex.Observable;
import io.reactivex.ObservableSource;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Action;
import io.reactivex.functions.Consumer;
import io.reactivex.functions.Function;
import io.reactivex.schedulers.Schedulers;

import java.util.concurrent.TimeUnit;

public class LzWeakNetManager implements IWeakNetManager {

	/**
	 * Holds the active notifier; null or disposed means no weak-network notice is running.
	 */
	private Disposable mNetWeakSubscribe;
	/**
	 * Starts at 3000 rather than at a clock time, so the first report's difference is far above 3
	 * seconds and is never throttled.
	 */
	private long lastNotifyTime = 3 * 1000;

	@Override
	public void disposeWeakNet(boolean isWeak, final StreamAVOptions mStreamAVState, final LzStreamListener comStreamListener) {

		long currentTimeMillis = System.currentTimeMillis();
		long time = currentTimeMillis - lastNotifyTime;
		// 3秒内且没有进行中的弱网通知时直接忽略
		if (time <= 3 * 1000) {
			if (mNetWeakSubscribe == null || mNetWeakSubscribe.isDisposed()) {
				return;
			}
		}

		// Only reports that pass the throttle move this time, so dropped reports do not extend the
		// 3-second window.
		lastNotifyTime = currentTimeMillis;
		// Example: audioFps 0 and videoFps 4 count as weak; videoFps 5, or any audio frames, take
		// the else branch.
		if (isWeak && (mStreamAVState.audioFps <= 0) && (mStreamAVState.videoFps < 5)) {
			// A notifier that is already running is left alone, so repeated weak reports never
			// stack intervals.
			if (mNetWeakSubscribe == null || mNetWeakSubscribe.isDisposed()) {
				Log.e("LzWeakNetManager", ">>>WEAK_NET---notifyWeakNetwork---1:");
				mNetWeakSubscribe = Observable.interval(1, 5, TimeUnit.SECONDS, Schedulers.io())
						.onErrorResumeNext(new Function<Throwable, ObservableSource<Long>>() {
							@Override
							public ObservableSource<Long> apply(Throwable throwable) throws Exception {
								return Observable.just(0l);
							}
						})
						.observeOn(AndroidSchedulers.mainThread())
						.subscribe(new Consumer<Long>() {
							@Override
							public void accept(Long aLong) throws Exception {
								Log.e("LzWeakNetManager", ">>>WEAK_NET---notifyWeakNetwork---2: Thread:" + Thread.currentThread());
								// Counts down on each tick and wraps to 15 once it goes below
								// zero, e.g. 0 becomes -1 and is reset to 15.
								if (--mStreamAVState.netWeakTimes < 0) {
									mStreamAVState.netWeakTimes = 15;
								}

								// fpsLostTimes and the begin notice only advance when the listener
								// is a ComStreamListener.
								if (comStreamListener instanceof ComStreamListener) {
									++mStreamAVState.fpsLostTimes;
									((ComStreamListener) comStreamListener).onStateChanged(StreamState.WEAK_NETWORK_BEGIN, mStreamAVState);
								}
							}
						}, new Consumer<Throwable>() {
							@Override
							public void accept(Throwable throwable) throws Exception {
								Log.e("LzWeakNetManager", ">>>WEAK_NET---notifyWeakNetwork---Throwable:" + throwable.toString());

								mStreamAVState.netWeakTimes = 15;
								mStreamAVState.fpsLostTimes = 0;
								if (comStreamListener != null) {
									comStreamListener.onStateChanged(StreamState.WEAK_NETWORK_OVER, mStreamAVState);
								}
							}
						});

			}
		} else {
			if (mNetWeakSubscribe != null && !mNetWeakSubscribe.isDisposed()) {
				Log.e("LzWeakNetManager", ">>>WEAK_NET---notifyWeakNetwork---3:");
				mStreamAVState.fpsLostTimes = 0;
				mNetWeakSubscribe.dispose();
				// One-shot that completes on the main thread; its completion action resets
				// netWeakTimes to 15 and sends WEAK_NETWORK_OVER. It replaces the disposed
				// interval in the field.
				mNetWeakSubscribe = Observable.just(mStreamAVState)
						.observeOn(AndroidSchedulers.mainThread())
						.subscribe(new Consumer<StreamAVOptions>() {
							@Override
							public void accept(StreamAVOptions lzStreamAVState) throws Exception {

							}
						}, new Consumer<Throwable>() {
							@Override
							public void accept(Throwable throwable) throws Exception {
								if (comStreamListener instanceof ComStreamListener) {
									mStreamAVState.netWeakTimes = 15;
									comStreamListener.onStateChanged(StreamState.WEAK_NETWORK_OVER, mStreamAVState);
								}
							}
						}, new Action() {
							@Override
							public void run() throws Exception {
								if (comStreamListener instanceof ComStreamListener) {
									mStreamAVState.netWeakTimes = 15;
									comStreamListener.onStateChanged(StreamState.WEAK_NETWORK_OVER, mStreamAVState);
								}
							}
						});
			}
		}
	}

	@Override
	public boolean isWeakNet() {
		if (mNetWeakSubscribe == null || mNetWeakSubscribe.isDisposed()) {
			return false;
		}
		return true;
	}

	@Override
	public void release() {
		if (mNetWeakSubscribe != null && !mNetWeakSubscribe.isDisposed()) {
			mNetWeakSubscribe.dispose();
		}
	}
}
