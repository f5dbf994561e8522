/*
 * Shows the back camera's live preview on a SurfaceView and takes still pictures from it. The
 * camera is opened and configured in surfaceCreated and released in surfaceDestroyed. Because of
 * that, autoFocus, startPreview and takePicture do nothing while no surface exists. The camera
 * field is the only state these methods share. Preview and picture size both come from the widest
 * supported 16:9 size, or fall back to 1920x1080.
 */
package com.mivaro.alcohol.view;

import android.content.Context;
import android.content.res.Configuration;
import android.hardware.Camera;
import android.util.AttributeSet;
import android.view.SurfaceHolder;
import android.view.SurfaceView;

import com.mivaro.alcohol.utils.CameraUtils;

import java.util.List;

public class IDCardCameraPreview extends SurfaceView implements SurfaceHolder.Callback {

    private static String TAG = IDCardCameraPreview.class.getName();

    private Camera camera;

    public IDCardCameraPreview(Context context) {
        super(context);
        initSurfaceHolder();
    }

    public IDCardCameraPreview(Context context, AttributeSet attrs) {
        super(context, attrs);
        initSurfaceHolder();
    }

    public IDCardCameraPreview(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initSurfaceHolder();
    }

    /**
     * Returns the widest size whose float width/height exactly equals 16f / 9f, or null for an
     * empty list or no match. Among 1280x720, 1920x1080 and 1440x1080, the first two give
     * 1.7777778 and 1920x1080 wins; 1440x1080 gives 1.3333334 and is skipped.
     */
    private Camera.Size pickPreviewSize(List<Camera.Size> sizes) {
        Camera.Size result = null;
        for (Camera.Size size : sizes) {
            float bResultScale = (float)size.width / size.height;
            if (bResultScale == 16f / 9f) {
                if (result == null) {
                    result = size;
                } else if (size.width > result.width) {
                    result = size;
                }
            }
        }
        return result;
    }

    private void initSurfaceHolder() {
        SurfaceHolder holder = getHolder();
        holder.addCallback(this);
        holder.setKeepScreenOn(true);
        holder.setType(SurfaceHolder.SURFACE_TYPE_PUSH_BUFFERS);
    }

    /**
     * Will release current camera instance.
     */
    private void releaseCamera() {
        if (camera != null) {
            // Preview stops before release. Nulling the field turns the public methods into no-ops
            // until a new surface reopens the camera.
            camera.stopPreview();
            camera.release();
            camera = null;
        }
    }

    /**
     * Set focus on camera.
     */
    public void autoFocus() {
        if (camera != null) {
            camera.autoFocus(null);
        }
    }

    /**
     * Start camera preview.
     */
    public void startPreview() {
        if (camera != null) {
            camera.startPreview();
        }
    }

    /**
     * Take picture.
     *
     * @param callback will be triggered when take shot completed.
     */
    public void takePicture(Camera.PictureCallback callback) {
        if (camera != null) {
            // Null shutter and raw callbacks mean only the JPEG result reaches the caller. Android
            // stops the preview after a shot, so callers resume it with startPreview.
            camera.takePicture(null, null, callback);
        }
    }

    @Override
    public void surfaceCreated(SurfaceHolder holder) {
        // openBackCamera can give null, for example with no usable camera; then nothing is
        // configured and the view stays blank.
        camera = CameraUtils.openBackCamera();
        if (camera != null) {
            try {
                camera.setPreviewDisplay(holder);
                Camera.Parameters parameters = camera.getParameters();
                // Portrait turns both the on-screen preview and the saved JPEG rotation by 90
                // degrees; any other orientation uses 0.
                if (getResources().getConfiguration().orientation == Configuration.ORIENTATION_PORTRAIT) {
                    camera.setDisplayOrientation(90);
                    parameters.setRotation(90);
                } else {
                    camera.setDisplayOrientation(0);
                    parameters.setRotation(0);
                }
                Camera.Size size = pickPreviewSize(parameters.getSupportedPreviewSizes());
                if (size != null) {
                    parameters.setPreviewSize(size.width, size.height);
                    // The picture size mirrors the chosen preview size; if the camera rejects
                    // these values, setParameters throws and the catch block below runs.
                    parameters.setPictureSize(size.width, size.height);
                } else {
                    parameters.setPreviewSize(1920, 1080);
                    parameters.setPictureSize(1920, 1080);
                }
                camera.setParameters(parameters);
                camera.startPreview();
                autoFocus();
            } catch (Exception e) {
                // Retries with orientation only, so the camera keeps its default sizes. If this
                // also fails, the first exception is printed and the camera is released and
                // cleared.
                String errorTips = "Error setting camera preview: " + e.getMessage();
                try {
                    Camera.Parameters parameters = camera.getParameters();
                    if (getResources().getConfiguration().orientation == Configuration.ORIENTATION_PORTRAIT) {
                        camera.setDisplayOrientation(90);
                        parameters.setRotation(90);
                    } else {
                        camera.setDisplayOrientation(0);
                        parameters.setRotation(0);
                    }
                    camera.setParameters(parameters);
                    camera.startPreview();
                    autoFocus();
                } catch (Exception ex) {
                    e.printStackTrace();
                    camera.release();
                    camera = null;
                }
            }
        }
    }

    /**
     * Size changes do not restart or resize the preview; configuration happens only when the
     * surface is created.
     */
    @Override
    public void surfaceChanged(SurfaceHolder holder, int format, int w, int h) {

    }

    @Override
    public void surfaceDestroyed(SurfaceHolder holder) {
        releaseCamera();
    }
}
