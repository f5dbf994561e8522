/*
 * Wraps a third-party live audio/video engine in a process-wide singleton and turns its callbacks
 * into a smaller listener interface, with string uids parsed to ints and state codes remapped.
 * Callers get the instance via getInstance, call initEngine on the main thread, then joinChannel.
 * The engine then calls onJoinRoomSuccess, which records the local uid and opens the local
 * audio/video streams plus the mixed-audio observer. In videoMode 0, local video comes from
 * pushTextureFrame, which is gated by a consumer and a running flag that the engine's
 * external-source callbacks set under frameLock. destroyInstance releases the engine and clears
 * the singleton.
 */
package com.mivaro.snchatroom.manager;

import android.content.Context;
import android.opengl.GLES20;

import androidx.annotation.MainThread;

import com.mivaro.snchatroom.model.Constant;
import com.pelmezo.livesdk.ThunderEngine;
import com.pelmezo.livesdk.ThunderEventHandler;
import com.pelmezo.livesdk.ThunderExternalVideoSource;
import com.pelmezo.livesdk.ThunderNotification;
import com.pelmezo.livesdk.ThunderVideoCanvas;
import com.pelmezo.livesdk.ThunderVideoFrameConsumer;
import com.pelmezo.livesdk.audio.AudioFrameObserver;
import com.pelmezo.livesdk.video.IVideoDecodeObserver;
import com.pelmezo.livesdk.video.ThunderPlayerView;

import java.nio.ByteBuffer;
import java.util.HashSet;
import java.util.Set;

/**
 * realTimeCommunication
 * rtc管理类,封装音视频引擎操作
 */
public final class RtcManager {
    /**
     * Volatile so the double-checked locking in getInstance never publishes a half-built instance
     * to another thread.
     */
    private static volatile RtcManager instance = null;

    /**
     * Returns null if no instance exists or if binding the canvas gives a non-zero result, which
     * includes the -1 returned when initEngine has not run yet.
     */
    public static RemotePlayView createRemoteView(Context context, int uid) {
        if (instance == null) return null;
        RemotePlayView renderView = new RemotePlayView(context);
        if (instance.setRemoteCanvas(renderView, uid) != 0) return null;
        return renderView;
    }

    @MainThread
    private void releaseEngine() {
        if (engine != null) {
            ThunderEngine.destroyEngine();
            engine = null;
        }
    }

    /**
     * Only the first call's context is used; later calls ignore their argument and return the
     * existing instance.
     */
    public static RtcManager getInstance(Context applicationContext) {
        if (instance == null) {
            synchronized (RtcManager.class) {
                if (instance == null) {
                    instance = new RtcManager(applicationContext);
                }
            }
        }
        return instance;
    }

    /**
     * Holds the string uids that already have a canvas and decode observer, so repeated
     * size-change events for the same uid do not register them again.
     */
    private Set renderedUids = null;

    private RtcManager(Context applicationContext) {
        // Keeps the application context, so the long-lived singleton does not hold on to the
        // caller's context.
        this.context = applicationContext.getApplicationContext();
        renderedUids = new HashSet();
    }

    private ThunderEngine engine = null;

    /**
     * Stays 0 until onJoinRoomSuccess parses the engine's user id; callbacks compare against it to
     * drop events about the local user.
     */
    private int localUid;

    /**
     * Runs only after a successful join: passing false un-stops local video and audio, which
     * initEngine had left stopped.
     */
    private void setupLocalStreams() {
        if (engine != null) {

            if (Constant.videoMode == 0) {
                engine.stopLocalVideoStream(false);
            }else{
                engine.stopLocalVideoStream(false);
            }

            engine.stopLocalAudioStream(false);
            engine.setMixedAudioFrameParameters(44100, 1, 1024);
            engine.registerAudioFrameObserver(new AudioFrameObserver() {
                @Override
                public boolean onMixedAudioFrame(ByteBuffer data, int sampleRate, int numOfChannels, int bytesPerSample, int numOfSamples, long timestamp) {
                    // 将混音数据拷贝后交给外部处理
                    if (eventListener != null) {
                        byte[] buffer;
                        int length;
                        // Copies the remaining bytes into a new array so the listener gets a plain
                        // array rather than the buffer; get advances the buffer's position by
                        // length. Frame type and elapsed time are passed as -1.
                        length = data.remaining();
                        buffer = new byte[length];
                        data.get(buffer, 0, length);
                        eventListener.onMixedAudioFrame(buffer, -1, numOfSamples, bytesPerSample, numOfChannels, sampleRate, timestamp, -1);
                    }

                    return false;
                }
            });

        }
    }

    public static void destroyInstance() {
        if (instance != null) {
            instance.releaseEngine();
            instance = null;
        }
    }

    /**
     * Forwards a frame only after initEngine made the engine, onInitialize supplied a consumer and
     * onStart set the running flag. Holding frameLock stops onDispose from clearing the consumer
     * mid-call. Each frame is sent as a GL_TEXTURE_2D texture with a fixed rotation of 180 and the
     * current wall-clock millisecond timestamp.
     */
    public void pushTextureFrame(int textureId, int width, int height, float[] matrix) {
        synchronized (frameLock) {
            if (engine != null && frameConsumer != null && frameRunning) {
                frameConsumer.consumeTextureFrame(textureId, GLES20.GL_TEXTURE_2D,
                        width, height, 180, System.currentTimeMillis(), matrix);
            }
        }
    }

    private RtcEventListener eventListener = null;
    /**
     * Guards frameRunning and frameConsumer, which engine callbacks write and the texture-pushing
     * thread reads.
     */
    private Object frameLock = new Object();
    private boolean frameRunning = false;
    private ThunderVideoFrameConsumer frameConsumer = null;
    /**
     * Set by joinChannel and echoed back in onJoinChannelSuccess instead of the room id the engine
     * reports.
     */
    private String channelName = null;
    private Context context = null;

    /**
     * Binds the view to the uid's string form with mode 2 for both the canvas and the scale mode.
     * It returns the scale-mode call's result, which createRemoteView treats as success only when
     * it is 0.
     */
    private int setRemoteCanvas(RemotePlayView renderView, int remoteUid) {
        if (engine == null) {
            return -1;
        }

        ThunderVideoCanvas canvas = new ThunderVideoCanvas(renderView, 2, String.valueOf(remoteUid));
        engine.setRemoteVideoCanvas(canvas);
        return engine.setRemoteCanvasScaleMode(String.valueOf(remoteUid), 2);
    }

    private ThunderEventHandler eventHandler = new ThunderEventHandler() {
        @Override
        public void onError(int errorCode) {

        }

        @Override
        public void onConnectionStatus(int i) {

            if (eventListener != null) {
                // 将引擎的连接状态转换为回调状态，其余值原样传出
                int state = i;
                if (i == 2) {
                    state = 4;
                } else if (i == 1) {
                    state = 3;
                } else if (i == 0) {
                    state = 2;
                }

                eventListener.onConnectionStateChanged(state, 0);
            }
        }

        @Override
        public void onPlayVolumeIndication(AudioVolumeInfo[] volumeInfos, int volume) {
            // Sends one listener call per uid with a volume above 0; silent uids and the total
            // volume are dropped. Uids are parsed with Integer.valueOf, so a non-numeric uid
            // throws NumberFormatException.
            for (AudioVolumeInfo audioVolumeInfo : volumeInfos) {
                if (audioVolumeInfo.volume > 0) {
                    if (eventListener != null) {
                        eventListener.onAudioVolumeIndication(Integer.valueOf(audioVolumeInfo.uid), audioVolumeInfo.volume);
                    }
                }
            }
        }

        @Override
        public void onUserOffline(String uid, int reason) {
            if (eventListener != null) {
                // Shifts the reason down by one, so an engine reason of 1 reaches the listener as
                // 0.
                eventListener.onUserOffline(Integer.valueOf(uid), reason - 1);
            }
        }

        @Override
        public void onUserJoined(String s, int time) {
            if (eventListener != null) {
                eventListener.onUserJoined(Integer.valueOf(s), time);
            }
        }

        @Override
        public void onJoinRoomSuccess(String roomId, String userId, int time) {
            // Recorded before anything else so later callbacks can filter out the local user.
            localUid = Integer.valueOf(userId);
            setupLocalStreams();
            if (eventListener != null) {
                eventListener.onJoinChannelSuccess(channelName);
            }
        }

        @Override
        public void onAudioPlayData(byte[] bytes, long cpt, long pts, String uid, long duration) {

        }

        @Override
        public void onAudioPlaySpectrumData(byte[] data) {

        }

        @Override
        public void onVideoSizeChanged(String uid, int width, int height, int rotation) {
            if (eventListener != null) {
                // Ignores the local user's own video. onFirstRemoteVideoDecoded fires on every
                // size change for a remote uid. Only the first event per uid in videoMode 0
                // attaches a canvas and a decode observer that forwards raw frames with bufferType
                // 0 and elapsed 0.
                if (null != uid && !uid.equals(String.valueOf(localUid))) {
                    ThunderPlayerView renderView = null;
                    if (Constant.videoMode == 0) {
                        if (engine != null && !renderedUids.contains(uid)) {
                            renderView = new ThunderPlayerView(context);
                            ThunderVideoCanvas canvas = new ThunderVideoCanvas(renderView, 2, uid);
                            engine.setRemoteVideoCanvas(canvas);
                            engine.setRemoteCanvasScaleMode(uid, 2);
                            engine.registerVideoDecodeFrameObserver(uid, new IVideoDecodeObserver() {
                                @Override
                                public void onVideoDecodeFrame(String uid, int width, int height, byte[] data, int size, long timestamp) {
                                    if (eventListener != null) {
                                        eventListener.onRemoteVideoFrame(data, 0,
                                                width, height, 0);
                                    }
                                }
                            });
                            renderedUids.add(uid);
                        }
                    }

                    eventListener.onFirstRemoteVideoDecoded(Integer.valueOf(uid), width, height, 0);
                }
            }
        }

        @Override
        public void onAudioRenderPcmData(byte[] bytes, int dataSize, long duration, int sampleRate, int channels) {

        }

        @Override
        public void onAudioCapturePcmData(byte[] bytes, int dataSize, int sampleRate, int channels) {

        }

        @Override
        public void onLeaveRoom(RoomStats roomStats) {

        }

        @Override
        public void onNetworkQuality(String s, int txQuality, int rxQuality) {

        }

        @Override
        public void onRoomStats(ThunderNotification.RoomStats roomStats) {

        }

        @Override
        public void onFirstLocalVideoFrameSent(int elapsed) {

        }

        @Override
        public void onFirstLocalAudioFrameSent(int elapsed) {

        }

        @Override
        public void onAudioQuality(String s, int quality, short delay, short lost) {

        }

        @Override
        public void onTokenRequested() {

        }

        @Override
        public void onLocalAudioStatusChanged(int status, int errorCode) {

        }

        @Override
        public void onRemoteAudioStateChangedOfUid(String s, int state, int reason, int time) {
            if (eventListener == null) {
                return;
            }
            // Drops the local user's own audio state and forwards other uids parsed to int.
            if (s.equals(String.valueOf(localUid))) {
                return;
            }
            eventListener.onRemoteAudioStateChanged(Integer.valueOf(s), state);
        }

        @Override
        public void onAudioRouteChanged(int routing) {

        }

        @Override
        public void onNetworkTypeChanged(int type) {

        }

        @Override
        public void onConnectionInterrupted() {

        }

        @Override
        public void onRemoteVideoPlay(String s, int width, int height, int elapsed) {

        }

        @Override
        public void onAudioCaptureStatus(int status) {

        }

        @Override
        public void onVideoCaptureStatus(int status) {

        }

        @Override
        public void onCaptureVolumeIndication(int totalVolume, int cpt, int micVolume) {

        }

        @Override
        public void onConnectionLost() {

        }

        @Override
        public void onTokenWillExpire(byte[] bytes) {

        }

        @Override
        public void onRemoteVideoStateChangedOfUid(String s, int state, int reason, int time) {
            if (eventListener == null) {
                return;
            }
            if (s.equals(String.valueOf(localUid))) {
                return;
            }

            // 将引擎的远端视频状态转换为回调状态，未列出的状态不回调
            int state2 = 2;
            if (state == 0) {
                state2 = 0;
            } else if (state == 1) {
                state2 = 1;
            } else if (state == 4) {
                state2 = 3;
            } else if (state != 2) {
                return;
            }

            eventListener.onRemoteVideoStateChanged(Integer.valueOf(s), state2, reason, time);
        }

        @Override
        public void onSdkAuthResult(int result) {

        }

        @Override
        public void onBizAuthResult(boolean publish, int result) {

        }

        @Override
        public void onPublishStreamToCDNStatus(String url, int errorCode) {

        }

        @Override
        public void onUserBanned(boolean isBanned) {

        }

        @Override
        public void onSendAppMsgDataFailedStatus(int status) {

        }

        @Override
        public void onRecvUserAppMsgData(byte[] msg, String uid) {

        }
    };

    @MainThread
    public void initEngine() {
        if (engine != null) {
            return;
        }

        engine = ThunderEngine.createEngine(context, Constant.appId, 0, eventHandler);
        // Both branches pass the configured log path, which may be null.
        if (Constant.logFilePath != null) {
            ThunderEngine.setLogFilePath(Constant.logFilePath);
        }else {
            ThunderEngine.setLogFilePath(null);
        }
        engine.stopLocalAudioStream(true);

        engine.setMediaMode(1);

        engine.setRoomMode(1);

        engine.setAudioVolumeIndication(500, 0, 0, 0);

        engine.setArea(0);

        engine.setAudioSourceType(0);


        engine.enableLocalVideoCapture(false);

        if (Constant.videoMode == 0) {
            // The engine calls these in order: onInitialize stores the consumer, onStart and
            // onStop toggle the running flag, and onDispose clears the consumer. Each takes
            // frameLock, so pushTextureFrame sees a consistent pair.
            engine.setCustomVideoSource(new ThunderExternalVideoSource() {
                @Override
                public int getThunderVideoBufferType() {
                    return  2;
                }

                @Override
                public boolean onInitialize(ThunderVideoFrameConsumer thunderVideoFrameConsumer) {
                    synchronized (frameLock) {
                        frameConsumer = thunderVideoFrameConsumer;
                        return true;
                    }
                }

                @Override
                public boolean onStart() {
                    synchronized (frameLock) {
                        frameRunning = true;
                        return true;
                    }
                }

                @Override
                public boolean onStop() {
                    synchronized (frameLock) {
                        frameRunning = false;
                        return true;
                    }
                }

                @Override
                public boolean onDispose() {
                    synchronized (frameLock) {
                        frameConsumer = null;
                        return true;
                    }
                }
            });
        }
    }

    /**
     * Stores the channel name even when there is no engine, then returns quietly. A non-zero
     * result from joinRoom is reported at once as onJoinChannelFail; success arrives later through
     * onJoinRoomSuccess. The key is sent as bytes in the platform default charset.
     */
    void joinChannel(final String channelName, String channelKey, int uid) {
        this.channelName = channelName;
        if (engine == null) return;
        int ret = engine.joinRoom(channelKey.getBytes(), channelName, String.valueOf(uid));
        if (ret != 0) {
            if (eventListener != null) {
                eventListener.onJoinChannelFail();
            }
        }
    }

    /**
     * Unregisters the mixed-audio observer and stops local audio again, back to the state
     * initEngine leaves. The next successful join then re-registers them through
     * setupLocalStreams.
     */
    void leaveChannel() {
        if (engine != null) {
            engine.registerAudioFrameObserver(null);
            engine.stopLocalAudioStream(true);
            engine.leaveRoom();
        }
    }

    /**
     * true stops sending local audio, false resumes it; does nothing before initEngine.
     */
    void setLocalAudioMuted(boolean muted) {
        if (engine != null) {
            engine.stopLocalAudioStream(muted);
        }
    }

    public void setEventListener(RtcEventListener eventListener) {
        this.eventListener = eventListener;
    }

    /**
     * Uids are ints parsed from the engine's string uids, and state codes follow the remapping
     * done in the event handler.
     */
    public interface RtcEventListener {

        void onJoinChannelSuccess(String channelName);

        void onJoinChannelFail();

        void onUserJoined(int uid, int elapsed);

        void onUserOffline(int uid, int reason);

        void onConnectionStateChanged(int state, int reason);

        void onFirstRemoteVideoDecoded(int uid, int width, int height, int elapsed);

        void onAudioVolumeIndication(int uid, int volume);

        void onRemoteVideoFrame(byte[] videoData, int bufferType, int width, int height, int elapsed);

        void onRemoteVideoStateChanged(int uid, int state, int reason, int elapsed);

        void onMixedAudioFrame(byte[] audioData, int audioFrameType, int samples, int bytesPerSample,
                               int channels, int samplesPerSec, long timestamp, int elapsedTime);

        void onRemoteAudioStateChanged(int uid, int state);
    }
}
