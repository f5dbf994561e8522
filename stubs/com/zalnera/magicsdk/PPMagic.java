package com.zalnera.magicsdk;

import android.view.View;

/**
 * Stand-in for the native camera and beauty engine (a device that can't be had here): it keeps
 * the requested video size and settings and delivers no frames.
 */
public class PPMagic {
    private int videoWidth;
    private int videoHeight;
    private boolean frontCamera;

    public void init(View previewView, boolean frontCamera, boolean mirror, boolean landscape, int width, int height) {
        this.frontCamera = frontCamera;
        this.videoWidth = width;
        this.videoHeight = height;
    }

    public void setOutputListener(PPMagicOutputListener listener) {
    }

    public int getVideoWidth() {
        return videoWidth;
    }

    public int getVideoHeight() {
        return videoHeight;
    }

    public void switchCamera() {
        frontCamera = !frontCamera;
    }

    /** Flash exists only on the back camera. */
    public boolean isSupportFlashlight() {
        return !frontCamera;
    }

    public void setFlashLightState(boolean on) {
    }

    public void enableBeauty(boolean enable) {
    }

    public void setBeautyEnabled(boolean enable) {
    }

    public void setBeautyParams(float sharpen, float smoothen, float whitening) {
    }

    public void onPause() {
    }

    public void onResume() {
    }

    public void onDestroy() {
    }
}
