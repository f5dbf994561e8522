/*
 * Holds capture and encoding settings for the streamer. The constructor fills two tables keyed by
 * resolution, with a default video bitrate and a target frame size for each of four resolutions,
 * and then selects 480P. Selecting a resolution copies both its bitrate and its target size into
 * the current settings, so a custom bitrate must be set after the resolution to survive. The
 * remaining fields are plain values behind getters and setters.
 */
package com.zalnera.ppysdk;

import java.util.HashMap;
import java.util.Map;

public class PPYStreamerConfig {

    private int sampleRateHz = 44100;//default audio sample in Hz
    private int frameRate = 25;//default framerate
    /**
     * Zero only until the constructor's setVideoResolution call replaces it with 600, the 480P
     * default.
     */
    private int videoBitrate = 0;//default bit rate
    private int audioBitrate = 32;
    private int maxKeyFrameInterval = 2000;//max key frame interval in ms
    private VIDEO_RESOLUTION_TYPE videoResolution;//default video resolution
    /**
     * Null until a resolution is chosen. PPYStreamMagicImpl's constructor reads its width and
     * height, so it must be set by then.
     */
    private VideoSize videoTargetSize = null;//default video target resolution
    private boolean defaultFront = true;//set camera, front or back
    private boolean defaultLandscape = false;//publish video landscape
    private boolean defaultFlashlightOpen = false;//start publish with flashlight open
    private boolean mute = false;//start publish with mute
    private boolean enableVideo = true;//whether to publish video


    /**
     * Only four resolutions get entries. For any other, get returns null, and unboxing it in
     * getDefaultVideoBitrate or setVideoResolution throws NullPointerException.
     */
    private Map<VIDEO_RESOLUTION_TYPE, Integer> defaultVideoBitrates = new HashMap<VIDEO_RESOLUTION_TYPE, Integer>();//default video bitrate for different resolution

    private Map<VIDEO_RESOLUTION_TYPE, VideoSize> videoTargetSizes = new HashMap<VIDEO_RESOLUTION_TYPE, VideoSize>();//video target size for different resolution
    private ENCODE_TYPE encodeMethod = ENCODE_TYPE.SOFTWARE;//default encode type



    public PPYStreamerConfig(){

        defaultVideoBitrates.put(VIDEO_RESOLUTION_TYPE.VIDEO_RESOLUTION_360P, 400);
        defaultVideoBitrates.put(VIDEO_RESOLUTION_TYPE.VIDEO_RESOLUTION_480P, 600);
        defaultVideoBitrates.put(VIDEO_RESOLUTION_TYPE.VIDEO_RESOLUTION_540P, 800);
        defaultVideoBitrates.put(VIDEO_RESOLUTION_TYPE.VIDEO_RESOLUTION_720P, 1000);

        // Each target size pairs the short side with the long side, e.g. 540P maps to 540 and 960.
        videoTargetSizes.put(VIDEO_RESOLUTION_TYPE.VIDEO_RESOLUTION_360P, new VideoSize(360,480));
        videoTargetSizes.put(VIDEO_RESOLUTION_TYPE.VIDEO_RESOLUTION_480P, new VideoSize(480, 640));
        videoTargetSizes.put(VIDEO_RESOLUTION_TYPE.VIDEO_RESOLUTION_540P, new VideoSize(540, 960));
        videoTargetSizes.put(VIDEO_RESOLUTION_TYPE.VIDEO_RESOLUTION_720P, new VideoSize(720, 1280));

        // Selecting 480P here sets videoBitrate to 600 and the target size to 480 and 640. The
        // next two calls repeat the field defaults.
        setVideoResolution(VIDEO_RESOLUTION_TYPE.VIDEO_RESOLUTION_480P);
        setMaxKeyFrameInterval(2000);
        setEnableVideo(true);
    }

    public int getAudioBitrate() {
        return audioBitrate;
    }

    public int getDefaultVideoBitrate(){
        // Reads the table for the current resolution, so it returns the table value even after
        // setVideoBitrate has changed the current bitrate.
        return defaultVideoBitrates.get(videoResolution);
    }

    public ENCODE_TYPE getEncodeMethod() {
        return encodeMethod;
    }

    public int getFrameRate() {
        return frameRate;
    }

    public int getMaxKeyFrameInterval() {
        return maxKeyFrameInterval;
    }

    public int getSampleAudioRateInHz() {
        return sampleRateHz;
    }

    public int getVideoBitrate() {
        return videoBitrate;
    }

    public VIDEO_RESOLUTION_TYPE getVideoResolution() {
        return videoResolution;
    }

    public VideoSize getVideoTargetSize() {
        return videoTargetSize;
    }

    public boolean isDefaultFlashlightOpen() {
        return defaultFlashlightOpen;
    }

    public boolean isDefaultFront() {
        return defaultFront;
    }

    public boolean isDefaultLandscape() {
        return defaultLandscape;
    }

    public boolean isEnableVideo() {
        return enableVideo;
    }

    public boolean isMute() {
        return mute;
    }

    public void setAudioBitrate(int audioBitrate) {
        this.audioBitrate = audioBitrate;
    }

    public void setDefaultFlashlightOpen(boolean defaultFlashlightOpen) {
        this.defaultFlashlightOpen = defaultFlashlightOpen;
    }

    public void setDefaultFront(boolean defaultFront) {
        this.defaultFront = defaultFront;
    }

    public void setDefaultLandscape(boolean defaultLandscape) {
        this.defaultLandscape = defaultLandscape;
    }

    public void setEnableVideo(boolean enableVideo) {
        this.enableVideo = enableVideo;
    }

    public void setEncodeMethod(ENCODE_TYPE encodeMethod) {
        this.encodeMethod = encodeMethod;
    }

    public void setFrameRate(int frameRate) {
        this.frameRate = frameRate;
    }

    public void setMaxKeyFrameInterval(int maxKeyFrameInterval) {
        this.maxKeyFrameInterval = maxKeyFrameInterval;
    }

    public void setMute(boolean mute) {
        this.mute = mute;
    }

    public void setSampleAudioRateInHz(int sampleRate) {
        this.sampleRateHz = sampleRate;
    }

    public void setVideoBitrate(int videoBitrate) {
        this.videoBitrate = videoBitrate;
    }

    public void setVideoResolution(VIDEO_RESOLUTION_TYPE videoResolution) {
        this.videoResolution = videoResolution;
        // Overwrites any earlier setVideoBitrate value, e.g. choosing 720P after setting 1500
        // leaves 1000. Call setVideoBitrate afterwards to keep a custom rate.
        this.videoBitrate = defaultVideoBitrates.get(videoResolution);
        this.videoTargetSize = videoTargetSizes.get(videoResolution);
    }
}
