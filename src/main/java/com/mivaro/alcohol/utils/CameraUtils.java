package com.mivaro.alcohol.utils;

import android.hardware.Camera;

/**
 * Opens the back camera for the ID-card preview.
 */
public final class CameraUtils {

    private CameraUtils() {
    }

    /** The back camera, or null when there is none or it can't be opened. */
    public static Camera openBackCamera() {
        Camera.CameraInfo info = new Camera.CameraInfo();
        for (int i = 0; i < Camera.getNumberOfCameras(); i++) {
            Camera.getCameraInfo(i, info);
            if (info.facing == Camera.CameraInfo.CAMERA_FACING_BACK) {
                try {
                    return Camera.open(i);
                } catch (RuntimeException e) {
                    return null;
                }
            }
        }
        return null;
    }
}
