/*
 * Wraps one PPYStreamMagicImpl and forwards stream control calls to it. The impl exists only
 * between CreateStream and OnDestroy; outside that span each method does nothing, boolean queries
 * return false and numeric getters return 0. Status events pass through an internal listener to
 * whichever listener was set last, so setPPYStatusListener works before or after CreateStream.
 */
package com.zalnera.ppysdk;

import android.content.Context;

public class PPYStream {
    private PPYStreamMagicImpl magicImpl;
    private PPYStatusListener statusListener;

    /**
     * A second call while a stream exists is ignored and keeps the old context, config and view.
     * Call OnDestroy first to create the stream again with new settings.
     */
    public void CreateStream(Context context, PPYStreamerConfig config, PPYLiveView liveView) {
        if (null == magicImpl) {
            magicImpl = new PPYStreamMagicImpl(context, config, liveView);
            magicImpl.setStatusListener(new PPYStatusListener() {
                @Override
                public void onStateChanged(int state, Object object) {
                    // Reads the field when each event arrives, so replacing or clearing the
                    // listener takes effect for later events without rebuilding the stream.
                    if (null != statusListener) statusListener.onStateChanged(state, object);
                }
            });
        }
    }

    public void EnableAudio(boolean enableAudio) {
        if (null != magicImpl) {
            magicImpl.EnableAudio(enableAudio);
        }
    }

    public void EnableBeauty(boolean enableBeauty) {
        if (null != magicImpl) {
            magicImpl.EnableBeauty(enableBeauty);
        }
    }

    public void EnableFrontCameraMirror(boolean enableFrontCameraMirror) {
        if (null != magicImpl) {
            magicImpl.setBeautyEnabled(enableFrontCameraMirror);
        }
    }

    public boolean IsCameraOpen() {
        if (null != magicImpl) {
            return magicImpl.isCameraOpen();
        }
        return false;
    }

    public boolean IsStreaming() {
        if (null != magicImpl) {
            return magicImpl.IsStreaming();
        }
        return false;
    }

    public boolean IsSupportFlashlight() {
        if (null != magicImpl) {
            return magicImpl.IsSupportFlashlight();
        }
        return false;
    }

    public boolean IsSupportSwitchCamera() {
        if (null != magicImpl) {
            return magicImpl.IsSupportSwitchCamera();
        }
        return false;
    }

    public void OnDestroy() {
        if (null != magicImpl) {
            magicImpl.OnDestroy();
            // Clearing the reference lets CreateStream build a fresh impl, and later calls do
            // nothing instead of reaching the destroyed object.
            magicImpl = null;
        }
        return;
    }

    public void OnPause() {
        if (null != magicImpl) {
            magicImpl.OnPause();
        }
    }

    public void OnResume() {
        if (null != magicImpl) {
            magicImpl.OnResume();
        }
    }

    public void SetBeautyParam(float whiteningLevel, float dermabrasionLevel, float faceLiftLevel) {
        if (null != magicImpl) {
            magicImpl.setBeautyParams(whiteningLevel, dermabrasionLevel, faceLiftLevel);
        }
    }

    public void StartStream() {
        if (null != magicImpl) {
            magicImpl.StartStream();
        }
        return;
    }

    public void StopStream() {
        if (null != magicImpl) {
            magicImpl.StopStream();
        }
        return;
    }

    public void SwitchCamera() {
        if (null != magicImpl) {
            magicImpl.SwitchCamera();
        }
    }

    /**
     * Zero here can mean no stream object exists, not only a zero bitrate from the impl.
     */
    public int getAudioBitrate() {
        if (null != magicImpl) {
            return magicImpl.getAudioBitrate();
        }
        return 0;
    }

    public int getVideoBitrate() {
        if (null != magicImpl) {
            return magicImpl.getVideoBitrate();
        }
        return 0;
    }

    public int getVideoFrameRate() {
        if (null != magicImpl) {
            return magicImpl.getVideoFrameRate();
        }
        return 0;
    }

    public int getVideoHeight() {
        if (null != magicImpl) {
            return magicImpl.getVideoHeight();
        }
        return 0;
    }

    public int getVideoWdith() {
        if (null != magicImpl) {
            return magicImpl.getVideoWdith();
        }
        return 0;
    }


    /**
     * 设置闪光灯状态，true——打开闪光灯，false——关闭
     */
    public void setFlashLightState(boolean isOpen) {
        if (null != magicImpl) {
            magicImpl.setFlashLightState(isOpen);
        }
    }

    public void setPPYStatusListener(PPYStatusListener statusListener) {
        this.statusListener = statusListener;
    }

    public void setPublishUrl(String url) {

        // A URL passed before CreateStream is not stored anywhere, so it must be set after the
        // stream is created.
        if (null != magicImpl) {
            magicImpl.setPublishUrl(url);
        }
    }
}
