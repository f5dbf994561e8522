/*
 * Wraps an IStreamer built by the LzStreamInit factory and forwards nearly every call to it,
 * skipping the call or returning a default when no streamer exists yet. initPreviewConfig creates
 * the streamer, streamProxy supplies the helper managers, and setStreamListener attaches the
 * caller's listener. Streamer events arrive at the inner sListener, which relays them to that
 * listener and adds weak-network handling, a frame-drop warning, reconnect triggering and buffered
 * SDK log writing. One StreamAVOptions instance is shared with the streamer and reused to carry
 * exception and reconnect states to the listener.
 */
package com.selterel.streamproxy.stream;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.media.projection.MediaProjectionManager;
import android.os.Looper;
import android.text.TextUtils;

import com.selterel.streamproxy.LzStreamInit;
import com.selterel.streamproxy.config.BeautyType;
import com.selterel.streamproxy.config.FilterConfig;
import com.selterel.streamproxy.config.StreamState;
import com.selterel.streamproxy.core.IStreamer;
import com.selterel.streamproxy.core.StreamListener;
import com.selterel.streamproxy.data.CustomVideoSource;
import com.selterel.streamproxy.data.StreamAVOptions;
import com.selterel.streamproxy.data.StreamSource;
import com.selterel.streamproxy.stream.api.IStreamPushApi;
import com.selterel.streamproxy.stream.preLoad.IPreLoadManager;
import com.selterel.streamproxy.stream.reconnect.IReconnectManager;
import com.selterel.streamproxy.stream.weaknet.IWeakNetManager;
import com.selterel.streamproxy.util.StreamUtil;
import com.selterel.streamproxy.widget.LzStreamView;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * 透传对应的功能接口给StreamCore实现
 */
public class LzStream implements ILzStream, IReconnectManager.Callback {

    private static final String TAG = "LzStream";
    /**
     * Null until initPreviewConfig succeeds; most methods check it and fall back to a no-op,
     * false, null or a default value.
     */
    private IStreamer lzStreamer;
    private Context context;
    /**
     * Kept from initPreviewConfig; startStreaming writes the push URL into it, and log collection
     * reads its log file path.
     */
    private StreamSource streamData;
    /**
     * These four helpers are set only by streamProxy and stay null before it; each use checks for
     * null first.
     */
    private IPreLoadManager preLoadManager;
    private IReconnectManager reconnectManager;
    private IWeakNetManager weakNetManager;
    private IStreamPushApi streamPushApi;
    /**
     * Created lazily under a lock on this instance during log collection; destroy clears it.
     */
    private List<String> sdkLogs;
    /**
     * The caller's listener; sListener reads this field on every event, so it may be set before or
     * after the streamer exists.
     */
    private LzStreamListener streamListener;
    /**
     * Handed to the streamer at init and also used here to carry exception messages and reconnect
     * results to the listener.
     */
    private StreamAVOptions streamAVState;

    public LzStream(Context context){
        this.context = context;
        // Created in the constructor so exception reports and result() have a state object even
        // before initPreviewConfig runs.
        streamAVState = new StreamAVOptions();
        //默认严重弱网
        streamAVState.netWeakTimes = 15;
    }

    @Override
    public void updateF2BParam(int level, float value) {
        if (lzStreamer != null) {
            lzStreamer.updateF2BParam(level,value);
        }
    }

    @Override
    public void addFilter(String fitlterPath) {
        if (lzStreamer != null) {
            lzStreamer.addFilter(fitlterPath);
        }
    }

    @Override
    public void removeFilter() {
        if (lzStreamer != null) {
            lzStreamer.removeFilter();
        }
    }

    @Override
    public List<String> getFilterResourcePath(String prefixFlag) {
        if (lzStreamer != null) {
            return lzStreamer.getFilterResourcePath(prefixFlag);
        }
        // Null rather than an empty list when no streamer exists, so callers must check.
        return null;
    }

    @Override
    public boolean updateImage(String tag, Bitmap bitmap, int... pos) {
        return lzStreamer != null && lzStreamer.updateImage(tag, bitmap, pos);
    }

    /**
     * Stores the URL in streamData and starts pushing with it. Before initPreviewConfig both
     * fields are null, so the resulting exception is caught and reported as an EXCEPTION state
     * whose stateMsg is prefixed with the method name, instead of being thrown.
     */
    @Override
    public void startStreaming(String pushUrl) {
        try {
            streamData.updateStreamUrl(pushUrl);
            lzStreamer.startStreaming(streamData);
        } catch (Exception e) {
            e.printStackTrace();
            if (sListener != null) {
                streamAVState.stateMsg = "startStreaming："+e.toString();
                sListener.onStateChanged(StreamState.EXCEPTION, streamAVState);
            }
        }
    }

    /**
     * Same catch-and-report pattern as startStreaming, with a stopStreaming prefix in stateMsg.
     */
    @Override
    public void stopStreaming() {
        try {
            lzStreamer.stopStreaming();
        } catch (Exception e) {
            e.printStackTrace();
            if (sListener != null) {
                streamAVState.stateMsg = "stopStreaming："+e.toString();
                sListener.onStateChanged(StreamState.EXCEPTION, streamAVState);
            }
        }
    }

    @Override
    public void changeEncoderSize(int width, int height) {
        if (lzStreamer != null) {
            lzStreamer.changeEncoderSize(width, height);
        }
    }

    @Override
    public void recoverEncoderSize() {
        if (lzStreamer != null) {
            lzStreamer.recoverEncoderSize();
        }
    }

    /**
     * Public but not declared in ILzStream, so callers need an LzStream reference to use it.
     */
    public boolean mute(boolean isMute) {
        return lzStreamer != null && lzStreamer.mute(isMute);
    }

    @Override
    public boolean isStarted() {
        return lzStreamer != null && lzStreamer.isStarted();
    }

    @Override
    public boolean isReady() {
        return lzStreamer != null && lzStreamer.isReady();
    }

    @Override
    public boolean mirror(boolean mirror) {
        return lzStreamer != null && lzStreamer.mirror(mirror);
    }

    @Override
    public boolean mirror(boolean mirror, int type) {
        if (lzStreamer != null) {
            lzStreamer.mirror(mirror, type);
        }
        return true;
    }

    @Override
    public void enableMixStream(boolean enable, int position) {
        if (lzStreamer != null) {
            lzStreamer.enableMixStream(enable, position);
        }
    }

    /**
     * Passes the audio buffer and its format details straight to the streamer; nothing is copied
     * or checked here.
     */
    @Override
    public void getMixAudioFrame(byte[] data, int audioSampleRate, int audioChannel, int audioFormat, int position, int size, long time, int length) {
        if (lzStreamer != null) {
            lzStreamer.getMixAudioFrame(data,audioSampleRate,audioChannel,audioFormat,position,size,time,length);
        }
    }

    @Override
    public void getMixAudioFrame(byte[] data) {
        if (lzStreamer != null) {
            lzStreamer.getMixAudioFrame(data);
        }
    }

    @Override
    public boolean isFrontCamera() {
        return lzStreamer != null && lzStreamer.isFrontCamera();
    }

    @Override
    public boolean turnLight(boolean turnOn) {
        return lzStreamer != null && lzStreamer.turnLight(turnOn);
    }

    @Override
    public void stopAudioRecord(boolean stop) {
        if (lzStreamer != null) {
            lzStreamer.stopAudioRecord(stop);
        }
    }

    @Override
    public void enableAutoBitrate(Boolean enable) {
        if (lzStreamer != null) {
            lzStreamer.enableAutoBitrate(enable);
        }
    }

    @Override
    public void enableBeautify(Boolean enable) {
        if (lzStreamer != null) {
            lzStreamer.enableBeautify(enable);
        }
    }

    @Override
    public boolean pushBlack(boolean isStart) {
        return lzStreamer != null && lzStreamer.pushBlack(isStart);
    }

    @Override
    public boolean switchCamera() {
        return lzStreamer != null && lzStreamer.switchCamera();
    }

    @Override
    public boolean switchFaceEffect(FilterConfig entity) {
        return lzStreamer != null && lzStreamer.switchFaceEffect(entity);
    }

    @Override
    public boolean switchFilterType(FilterConfig entity, boolean forceUpdate) {
        return lzStreamer != null && lzStreamer.switchFilterType(entity,forceUpdate);
    }

    /**
     * Reports TYPE_FILTER_CLOSE when no streamer exists, so callers see effects as off before
     * setup.
     */
    @Override
    public BeautyType getFilterType() {
        if (lzStreamer == null) {
            return BeautyType.TYPE_FILTER_CLOSE;
        }
        return lzStreamer.getFilterType();
    }


    /**
     * Creates the streamer from the source's streamer type and source type, initializes it with
     * streamData and the shared state object, then attaches sListener. Any failure, including a
     * null streamData, is rethrown as a RuntimeException whose message embeds the cause text;
     * streamData has already been replaced by then.
     */
    @Override
    public void initPreviewConfig(StreamSource streamData) throws RuntimeException {
        try {
            this.streamData = streamData;

            this.lzStreamer = LzStreamInit.getInstance().getIStreamFactory().createStreamer(
                    context,streamData.getStreamerType(),streamData.getSourceType());
            lzStreamer.initPreviewConfig(this.streamData, streamAVState);
            lzStreamer.setStreamListener(sListener);
        } catch (Exception e) {
            throw  new RuntimeException("initPreviewConfig fail:" + e.toString());
        }
    }

    /**
     * Re-attaching sListener here covers the case where the streamer was created before the
     * listener was set.
     */
    @Override
    public void setStreamListener(LzStreamListener streamListener) {
        this.streamListener = streamListener;
        if (lzStreamer != null) {
            lzStreamer.setStreamListener(sListener);
        }
    }

    /**
     * Releases the streamer first, then each helper, then the buffered logs. All steps share one
     * try, so an exception from one step stops the remaining steps and is reported as EXCEPTION.
     */
    @Override
    public void destroy() {
        try {
            if (lzStreamer != null) {
                lzStreamer.destroy();
            }
            if (preLoadManager != null) {
                preLoadManager.release();
            }
            if (reconnectManager != null) {
                reconnectManager.release();
            }
            if (weakNetManager != null) {
                weakNetManager.release();
            }
            if (streamPushApi != null) {
                streamPushApi.release();
            }
            if (sdkLogs != null) {
                sdkLogs.clear();
            }
        } catch (Exception e) {
            e.printStackTrace();
            if (sListener != null) {
                streamAVState.stateMsg = "destroy："+e.toString();
                sListener.onStateChanged(StreamState.EXCEPTION, streamAVState);
            }
        }
    }

    /**
     * Skipped when no streamer exists; a streamer failure is reported as EXCEPTION rather than
     * thrown, and resume below works the same way.
     */
    @Override
    public void pause() {
        try {
            if (lzStreamer != null) {
                lzStreamer.pause();
            }
        } catch (Exception e) {
            e.printStackTrace();
            if (sListener != null) {
                streamAVState.stateMsg = "pause："+e.toString();
                sListener.onStateChanged(StreamState.EXCEPTION, streamAVState);
            }
        }
    }

    @Override
    public void resume() {
        try {
            if (lzStreamer != null) {
                lzStreamer.resume();
            }
        } catch (Exception e) {
            e.printStackTrace();
            if (sListener != null) {
                streamAVState.stateMsg = "resume："+e.toString();
                sListener.onStateChanged(StreamState.EXCEPTION, streamAVState);
            }
        }
    }

    /**
     * Requires a non-null proxy and replaces all four helpers from it on each call; until then the
     * getters below return null and sListener skips weak-network and reconnect handling.
     */
    @Override
    public void streamProxy(LzStreamProxy streamProxy) throws RuntimeException {
        if (streamProxy == null) {
            throw new RuntimeException("Stream must setup LzStreamProxy");
        }
        preLoadManager = streamProxy.createPreLoadManager();
        reconnectManager = streamProxy.createReconnectManager();
        weakNetManager = streamProxy.createWeakNetManager();
        streamPushApi = streamProxy.createStreamPushApi();
    }


    @Override
    public boolean isBackground(){
        return lzStreamer!=null && lzStreamer.isBackground();
    }

    @Override
    public IPreLoadManager getPreLoadProxy() {
        return preLoadManager;
    }

    @Override
    public IReconnectManager getReconnectProxy() {
        return reconnectManager;
    }

    @Override
    public IWeakNetManager getWeakNetProxy() {
        return weakNetManager;
    }

    @Override
    public IStreamPushApi getStreamApiProxy() {
        return streamPushApi;
    }

    @Override
    public StreamSource getStreamSource() {
        return streamData;
    }

    @Override
    public int[] getProfile() {
        if (lzStreamer != null) {
            return lzStreamer.getProfile();
        }
        return null;
    }

    /**
     * Has no null check, so a call before initPreviewConfig ends in a caught exception that is
     * reported as EXCEPTION; stopPreview below behaves the same way.
     */
    @Override
    public void startPreview() {
        try {
            lzStreamer.startPreview();
        } catch (Exception e) {
            e.printStackTrace();
            if (sListener != null) {
                streamAVState.stateMsg = "startPreview："+e.toString();
                sListener.onStateChanged(StreamState.EXCEPTION, streamAVState);
            }
        }
    }

    @Override
    public void setLossRateCountTime(int timeS) {
        if (lzStreamer != null) {
            lzStreamer.setLossRateCountTime(timeS);
        }
    }

    @Override
    public void stopPreview() {
        try {
            lzStreamer.stopPreview();
        } catch (Exception e) {
            e.printStackTrace();
            if (sListener != null) {
                streamAVState.stateMsg = "stopPreview："+e.toString();
                sListener.onStateChanged(StreamState.EXCEPTION, streamAVState);
            }
        }
    }

    @Override
    public boolean background(boolean bg, LzStreamView streamView){
        return lzStreamer!=null && lzStreamer.background(bg, streamView);
    }
    @Override
    public boolean picMask(boolean bg){
        return lzStreamer!=null && lzStreamer.picMask(bg);
    }

    @Override
    public void setYYFilterParams(int index, int yyEffect) {
        if(lzStreamer!=null){
            lzStreamer.setYYFilterParams(index, yyEffect);
        }
    }

    @Override
    public boolean startPreviewWithPermCheck(Activity activity) {
        return true;
    }

    /**
     * Screen-capture permission data is forwarded unchanged; without a streamer the call does
     * nothing, as do the two capture-push methods below.
     */
    @Override
    public void onScreenCaptureResult(MediaProjectionManager mMediaProjectionManager, int requestCode, Intent intent) {
        if (lzStreamer != null) {
            lzStreamer.onScreenCaptureResult(mMediaProjectionManager,requestCode,intent);
        }
    }

    @Override
    public void startScreenCapturePush(MediaProjectionManager mMediaProjectionManager, int requestCode, Intent intent) {
        if (lzStreamer != null) {
            lzStreamer.startScreenCapturePush(mMediaProjectionManager,requestCode,intent);
        }
    }

    @Override
    public void stopScreenCapturePush() {
        if (lzStreamer != null) {
            lzStreamer.stopScreenCapturePush();
        }
    }

    /**
     * Both YUV overloads hand the caller's buffers directly to the streamer and do nothing before
     * a streamer exists.
     */
    @Override
    public void pushYUVFrame(byte[] data, byte[] dataU, byte[] dataV, int width, int height, int pixelStride, int pixelStrideU, int pixelStrideV, int rotateRadio){
        if(lzStreamer!=null){
            lzStreamer.pushYUVFrame(data, dataU, dataV, width, height, pixelStride, pixelStrideU, pixelStrideV, rotateRadio);
        }
    }
    @Override
    public void pushYUVFrame(byte[] data, int width, int height, int pixelStride, int rowPadding, float cropScaleWidth, float cropScaleHeight, float cropImageX, float cropImageY){
        if(lzStreamer!=null){
            lzStreamer.pushYUVFrame(data, width, height, pixelStride, rowPadding, cropScaleWidth, cropScaleHeight, cropImageX, cropImageY);
        }
    }
    @Override
    public void stopPushYUVFrame(){
        if(lzStreamer!=null){
            lzStreamer.stopPushYUVFrame();
        }
    }

    /**
     * 只转发重连成功或失败的状态
     */
    @Override
    public void result(StreamState type) {
        // Uses this class's shared streamAVState rather than any state from the reconnect manager.
        if (type == StreamState.RECONNECT_SUC || type == StreamState.RECONNECT_FAIL) {
            if (streamListener != null) {
                streamListener.onStateChanged(type, streamAVState);
            }
        }
    }

    /**
     * -1 signals that no streamer exists; otherwise the streamer's own return value is passed
     * through.
     */
    @Override
    public int sendSei(String msg) {
        if (lzStreamer != null) {
            return lzStreamer.sendSei(msg);
        }
        return -1;
    }

    /**
     * Attached to the streamer by initPreviewConfig and setStreamListener. Every callback reads
     * the current streamListener and helper fields, so it works with whatever has been set by the
     * time the event arrives.
     */
    private StreamListener sListener = new StreamListener() {
        // The parameter shadows the field, so this method acts on the object the streamer passes
        // in, not on this class's streamAVState.
        @Override
        public void notifyStreamAVStatus(final StreamAVOptions streamAVState) {
            if(streamListener!=null){
                streamListener.notifyStreamAVStatus(streamAVState);
            }
            //直播弱网状态处理
            if (weakNetManager != null) {
                // Runs even when no listener is set, and gives the weak-net manager whether
                // pushing has started along with the status.
                weakNetManager.disposeWeakNet(isStarted(),streamAVState,streamListener);                }

            //掉帧过多时提示CPU占用过高
            if (streamAVState != null && streamAVState.fpsDropTimes > 5 && streamListener != null) {
                // Fires from 6 drops upward (6 > 5 warns, 5 does not); the message is written into
                // the status object passed in, which the listener then receives as
                // WARNING_REMINDER.
                streamAVState.stateMsg = "您的设备CPU使用率过高，为保证直播画质，请清理后台应用";
                streamListener.onStateChanged(StreamState.WARNING_REMINDER, streamAVState);
            }
        }

        @Override
        public void onPacketLossRate(float lossRate) {
            if(streamListener!=null) {
                streamListener.onPacketLossRate(lossRate);
            }
        }

        @Override
        public void onStateChanged(StreamState state, final StreamAVOptions streamAVState) {

            // A WEAK_NETWORK_WARNING is withheld while the weak-net manager already reports a weak
            // network. Every other state reaches the listener, as does that warning when no
            // manager exists or the manager reports false.
            if(!(state == StreamState.WEAK_NETWORK_WARNING && weakNetManager!=null && weakNetManager.isWeakNet()) && streamListener!=null){
                streamListener.onStateChanged(state,streamAVState);
            }

            //断线重连处理
            if(state == StreamState.RECONNECT && reconnectManager != null){
                //推流尚未启动，无需断线重连处理
                if(streamPushApi==null || !streamPushApi.isApiStarted()){
                    return;
                }
                if(isStarted()){
                    // The light is switched off before reconnecting, but only when the streamer
                    // reports it has started.
                    turnLight(false);
                }
                // Passes this instance twice; because it implements IReconnectManager.Callback,
                // reconnect outcomes can come back through result().
                reconnectManager.reconnect(context,LzStream.this,LzStream.this);
            }

            // Logs are collected only when a log file path is configured. Nothing is collected
            // before initPreviewConfig has set streamData.
            if(streamData != null && !TextUtils.isEmpty(streamData.getLogFilePath()) && state == StreamState.SDK_LOG_COLLECT && streamAVState!=null){
              // The lock on this instance keeps adding, size checking, writing and clearing
              // together, so an entry added by a concurrent callback cannot slip in between the
              // write and the clear.
              synchronized (LzStream.this) {
                if(sdkLogs==null){
                    sdkLogs = Collections.synchronizedList(new ArrayList<String>());
                }

                sdkLogs.add(streamAVState.stateMsg);
                //要求立即写入，或非主线程下日志超过50条时写入文件
                if (streamAVState.writeNow
                        || (sdkLogs.size() > 50 && Looper.getMainLooper() != Looper.myLooper())) {
                    // For example, on a worker thread the 51st entry makes the size 51 > 50, so
                    // all 51 entries are written to the log path and the list is emptied; on the
                    // main thread the list keeps growing until an entry with writeNow arrives.
                    StreamUtil.writeData2File(streamData.getLogFilePath(), sdkLogs);
                    sdkLogs.clear();
                }
              }
            }
        }

        @Override
        public CustomVideoSource onTextureCustomProcess(CustomVideoSource videoSource) {
            if(streamListener != null){
                //原则上业务方应该只处理传入的纹理，生成新纹理并通过参数返回
                //SDK将转交backend，由backend对返回的纹理做下一步处理
                //若保留SDK的修改直接返回输入的参数即可
                return streamListener.onTextureCustomProcess(videoSource);
            }
            // With no listener the texture source passes through unchanged.
            return  videoSource;
        }

        // Both frame overloads forward only when a listener is set; otherwise the frame goes
        // nowhere.
        @Override
        public void onVideoFrame(byte[] data, int width, int height, int format) {
            if(streamListener!=null){
                streamListener.onVideoFrame(data,width,height,format);
            }
        }

        @Override
        public void onVideoFrame(int texture, int width, int height, float[] mtx) {
            if(streamListener!=null){
                streamListener.onVideoFrame(texture,width,height,mtx);
            }
        }
    };

}
