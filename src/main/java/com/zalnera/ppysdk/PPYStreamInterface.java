package com.zalnera.ppysdk;

/**
 * What PPYStream asks of its streamer: camera, beauty, flash, publishing and its figures.
 */
public interface PPYStreamInterface {
    void EnableAudio(boolean enable);

    void EnableBeauty(boolean enable);

    boolean IsStreaming();

    boolean IsSupportFlashlight();

    boolean IsSupportSwitchCamera();

    void OnDestroy();

    void OnPause();

    void OnResume();

    void StartStream();

    void StopStream();

    void SwitchCamera();

    int getAudioBitrate();

    int getVideoBitrate();

    int getVideoFrameRate();

    int getVideoHeight();

    int getVideoWdith();

    boolean isCameraOpen();

    void setFlashLightState(boolean on);
}
