/*
 * Wraps one LzStream, built in the constructor, and an optional ILinkMic, and delegates preview,
 * streaming, filters, face effects, screen capture, raw frame input and live-API calls to them.
 * When the context is an Activity, preview starts right away through the permission-checking path.
 * Link-mic calls reach linkMic only after initLinkMic has created it; before that they are
 * skipped, isLinking reports false and getLinkMic returns null. The last mute request is kept
 * locally so that the listener installed by setStreamListener can apply it again after a
 * reconnect. While linking, mute goes to the link-mic audio instead of the stream.
 */
package com.mivaro.live.pusher.camera_pusher;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.media.projection.MediaProjectionManager;
import android.text.TextUtils;

import com.selterel.streamproxy.LzStreamInit;
import com.selterel.streamproxy.config.BeautyType;
import com.selterel.streamproxy.config.FilterConfig;
import com.selterel.streamproxy.config.StagesConfig;
import com.selterel.streamproxy.config.StreamState;
import com.selterel.streamproxy.data.CustomVideoSource;
import com.selterel.streamproxy.data.StreamAVOptions;
import com.selterel.streamproxy.data.StreamSource;
import com.selterel.streamproxy.linkmic.ILinkMic;
import com.selterel.streamproxy.linkmic.LinkMicCallback;
import com.selterel.streamproxy.linkmic.LinkMicLayout;
import com.selterel.streamproxy.linkmic.LinkMicProfile;
import com.selterel.streamproxy.stream.ComStreamListener;
import com.selterel.streamproxy.stream.LzStream;
import com.selterel.streamproxy.stream.LzStreamListener;
import com.selterel.streamproxy.stream.LzStreamProxy;
import com.selterel.streamproxy.widget.LzStreamView;
import com.mivaro.live.pusher.entity.LiveApiEntity;

import java.util.List;

public class CameraPusher implements ICameraPusher {
    private Context context;
    private LzStream lzStream;
    private ILinkMic linkMic;
    /**
     * Last value passed to mute; the stream listener reads it back to restore mute after a
     * successful reconnect.
     */
    private boolean isMute;
    private boolean isLight;
    private boolean isMirror;
    private boolean isBlack;
    private BeautyType filterType;
    private StagesConfig stagesConfig;

    /**
     * The flags are set before the LzStream is built. For an Activity context, preview starts at
     * once and the boolean result of the permission check is discarded. A caller with any other
     * context starts preview itself through startPreview or startPreviewWithPermCheck.
     */
    public CameraPusher(Context context) {
        this.isMute = false;
        this.isLight = false;
        this.isMirror = false;
        this.isBlack = false;
        this.filterType = BeautyType.TYPE_FILTER_CLOSE;
        this.stagesConfig = null;
        this.context = context;
        lzStream = new LzStream(context);
        if (context instanceof Activity) {
            startPreviewWithPermCheck((Activity) context);
        }

    }

    @Override
    public void addFilter(String resPath) {
        if (lzStream != null) {
            lzStream.addFilter(resPath);
        }
    }

    @Override
    public void addLinkUsers(List<LinkMicProfile.User> users) {
        if (linkMic != null) {
            linkMic.addChannelUsers(users);
        }
    }

    /**
     * Unlike most wrappers here, this has no null guard, and its result comes straight from
     * lzStream.
     */
    @Override
    public boolean background(boolean bBackground, LzStreamView streamView) {
        return lzStream.background(bBackground, streamView);
    }

    @Override
    public void changeEncoderSize(int width,int height){
        if(lzStream != null){
            lzStream.changeEncoderSize(width,height);
        }
    }

    /**
     * The link-mic is released before the stream. linkMic keeps its reference afterwards, unlike
     * releaseLinkMic, so getLinkMic still returns the released object.
     */
    @Override
    public void destroy() {
        if (linkMic != null) {
            linkMic.release();
        }
        lzStream.destroy();
    }

    @Override
    public void enableAutoBitrate(Boolean enable) {
        if(lzStream != null){
            lzStream.enableAutoBitrate(enable);
        }
    }

    @Override
    public void enableBeautify(Boolean beautify){
        if(lzStream!=null){
            lzStream.enableBeautify(beautify);
        }
    }

    @Override
    public void enableMixStream(boolean enable, int streamId) {
        if (lzStream != null) {
            lzStream.enableMixStream(enable, streamId);
        }
    }

    /**
     * Reads the stream's current filter type rather than the local filterType field.
     */
    @Override
    public BeautyType getCameraFilter() {
        return lzStream.getFilterType();
    }

    /**
     * Returns null, not an empty list, when there is no stream.
     */
    @Override
    public List<String> getFilterResourcePath(String filterName) {
        if (lzStream != null) {
            return lzStream.getFilterResourcePath(filterName);
        }

        return null;
    }

    @Override
    public ILinkMic getLinkMic() {
        return linkMic;
    }


    @Override
    public void getMixAudioFrame(byte[] audioData) {
        if (lzStream != null)
            lzStream.getMixAudioFrame(audioData);
    }

    /**
     * The factory is asked only while linkMic is null, so ctx and layout matter only on the first
     * call or after releaseLinkMic. The callback is replaced on every call, provided creation
     * succeeded.
     */
    @Override
    public void initLinkMic(Context ctx, LinkMicLayout layout, LinkMicCallback callback) {
        if (linkMic == null) {
            linkMic = LzStreamInit.getInstance().getIStreamFactory().createLinkMic(ctx, layout);
        }
        if (linkMic != null)
            linkMic.setLinkMicListener(callback);
    }

    /**
     * Not declared in ICameraPusher. Call it after initLinkMic, because with no linkMic the appId
     * is dropped silently.
     */
    public void initLinkMicEngine(String appId) {
        if (linkMic == null) {
            return;
        }
        linkMic.initEngine(appId);
    }

    @Override
    public void initPreviewConfig(StreamSource config) {
        lzStream.initPreviewConfig(config);
    }

    @Override
    public boolean isApiStarted() {
        // Reports false both when there is no stream and when the stream has no API proxy, so
        // neither case can be told apart from "not started".
        return lzStream != null && lzStream.getStreamApiProxy() != null && lzStream.getStreamApiProxy().isApiStarted();
    }

    @Override
    public boolean isFilterOpen() {
        // Checks lzStream.getFilterType(), not the local filterType field. True only when it
        // is neither CLOSE nor NONE.
        return lzStream != null && !lzStream.getFilterType().equals(BeautyType.TYPE_FILTER_CLOSE) && !lzStream.getFilterType().equals(BeautyType.TYPE_FILTER_NONE);
    }

    @Override
    public boolean isFrontCamera() {
        return lzStream.isFrontCamera();
    }

    @Override
    public boolean isHardCodec() {
        return lzStream != null && lzStream.getStreamSource() != null && lzStream.getStreamSource().isHardCodec();
    }

    @Override
    public boolean isLinking() {
        return linkMic == null ? false : linkMic.isLinking();
    }

    @Override
    public boolean isRecordStarted() {
        return lzStream.isStarted();
    }

    @Override
    public boolean mirror(boolean isMirror) {
        this.isMirror = isMirror;
        return lzStream.mirror(isMirror);
    }

    /**
     * The requested state is stored even while linking. In that case only the link-mic audio is
     * muted and true is returned without touching lzStream's own mute.
     */
    @Override
    public boolean mute(boolean bMute) {
        this.isMute = bMute;
        if (isLinking()) {
            linkMic.muteAudio(bMute);
            return true;
        }
        return lzStream.mute(bMute);
    }

    @Override
    public void sendStreamStatusLog(int status, StreamAVOptions options) {

    }

    /**
     * Installs a new wrapper on lzStream each time it is called. A null listener only turns off
     * event forwarding; mute restore after reconnect and the link-mic texture hand-off still run.
     */
    @Override
    public void setStreamListener(final ComStreamListener listener) {
        lzStream.setStreamListener(new LzStreamListener() {
            @Override
            public void onStateChanged(StreamState state, StreamAVOptions streamAVOptions) {
                if (listener != null) {
                    listener.onStateChanged(state, streamAVOptions);
                }
                // The stored isMute is sent again after the outer listener has seen the state
                // change, and it follows the same linking route as a direct mute call.
                if (state == StreamState.RECONNECT_SUC) {
                    mute(isMute);
                }
            }

            @Override
            public void notifyStreamAVStatus(StreamAVOptions streamAVOptions) {
                if (listener != null) {
                    listener.notifyStreamAVStatus(streamAVOptions);
                }
            }

            @Override
            public void onPacketLossRate(float lossRate) {
                if (listener != null) {
                    listener.onPacketLossRate(lossRate);
                }
            }

            @Override
            public void onVideoFrame(byte[] bytes, int width, int height, int videoFormat) {
                if (listener != null) {
                    listener.onVideoFrame(bytes, width, height, videoFormat);
                }
            }

            @Override
            public void onVideoFrame(int textureId, int width, int height, float[] matrix) {
                if (listener != null) {
                    listener.onVideoFrame(textureId, width, height, matrix);
                }
            }

            // Each texture frame is handed to linkMic when one exists. The same videoSource object
            // is always returned, whatever linkMic does with it.
            @Override
            public CustomVideoSource onTextureCustomProcess(CustomVideoSource videoSource) {
                if (linkMic != null) {
                    linkMic.onTextureCustomProcess(videoSource);
                }
                return videoSource;
            }
        });
    }

    @Override
    public void setYYFilterParams(int faceType, int level) {
        if (lzStream != null) {
            lzStream.setYYFilterParams(faceType, level);
        }
    }

    /**
     * The call is skipped silently when there is no stream or no API proxy; isApiStarted then
     * keeps reporting false.
     */
    @Override
    public void startLiveApi(LiveApiEntity liveApiContent, Object apiResponse) {
        if (lzStream != null && lzStream.getStreamApiProxy() != null) {
            lzStream.getStreamApiProxy().startApi(liveApiContent, apiResponse);
        }
    }

    @Override
    public void startPreview() {
        lzStream.startPreview();
    }

    @Override
    public boolean startPreviewWithPermCheck(Activity activity) {
        return lzStream.startPreviewWithPermCheck(activity);
    }

    @Override
    public void startStreaming(String playUrl) {
        lzStream.startStreaming(playUrl);
    }

    @Override
    public void stopAudioRecord(boolean releaseAudio) {
        if (lzStream != null) {
            lzStream.stopAudioRecord(releaseAudio);
        }
    }

    /**
     * Like startLiveApi, this does nothing without a stream and an API proxy.
     */
    @Override
    public void stopLiveApi(int flag, LiveApiEntity liveApiContent, Object apiResponse) {
        if (lzStream != null && lzStream.getStreamApiProxy() != null) {
            lzStream.getStreamApiProxy().stopApi(flag, liveApiContent, apiResponse);
        }
    }

    @Override
    public void stopPreview() {
        lzStream.stopPreview();
    }

    @Override
    public void stopStreaming() {
        lzStream.stopStreaming();
    }

    @Override
    public void streamProxy(LzStreamProxy lzStreamProxy) {
        lzStream.streamProxy(lzStreamProxy);
    }

    @Override
    public boolean switchCamera() {
        return lzStream.switchCamera();
    }

    @Override
    public boolean switchFaceEffect(FilterConfig config) {
        if (lzStream == null) {
            return false;
        }
        return lzStream.switchFaceEffect(config);
    }

    @Override
    public boolean switchFilterType(FilterConfig config, boolean isApply) {
        if (lzStream == null) {
            return false;
        }
        return lzStream.switchFilterType(config, isApply);
    }


    /**
     * Joining passes microInfo through as it is. Leaving dereferences microInfo, so it must be
     * non-null, and the leave is skipped when its channel name is null or empty.
     */
    @Override
    public void switchLinkMic(boolean isJoin, LinkMicProfile microInfo) {
        if (linkMic == null) {
            return;
        }
        if (isJoin) {
            linkMic.joinChannel(microInfo);
        } else {
            if (!TextUtils.isEmpty(microInfo.getChannelName())) {
                linkMic.leaveChannel(microInfo.getChannelName());
            }
        }
    }

    /**
     * Turning the light on with the front camera is refused before isLight changes. For example,
     * with the front camera turnLight(true) returns false and leaves isLight as it was, while
     * turnLight(false) still reaches lzStream.
     */
    @Override
    public boolean turnLight(boolean isLight) {
        if (lzStream.isFrontCamera() && isLight) {
            return false;
        }
        this.isLight = isLight;
        return lzStream.turnLight(isLight);
    }

    @Override
    public void updateF2BParam(int f2b, float value) {
        if (lzStream != null) {
            lzStream.updateF2BParam(f2b, value);
        }
    }

    @Override
    public boolean updateImage(String name, Bitmap image, int... position) {
        return lzStream.updateImage(name, image, position);
    }

    @Override
    public boolean picMask(boolean isPic) {
        return lzStream.picMask(isPic);
    }

    @Override
    public void removeFilter() {
        if (lzStream != null) {
            lzStream.removeFilter();
        }
    }

    @Override
    public void removeLinkUsers(String... userStr) {
        if (linkMic != null) {
            linkMic.removeChannelUsers(userStr);
        }
    }

    @Override
    public void resume() {
        lzStream.resume();
    }

    @Override
    public void pause() {
        lzStream.pause();
    }

    /**
     * A result of -1 means no stream exists; any other value comes from lzStream.sendSei.
     */
    @Override
    public int sendSei(String message) {
        if (lzStream != null) {
            return lzStream.sendSei(message);
        }
        return -1;
    }

    @Override
    public void setLossRateCountTime(int time) {
        if (lzStream != null) {
            lzStream.setLossRateCountTime(time);
        }
    }

    /**
     * Clearing the reference lets a later initLinkMic create a new link-mic. It also makes
     * isLinking report false and makes the link-mic guards skip their calls.
     */
    @Override
    public void releaseLinkMic() {
        if (linkMic != null) {
            linkMic.release();
            linkMic = null;
        }
    }

    @Override
    public void startScreenCapturePush(MediaProjectionManager mediaProjectionManager, int resultCode, Intent data) {
        if(lzStream!=null){
            lzStream.startScreenCapturePush(mediaProjectionManager,resultCode,data);
        }
    }

    @Override
    public void stopScreenCapturePush() {
        if(lzStream!=null){
            lzStream.stopScreenCapturePush();
        }
    }

    @Override
    public void recoverEncoderSize() {
        if(lzStream!=null){
            lzStream.recoverEncoderSize();
        }
    }

    /**
     * Returns true whether or not a stream exists, discarding whatever lzStream.mirror reports.
     * Unlike mirror(boolean), it leaves isMirror unchanged.
     */
    @Override
    public boolean mirror(boolean mirror, int mode) {
        if(lzStream!=null){
            lzStream.mirror(mirror,mode);
        }
        return true;
    }

    @Override
    public boolean pushBlack(boolean isBlack) {
        this.isBlack = isBlack;
        return lzStream.pushBlack(isBlack);
    }

    @Override
    public void pushYUVFrame(byte[] data, int width, int height, int rotation, int format, float cenX, float cenY, float ratioX, float ratioY) {
        if(lzStream!=null){
            lzStream.pushYUVFrame(data,width,height,rotation,format,cenX,cenY,ratioX,ratioY);
        }
    }

    @Override
    public void stopPushYUVFrame() {
        if(lzStream!=null){
            lzStream.stopPushYUVFrame();
        }
    }

    @Override
    public void getMixAudioFrame(byte[] audioData, int bandNum, int offset, int audioType, int sampleRate, int chanelNum,
                                 long pts, int timegap) {
        if(lzStream!=null){
            lzStream.getMixAudioFrame(audioData,bandNum,offset,audioType,sampleRate,chanelNum,pts,timegap);
        }
    }

    @Override
    public void onScreenCaptureResult(MediaProjectionManager mediaProjectionManager, int resultCode, Intent mediaIntent) {
        if(lzStream != null){
            lzStream.onScreenCaptureResult(mediaProjectionManager,resultCode,mediaIntent);
        }
    }

    @Override
    public void pushYUVFrame(byte[] y, byte[] u, byte[] v, int width, int height, int yStride, int uStride, int vStride, int yuvFormat) {
        if(lzStream != null){
            lzStream.pushYUVFrame(y,u,v,width,height,yStride,uStride,vStride,yuvFormat);
        }
    }
}
