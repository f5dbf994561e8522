/*
 * Static helpers around the legacy android.hardware.Camera API and MediaRecorder. They check
 * whether a camera can really be opened, test microphone recording with a throwaway AMR file, pick
 * the back camera, choose a video size, rotate the preview to match the display, and set the focus
 * mode and JPEG thumbnail quality. The helpers keep no state of their own. Callers pass in a
 * Context, an Activity or a camera they already opened. The camera stays with the caller
 * everywhere except hasCamera, which opens and releases its own. Several helpers catch errors and
 * turn them into false, null or a log entry.
 */
package com.mivaro.yuntai.chat.wxlikevideo;

import android.app.Activity;
import android.content.Context;
import android.content.pm.PackageManager;
import android.hardware.Camera;
import android.media.MediaRecorder;
import android.os.Build;
import android.os.Message;
import android.os.SystemClock;
import android.util.Log;
import android.view.Surface;

import com.mivaro.yuntai.chat.config.Paths;
import com.mivaro.yuntai.chat.utils.YunTaiLog;

import java.io.File;
import java.util.List;

/**
 * A helper class that provide some helpers for handling camera.
 */
public class CameraHelper {
    /**
     * Having the camera feature is not enough: the default camera is also opened and released at
     * once. If the camera is in use, blocked or missing, Camera.open throws, or returns null so
     * that release throws, and the result is false.
     */
    public static boolean hasCamera(Context context) {
        if (context.getPackageManager().hasSystemFeature(
                PackageManager.FEATURE_CAMERA)) {
            try {
                Camera camera = Camera.open();
                camera.release();
                return true;
            } catch (Exception e) {
                return false;
            }
        }
        return false;
    }

    /**
     * Tests microphone access by actually starting a mono 8 kHz AMR-NB recording into a new voice
     * file and reading the amplitude once. It then releases the recorder and deletes the file. A
     * failed setup or start shows up as an exception when the amplitude is read, and that returns
     * false.
     */
    public static boolean checkRecordPermission() {
        YunTaiLog.logWarning("CameraHelper", "checkVoicePermission");
        File videoFile = null;
        MediaRecorder mMediaRecorder = null;
        try {
            mMediaRecorder = new MediaRecorder();
            mMediaRecorder
                    .setAudioSource(MediaRecorder.AudioSource.MIC);
            mMediaRecorder
                    .setOutputFormat(MediaRecorder.OutputFormat.AMR_NB);
            mMediaRecorder.setAudioEncoder(MediaRecorder.AudioEncoder.AMR_NB);
            mMediaRecorder.setAudioChannels(1);
            mMediaRecorder.setAudioSamplingRate(8000);
            mMediaRecorder
                    .setAudioEncodingBitRate(64);
            // The probe file is named and placed by Paths like a voice note, and the blocks below
            // delete it again.
            String fileName = Paths.createVoiceFileName("");
            String voiceFilePath = Paths.getVoiceFilePath(fileName);
            YunTaiLog.logWarning("CameraHelper", "checkVoicePermission voiceFilePath = " + voiceFilePath);
            videoFile = new File(voiceFilePath);
            mMediaRecorder.setOutputFile(videoFile.getAbsolutePath());
            mMediaRecorder.prepare();
            mMediaRecorder.start();
        } catch (Exception e) {
            e.printStackTrace();
            // Cleanup after a failed setup: stop can itself throw on a recorder that never
            // started, and any such error is swallowed. When stop and release succeed, the partial
            // file is deleted too.
            if (mMediaRecorder != null) {
                try {
                    mMediaRecorder.stop();
                    mMediaRecorder.release();
                    mMediaRecorder = null;
                    if (videoFile != null && videoFile.exists() && !videoFile.isDirectory()) {
                        YunTaiLog.logError("CameraHelper", "checkVoicePermission file delete ");
                        videoFile.delete();
                    }
                } catch (Exception e1) {

                }
            }
            YunTaiLog.logWarning("CameraHelper", "checkVoicePermission start recorder exception  ");
        }

        // With no recorder the amplitude read below fails and the check returns false.
        int angle = 0;
        try {
            Message amsg = new Message();
            // getMaxAmplitude gives the peak since the last call, scaled here to 0..10 against the
            // 16-bit maximum 32767; e.g. 16384 gives 16384*10/32767 = 5.
            int ratio = mMediaRecorder.getMaxAmplitude();
            amsg.what = ratio * 10 / 32767;
            SystemClock.sleep(100);
            angle = amsg.arg1;
            YunTaiLog.logError("CameraHelper",
                    "startRecording countTime:" + amsg.arg1);
        } catch (Exception e) {
            YunTaiLog.logError("CameraHelper",
                    "startRecording exception:" + e.toString());
            return false;
        } finally {
            // The finally block runs on both the success path and the false path, so the recorder
            // is released and the probe file removed whichever way the read ended.
            if (mMediaRecorder != null) {
                try {
                    mMediaRecorder.release();
                    mMediaRecorder = null;
                    if (videoFile != null && videoFile.exists() && !videoFile.isDirectory()) {
                        YunTaiLog.logWarning("CameraHelper", "checkVoicePermission file delete ");
                        videoFile.delete();
                    }
                } catch (Exception e1) {

                }
            }
        }
        if (angle == -1) {
            return false;
        }
        return true;
    }

    public static int getCameraCount() {
        return Camera.getNumberOfCameras();
    }

    /**
     * Returns null instead of throwing when the id is invalid, for example -1 from
     * findBackCameraId, or when the camera cannot be opened. Callers must check for null.
     */
    public static Camera openCamera(int id) {
        Camera camera = null;
        try {
            camera = Camera.open(id);
        } catch (Exception e) {
            Log.e("CameraHelper", "open camera failed: " + e.getMessage());
        }
        return camera;
    }

    /**
     * Scans every camera id and keeps the last back-facing one, so with several back cameras the
     * highest id wins; -1 means none was found.
     */
    public static int findBackCameraId() {
        int result = -1;

        int count = getCameraCount();
        Camera.CameraInfo cameraInfo = new Camera.CameraInfo();
        for (int i = 0; i < count; i++) {
            Camera.getCameraInfo(i, cameraInfo);
            if (cameraInfo.facing == Camera.CameraInfo.CAMERA_FACING_BACK) {
                result = i;
            }
        }

        return result;
    }

    /**
     * @return the video size as {width, height}: 640*480 if the camera
     *         supports it, otherwise 320*240.
     */
    public static int[] getVideoSize(Camera camera) {
        int[] videoSize = new int[]{320, 240};
        // getSupportedVideoSizes exists from API 11. A null camera, a null size list or an older
        // device keeps the 320*240 default.
        if (Build.VERSION.SDK_INT >= 11 && camera != null && camera.getParameters() != null) {
            List<Camera.Size> videoSizes = camera.getParameters()
                    .getSupportedVideoSizes();
            if (videoSizes != null) {
                for (Camera.Size size : videoSizes) {
                    if (size.width == 640 && size.height == 480) {
                        videoSize[0] = 640;
                        videoSize[1] = 480;
                        break;
                    }
                }
            }
        }
        return videoSize;
    }

    /**
     * Combines the camera sensor orientation with the display rotation in degrees, applies the
     * result to the camera and returns it. Front cameras are mirrored, so their sum is inverted:
     * sensor 270 with the display at 90 gives (270+90)%360 = 0, then (360-0)%360 = 0. Back cameras
     * subtract instead: sensor 90 with the display at 0 gives (90-0+360)%360 = 90.
     */
    public static int setCameraDisplayOrientation(Activity act, int cameraId,
                                                  android.hardware.Camera camera) {
        android.hardware.Camera.CameraInfo info = new android.hardware.Camera.CameraInfo();
        android.hardware.Camera.getCameraInfo(cameraId, info);
        int rotation = act.getWindowManager().getDefaultDisplay().getRotation();
        int degrees = 0;
        switch (rotation) {
            case Surface.ROTATION_0:
                degrees = 0;
                break;
            case Surface.ROTATION_90:
                degrees = 90;
                break;
            case Surface.ROTATION_180:
                degrees = 180;
                break;
            case Surface.ROTATION_270:
                degrees = 270;
                break;
        }
        int result = 0;
        if (info.facing == android.hardware.Camera.CameraInfo.CAMERA_FACING_FRONT) {
            result = (info.orientation + degrees) % 360;
            result = (360 - result) % 360; // compensate the mirror
        } else { // back-facing
            result = (info.orientation - degrees + 360) % 360;
        }
        String camera_display_orientation_result = "camera display orientation: "
                + result;
        camera.setDisplayOrientation(result);
        return result;
    }

    /**
     * The mode is chosen only when the camera lists it as supported; otherwise the parameters are
     * written back unchanged. Any failure, including a null camera or a null mode list, is logged,
     * not thrown.
     */
    public static void setFocusMode(String focusMode, Camera mCamera) {
        try {
            Camera.Parameters parameters = mCamera.getParameters();
            List<String> supportedModes = parameters.getSupportedFocusModes();

            if (supportedModes.contains(focusMode)) {
                parameters.setFocusMode(focusMode);
            }
            mCamera.setParameters(parameters);
        } catch (Exception e) {
            YunTaiLog.logException("CameraHelper", e);
        }
    }

    /**
     * Applies value as the JPEG thumbnail quality through the camera parameters. A null camera is
     * a no-op, and parameter errors are logged.
     */
    public static void setJpegQuality(Camera mCamera, int value) {
        if (mCamera == null) {
            return;
        }
        try {
            Camera.Parameters parameters = mCamera.getParameters();
            parameters.setJpegThumbnailQuality(value);
            mCamera.setParameters(parameters);
        } catch (Exception e) {
            YunTaiLog.logException("CameraHelper", e);
        }
    }
}
