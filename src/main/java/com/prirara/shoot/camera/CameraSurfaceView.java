/*
 * Shows a camera preview directly on a SurfaceView through CameraController's API 19 camera path,
 * without OpenGL. The camera opens when the surface is created and closes when it is destroyed,
 * using the stored camera id, a fixed 90 passed as the rotation argument, and the given preview
 * callback. Touches go to a GestureDetector, and control commands switch the camera or set the
 * flashlight.
 */
package com.prirara.shoot.camera;

import android.content.Context;
import android.hardware.Camera;
import android.os.Bundle;
import android.util.AttributeSet;
import android.util.Log;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.SurfaceHolder;
import android.view.SurfaceView;

import com.prirara.shoot.utils.Utils;

public class CameraSurfaceView extends SurfaceView implements SurfaceHolder.Callback, ICameraView, IGestureListener {
    /**
     * Toggled between 0 and 1 by control command 0 and used each time the camera is opened.
     */
    private int mCameraId;
    private float mRecordingSpeed;
    private int mEncodedWidth;
    private int mEncodedHeight;
    private SurfaceHolder mHolder;
    private CameraController mCameraController;
    private Context mContext;
    private GestureDetector mGesture;
    private Camera.PreviewCallback mPreviewCallback;

    private static final String TAG = "CameraSurfaceView";
    private int mSamplerate;

    static {
        // Native library loaded once, when the class is first initialised.
        Utils.loadLibrary("anyTv");
    }

    public CameraSurfaceView(Context context, int mCameraId, Camera.PreviewCallback mPreviewCallback) {
        super(context);
        this.mCameraId = mCameraId;
        mContext = context;
        mHolder = getHolder();
        this.mPreviewCallback = mPreviewCallback;
        mHolder.addCallback(this);
        // Push-buffer type lets the camera write its preview into this surface.
        mHolder.setType(SurfaceHolder.SURFACE_TYPE_PUSH_BUFFERS);
        mGesture = new GestureDetector(mContext, new GestureListener(this));
        mRecordingSpeed = 1.0f;
        mEncodedWidth = 0;
        mEncodedHeight = 0;
        mCameraController = new CameraController(mContext);
    }

    public CameraSurfaceView(Context context, AttributeSet attrs, int mCameraId, Camera.PreviewCallback mPreviewCallback) {
        super(context, attrs);
        mContext = context;
        this.mCameraId = mCameraId;
        mHolder = getHolder();
        this.mPreviewCallback = mPreviewCallback;
        mHolder.addCallback(this);
        mHolder.setType(SurfaceHolder.SURFACE_TYPE_PUSH_BUFFERS);
        mGesture = new GestureDetector(mContext, new GestureListener(this));
        mRecordingSpeed = 1.0f;
        mEncodedWidth = 0;
        mEncodedHeight = 0;
        mCameraController = new CameraController(mContext);
    }

    @Override
    public void setupSurfaceView(int index, IEvent idealCameraRatioGetter, IEvent setBitmapCall) {
        // The third argument is not used here.
        mCameraController.setCameraIndex(index);
        mCameraController.setCameraEventCallBack(idealCameraRatioGetter);
    }


    @Override
    public void surfaceCreated(SurfaceHolder holder) {
        mCameraController.setPreviewCallback(mPreviewCallback);
        mCameraController.initCameraUnderAPI19(mCameraId, 90, mHolder);
    }

    @Override
    public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {
        Log.e(TAG, "CameraSurfaceView||surfaceChanged");
    }

    @Override
    public void surfaceDestroyed(SurfaceHolder holder) {
        mCameraController.releaseCameraUnderAPI19();
        Log.e(TAG, "CameraSurfaceView||surfaceDestroyed");
    }

    @Override
    public boolean onListen(int start, int end) {
        // Accepts the gesture only when its end lies within the view's width.
        return end <= getWidth();
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // The detector gets the event first; it falls through to SurfaceView only if the detector
        // does not consume it.
        if (mGesture.onTouchEvent(event)) {
            return true;
        }
        return super.onTouchEvent(event);
    }

    @Override
    public void control(int cmd, Bundle bundle) {
        switch (cmd) {
            case 0:
                // switch between the back and front camera
                mCameraId = (mCameraId == 0) ? 1 : 0;
                // The open camera is released before reopening with the new id, and the preview
                // callback is set again first.
                mCameraController.releaseCameraUnderAPI19();
                mCameraController.setPreviewCallback(mPreviewCallback);
                mCameraController.initCameraUnderAPI19(mCameraId, 90, mHolder);
                break;
            case 1:
                // change the flashlight state
                if (bundle != null)
                    mCameraController.flashlightControl(bundle.getBoolean("flashState"));
                break;
        }
    }

    @Override
    public void setCameraDataCallback(ICameraData callback) {

    }

    @Override
    public void onDestroy() {

    }

    @Override
    public void onPause() {

    }

    @Override
    public void onResume() {

    }
}
