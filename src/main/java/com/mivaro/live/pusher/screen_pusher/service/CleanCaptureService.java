/*
 * Bound Android service that owns one CapturePusher for screen-capture streaming and forwards its
 * stream callbacks to actListener whenever that field is non-null. onStartCommand builds the
 * pusher lazily, from the ScreenLiveSettings source and a stream proxy whose factory methods
 * supply the preload, reconnect, push-API and weak-network managers. The binder from createBinder
 * starts capture in a fixed order: foreground notification, live flag and window control in the
 * settings singleton, control window, then the push to the source's stream URL. Stopping reverses
 * this and reports EXIT_SERVICE. startLiveApi and stopStreamingApi dereference capturePusher, so
 * onStartCommand must have run first.
 */
package com.mivaro.live.pusher.screen_pusher.service;

import android.app.PendingIntent;
import android.content.Intent;

import com.selterel.base.mvp.bindservice.BaseBindService;
import com.selterel.coreviews.dialog.ToastUtil;
import com.selterel.streamproxy.config.StreamState;
import com.selterel.streamproxy.data.StreamAVOptions;
import com.selterel.streamproxy.stream.ComStreamListener;
import com.selterel.streamproxy.stream.LzStreamProxy;
import com.selterel.streamproxy.stream.api.IStreamPushApi;
import com.selterel.streamproxy.stream.preLoad.IPreLoadManager;
import com.selterel.streamproxy.stream.reconnect.IReconnectManager;
import com.selterel.streamproxy.stream.weaknet.IWeakNetManager;
import com.selterel.utils.android.PluLog;
import com.mivaro.live.pusher.R;
import com.mivaro.live.pusher.constant.PusherConstant;
import com.mivaro.live.pusher.manager.LzPreLoadManager;
import com.mivaro.live.pusher.manager.LzReconnectManager;
import com.mivaro.live.pusher.manager.LzStreamPushApi;
import com.mivaro.live.pusher.manager.LzWeakNetManager;
import com.mivaro.live.pusher.screen_pusher.CapturePusher;
import com.mivaro.live.pusher.screen_pusher.ScreenLiveSettings;
import com.mivaro.live.pusher.screen_pusher.window.MainControlWindow;

public class CleanCaptureService extends BaseBindService<ICaptureView<ICaptureActView>, ICaptureActView> implements
        ComStreamListener {
    /**
     * Receives the forwarded state and AV-status callbacks; each forwarding method skips the call
     * while this is null.
     */
    protected ICaptureActView actListener = null;
    /**
     * Created at most once by initCapture and destroyed in onDestroy.
     */
    protected CapturePusher capturePusher;
    /**
     * Placed into ScreenLiveSettings when capture starts, where MainControlWindow's privacy button
     * calls switchPrivacy; the body here does nothing with the flag.
     */
    private ScreenLiveSettings.IWinControl winControl = new ScreenLiveSettings.IWinControl() {
        @Override
        public void switchPrivacy(boolean isPrivate) {

        }

    };
    private final String roomId = "10000204";

    protected void initCapture() {
        // The null check makes repeated start commands reuse one pusher instead of building
        // another.
        if (capturePusher == null) {
            capturePusher = new CapturePusher(this);
            // Registered before any streaming starts, so state changes from the first push already
            // reach this service.
            capturePusher.setStreamListener(this);
            capturePusher.initPreviewConfig(ScreenLiveSettings.instance().source);
            // Each factory method returns a new manager instance; only the push API is handed this
            // service.
            capturePusher.streamProxy(new LzStreamProxy() {
                @Override
                public IPreLoadManager createPreLoadManager() {
                    return new LzPreLoadManager();
                }

                @Override
                public IReconnectManager createReconnectManager() {
                    return new LzReconnectManager();
                }

                @Override
                public IStreamPushApi createStreamPushApi() {
                    return new LzStreamPushApi(CleanCaptureService.this);
                }

                @Override
                public IWeakNetManager createWeakNetManager() {
                    return new LzWeakNetManager();
                }
            });
        }
    }

    @Override
    public void onVideoFrame(int width, int height, int texId, float[] transform) {

    }

    @Override
    public void notifyStreamAVStatus(StreamAVOptions avOptions) {
        if (actListener != null) {
            actListener.notifyStreamAVStatus(avOptions);
        }
    }

    @Override
    public boolean onUnbind(Intent intent) {
        // After unbind there is no client left to call back, so the listener is dropped before the
        // base class handles the unbind.
        actListener = null;
        return super.onUnbind(intent);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // The pusher is absent if the service is destroyed before any start command.
        if (capturePusher != null) {
            capturePusher.destroy();
        }
        ScreenLiveSettings.release();
        PluLog.error(">>>Service-----onDestroy!!!");
    }

    @Override
    public void onPacketLossRate(float packetLossRate) {

    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        // Base handling comes first; the restart mode it chose is returned unchanged after the
        // lazy init.
        int result = super.onStartCommand(intent, flags, startId);
        initCapture();
        return result;
    }

    @Override
    public void onStateChanged(StreamState state, StreamAVOptions avOptions) {
        if (actListener != null) {
            actListener.onStateChanged(state, avOptions);
        }
    }

    @Override
    public void onVideoFrame(byte[] data, int width, int height, int format) {

    }

    public void startLiveApi() {
        ToastUtil.showNonEmptyToast("开启直播");
        // A new control window is built on every call, and the settings keep only the latest one.
        MainControlWindow mainWindow = new MainControlWindow(getApplicationContext());
        mainWindow.createWindow(true);
        ScreenLiveSettings.instance().controlWindow = mainWindow;
        // Needs initCapture to have run, or capturePusher is still null here.
        capturePusher.startStreaming(ScreenLiveSettings.instance().source.getStreamUrl());
    }

    public void stopStreamingApi() {
        capturePusher.stopStreaming();
        ScreenLiveSettings.release();
        if (actListener != null) {
            // EXIT_SERVICE with null options tells the bound listener that streaming and the
            // shared settings have been torn down.
            actListener.onStateChanged(StreamState.EXIT_SERVICE, null);
        }
    }

    class ViewBinder extends BaseBinder implements ICaptureView<ICaptureActView> {

        @Override
        public void startCapture() {
            Intent startIntent = new Intent(PusherConstant.ACTION_START);
            // Request code 0 with FLAG_UPDATE_CURRENT makes repeated starts reuse and update the
            // same broadcast PendingIntent rather than adding new ones.
            PendingIntent pendFlash = PendingIntent.getBroadcast(getApplicationContext(), 0, startIntent,
                    PendingIntent.FLAG_UPDATE_CURRENT);
            initNotification(pendFlash, "苏小拍", "正在录屏推流...", R.mipmap.ic_launcher_round);
            // Set before startLiveApi so the control window it creates finds the live flag and the
            // privacy callback already in the settings.
            ScreenLiveSettings.isLiving = true;
            ScreenLiveSettings.instance().winControl = winControl;
            startLiveApi();
        }

        @Override
        public void stopCapture() {
            // The notification is removed before the stream stops.
            removeNotification();
            stopStreamingApi();
        }

    }

    @Override
    public ICaptureView createBinder(Intent intent) {
        return new ViewBinder();
    }

}
