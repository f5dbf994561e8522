/*
 * Drives a camera preview through OpenGL: a GLSurfaceView renderer that owns a SurfaceTexture fed
 * by the camera and hands each frame to a GLDrawer2D for filters, beautify and stickers. Camera
 * and texture setup happens in onSurfaceChanged and runs until CameraController.setupCamera
 * reports success, after which onDrawFrame latches each new camera image and draws it. When an
 * ICameraData callback is set, the drawn texture, its transform and its timestamp are also passed
 * to it, and the current EGL context is offered for sharing after each surface change. The same
 * object receives preview bytes for face detection, controller events after a camera switch, and
 * JPEG data from takePicture.
 */
package com.prirara.shoot.camera;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.ImageFormat;
import android.graphics.Rect;
import android.graphics.SurfaceTexture;
import android.graphics.YuvImage;
import android.hardware.Camera;
import android.opengl.EGL14;
import android.opengl.GLES20;
import android.opengl.GLSurfaceView;
import android.opengl.Matrix;
import android.os.Build;
import android.os.Bundle;
import android.util.Log;

import com.prirara.shoot.filter.GLDrawer2D;
import com.prirara.shoot.recorder.RecordCameraTools;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

import javax.microedition.khronos.egl.EGLConfig;
import javax.microedition.khronos.opengles.GL10;

class CameraRender implements GLSurfaceView.Renderer, SurfaceTexture.OnFrameAvailableListener, ICameraEvent, Camera.PreviewCallback,
        Camera.PictureCallback {
    private static final String TAG = "CameraRender";
    /**
     * Texture name bound to mSurfaceTexture; -1 until the first successful setup in
     * onSurfaceChanged.
     */
    private int mOutTextureId = -1;
    private SurfaceTexture mSurfaceTexture;
    private boolean mSurfaceCreateFlag = false;
    /**
     * False until setupCamera succeeds; it gates both the setup block in onSurfaceChanged and all
     * drawing in onDrawFrame, and initCamera resets it so the next surface change sets the camera
     * up again.
     */
    private boolean mCameraCreateFlag;
    private int mRecordWidth, mRecordHeight;
    private int mExpectedCameraPreviewWidth, mExpectedCameraPreviewHeight;
    /**
     * While true, onDrawFrame offers the current EGL context to mCameraDataCallback; set after
     * setup or by setSurfaceChanged.
     */
    private boolean mSurfaceChanged = false;
    private ICameraData mCameraDataCallback;
    private IFrameAvailable mFrameAvailableCallback;
    private IEvent mCameraEvent;
    private IEvent mRenderEvent;
    private GLSurfaceView mGlSurfaceView;
    /**
     * SurfaceTexture transform for the latest camera image, refreshed each frame and passed to the
     * drawer and the data callback.
     */
    private final float[] mStMatrix = new float[16];
    private final float[] mMvpMatrix = new float[16];
    private int mSurfaceWidth, mSurfaceHeight;
    private CameraController mCameraController;
    private GLDrawer2D mDrawer;
    private Context mContext;
    private String mCurrentFilterPath;
    private String mCurrentStickerPath;
    private String mPicOutPath;
    private boolean mEnableFilter;
    private boolean mEnableBeautify;
    private boolean mEnableSticker;
    private float[] mBeautifyParams = {0.36f, 0.74f, 0.02f, 0.13f, 0.11f, 0.10f, 0f, 0f, 0f, 0f};
    /**
     * Set by onEvent and cleared in onDrawFrame, so the drawer's source size is updated on the
     * render thread.
     */
    private boolean mSwitchedCamera = false;

    CameraRender(Context c, int expectedCameraPreviewWidth, int expectedCameraPreviewHeight) {
        mContext = c;
        mExpectedCameraPreviewWidth = expectedCameraPreviewWidth;
        mExpectedCameraPreviewHeight = expectedCameraPreviewHeight;
        mCameraController = new CameraController(mContext);
        // Registering this as the second callback routes controller events to onEvent.
        mCameraController.setCameraEventCallBack2(this);
        mDrawer = new GLDrawer2D(false);
        Log.e(TAG, "CameraRender || mContext = " + mContext + " c = " + c);
        mDrawer.setContext(mContext);
    }

    @Override
    public void onPreviewFrame(byte[] data, Camera camera) {
        if (mDrawer != null) {
            // Runs once per preview frame after onSurfaceChanged registers this as the preview
            // callback.
            mDrawer.detectFace(data);
        }
    }

    private void nv212jpeg(byte[] data) {
        File fout = new File("/sdcard/test.Jpeg");
        try {
            fout.createNewFile();
            FileOutputStream fs = new FileOutputStream(fout);
            YuvImage yuvimage = new YuvImage(data, ImageFormat.NV21, 640, 480, null);
            Rect rect = new Rect(0, 0, yuvimage.getWidth(), yuvimage.getHeight());
            yuvimage.compressToJpeg(rect, 70, fs);
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onSurfaceCreated(GL10 gl, EGLConfig config) {
        String extensions = GLES20.glGetString(GLES20.GL_EXTENSIONS);
        // Camera frames reach a SurfaceTexture as an external OES texture, so rendering cannot
        // work without this extension.
        if (!extensions.contains("OES_EGL_image_external")) {
            throw new RuntimeException("This system does not support OES_EGL_image_external.");
        }
    }

    @Override
    public void onSurfaceChanged(GL10 gl, int width, int height) {
        if (!mCameraCreateFlag) {
            mSurfaceCreateFlag = false;
            mSurfaceWidth = width;
            mSurfaceHeight = height;
            updateViewport();
            mCameraController.setPreviewCallback(this);
            final int camTexId = mDrawer.initTexture4Camera();
            // On a repeat setup the old SurfaceTexture and its texture are released only after the
            // new texture name exists.
            if (mSurfaceTexture != null) {
                mSurfaceTexture.release();
                mDrawer.deleteTex(mOutTextureId);
            }
            mSurfaceTexture = new SurfaceTexture(camTexId);
            mSurfaceTexture.setOnFrameAvailableListener(this);
            // mFrameAvailableCallback must be set through setCameraRendererCallBack before the
            // first surface change.
            mFrameAvailableCallback.setOnFrameAvailableListener(mSurfaceTexture);
            mOutTextureId = camTexId;

            // The camera gets its output texture before setupCamera chooses sizes for this surface
            // and the expected preview size.
            mCameraController.initCamera(mSurfaceTexture);
            mCameraCreateFlag = mCameraController.setupCamera(width, height,
                    mExpectedCameraPreviewWidth, mExpectedCameraPreviewHeight);

            mDrawer.setInputSize(width, height);
            mDrawer.init(0);
            // Must follow setupCamera, because the preview size it reads is the one setupCamera
            // picked.
            mDrawer.setSourceSize(mCameraController.getPreviewWidth(), mCameraController.getPreviewHeight());
            mDrawer.setDrawerCallback(mRenderEvent);
            mSurfaceChanged = true;
        }
    }

    @Override
    public void onDrawFrame(GL10 gl) {
        if (!mCameraCreateFlag) {
            return;
        }

        if (mSwitchedCamera) {
            mSwitchedCamera = false;
            mDrawer.setSourceSize(mCameraController.getPreviewWidth(), mCameraController.getPreviewHeight());
        }

        if (mSurfaceTexture != null) {
            mSurfaceTexture.updateTexImage();
            mSurfaceTexture.getTransformMatrix(mStMatrix);
        }

        mDrawer.draw(mOutTextureId, mStMatrix);

        if (mCameraDataCallback != null) {
            if (mSurfaceChanged) {
                // On API 18 or lower the && skips updateSharedContext and clears the flag;
                // otherwise the flag stays true, and the context is offered again next frame, only
                // while the callback returns true.
                mSurfaceChanged = Build.VERSION.SDK_INT > 18 && mCameraDataCallback.updateSharedContext(EGL14.eglGetCurrentContext());
            }
            if (mSurfaceTexture != null)
                mCameraDataCallback.handleCameraData(mOutTextureId, mStMatrix, mSurfaceTexture.getTimestamp());
        }
    }

    @Override
    public void onFrameAvailable(SurfaceTexture surfaceTexture) {

    }

    @Override
    public void onEvent(int msgId) {
        // Controller events refresh orientation and camera index at once, while the source size
        // change waits for onDrawFrame.
        mDrawer.setOrientation(mCameraController.getCameraOrientation());
        mDrawer.setCameraID(mCameraController.getCameraIndex());
        mSwitchedCamera = true;
    }

    @Override
    public void onPictureTaken(byte[] bytes, Camera camera) {
        String picPath = "";
        Bitmap bmp = null;
        BitmapFactory.Options options;
        try {
            // inSampleSize 1 decodes the JPEG at full size; a null array leaves bmp null.
            if (bytes != null) {
                options = new BitmapFactory.Options();
                options.inSampleSize = 1;
                bmp = BitmapFactory.decodeByteArray(bytes, 0, bytes.length, options);
            }
            if (bmp != null) {
                // Rotates by the camera orientation and passes true when the camera index is 1;
                // the original bitmap is recycled once the rotated copy exists.
                Bitmap src = RecordCameraTools.getRotateBitmap(bmp, mCameraController.getCameraOrientation(), mCameraController.getCameraIndex() == 1);
                bmp.recycle();
                bmp = src;
            }

            if (mCameraDataCallback != null) {
                mCameraDataCallback.onPictureTaken(bytes, bmp);
            }
            picPath = RecordCameraTools.saveBitmap(bmp, mPicOutPath, mContext, true);
        } catch (Throwable e) {
            e.printStackTrace();
        } finally {
            // Preview is restarted and the event bundle sent even when decoding or saving failed,
            // in which case the path reported is empty.
            try {
                camera.startPreview();
                if (mCameraEvent != null) {
                    Bundle bundle = new Bundle();
                    bundle.putInt("event", 10);
                    bundle.putString("cma_pic_file", picPath);
                    mCameraEvent.onEvent(bundle);
                }
            } catch (Exception ex) {
                ex.printStackTrace();
            }
        }
    }

    void switchCamera() {
        if (mCameraController != null)
            mCameraController.switchCamera();
    }

    void destroy() {
        if (mCameraController != null) {
            mCameraController.release();
            // Later calls that check mCameraController for null do nothing until initCamera
            // creates a new controller.
            mCameraController = null;
        }
        mDrawer.release("videoclip");
    }

    void setFilterParam(String filterPath, String params, float val) {
        mDrawer.setFilterParam(filterPath, params, val);
    }

    void addFilter(String filterPath, int index) {
        mDrawer.addFilter(filterPath, index);
    }

    void removeFilter(String filterPath) {
        mDrawer.removeFilter(filterPath);
    }

    void updateFilterParameterFloat(String param, float val) {
        mDrawer.updateFilterParameterFloat(param, val);
    }

    void deleteGLResource(GLSurfaceView surfaceView) {
        // Queued so the GL objects are released on the render thread, where the context is
        // current.
        surfaceView.queueEvent(new Runnable() {
            @Override
            public void run() {
                mDrawer.releaseGPUImageFilters();
                mDrawer.deleteTex();
            }
        });
    }

    void setVertex4Surface(int index, boolean isInverseT) {
        mDrawer.setVertex4Surface(index, isInverseT);
    }

    void destroySurfaceFilter() {
        if (mCameraDataCallback != null) {
            mCameraDataCallback.destroySharedContext();
        }
    }

    void deleteSurfaceFilter() {
        mDrawer.deleteSurfaceFilter();
    }

    void createSurfaceFilter(int index) {
        mDrawer.createSurfaceFilter(index);
    }

    void setEncoderSize(int encoderWidth, int encoderHeight) {
        mDrawer.setOutputSize(encoderWidth, encoderHeight);
    }

    void draw2Surface() {
        mDrawer.draw2Surface(0, null);
    }

    private void updateViewport() {
        int viewWidth = mSurfaceWidth;
        int viewHeight = mSurfaceHeight;
        double cameraWidth = mSurfaceWidth;
        double cameraHeight = mSurfaceHeight;
        GLES20.glViewport(0, 0, viewWidth, viewHeight);
        GLES20.glClear(GLES20.GL_COLOR_BUFFER_BIT);
        // With a 1080x1920 surface the ratio is 0.5625, equal to the view ratio, so the else
        // branch gives a 1080x1920 viewport at offset 0,0; a zero width or height skips the matrix
        // update.
        if (cameraWidth != 0.0 && cameraHeight != 0.0) {
            int newWidth;
            int newHeight;
            Matrix.setIdentityM(mMvpMatrix, 0);
            // Letterbox the viewport so the source aspect ratio is kept
            double ratio = cameraWidth / cameraHeight;
            if ((double) viewWidth / (double) viewHeight > ratio) {
                newWidth = (int) (ratio * viewHeight);
                newHeight = viewHeight;
            } else {
                newWidth = viewWidth;
                newHeight = (int) (viewWidth / ratio);
            }
            GLES20.glViewport((viewWidth - newWidth) / 2, (viewHeight - newHeight) / 2, newWidth, newHeight);
            mDrawer.setMatrix(mMvpMatrix, 0);
        }
    }

    void setCameraDataCallback(ICameraData callback) {
        mCameraDataCallback = callback;
    }

    void onDestroyed() {
        if (mSurfaceTexture != null) {
            mSurfaceTexture.release();
        }
        mSurfaceTexture = null;
    }

    void takePicture(Bundle bundle) {
        if (mCameraController != null) {
            // A null bundle makes the output path an empty string.
            mPicOutPath = bundle != null ? bundle.getString("cma_pic_path") : "";
            mCameraController.takePicture(this);
        }
    }

    void initCamera() {
        // A new controller, needed after destroy, gets both event callbacks registered again.
        mCameraController = new CameraController(mContext);
        mCameraController.setCameraEventCallBack(mCameraEvent);
        mCameraController.setCameraEventCallBack2(this);
        mCameraCreateFlag = false;
    }

    void setDefaultCameraIndex(int index) {
        if (mCameraController != null) {
            mCameraController.setCameraIndex(index);
        }
    }

    void setCameraEventCallBack(IEvent eventCallBack) {
        mCameraEvent = eventCallBack;
        mCameraController.setCameraEventCallBack(mCameraEvent);
    }

    void setRenderEventCallback(IEvent callback) {
        this.mRenderEvent = callback;
    }

    void setCameraRendererCallBack(IFrameAvailable callback) {
        mFrameAvailableCallback = callback;
    }

    void setZoom(float zoom) {
        if (mCameraController != null) {
            mCameraController.setZoom(zoom);
        }
    }

    void setSurfaceChanged() {
        mSurfaceChanged = true;
    }

    void touchToFocus(int width, int height, int x, int y) {
        if (mCameraController != null) {
            mCameraController.touchToFocus(width, height, x, y);
        }
    }

    void onPause() {

    }

    void onResume() {
    }

    void flashlightControl(boolean isOpen) {
        if (mCameraController != null) {
            mCameraController.flashlightControl(isOpen);
        }
    }

    void setSurfaceView(GLSurfaceView surfaceView) {
        mGlSurfaceView = surfaceView;
    }

    void initGesture(byte[] fileModel, String path) {
    }

    void releaseGesture() {
    }

    void addSticker(String assetsPath) {
        mDrawer.addSticker(assetsPath);
        mDrawer.enableSticker(true);
        mEnableSticker = true;
        mCurrentStickerPath = assetsPath;
    }

    void removeSticker() {
        mDrawer.removeSticker();
        mEnableSticker = false;
    }

    /**
     * Switches the drawer to one style path and records it, unlike the two-argument addFilter,
     * which adds at an index.
     */
    void addFilter(String path) {
        mDrawer.setFilterStyle(path);
        mDrawer.enableFilter(true);
        mEnableFilter = true;
        mCurrentFilterPath = path;
    }

    void removeFilter() {
        mDrawer.enableFilter(false);
        mEnableFilter = false;
    }

    void enableFilter(boolean enable) {
        mEnableFilter = enable;
        if (mDrawer != null) {
            mDrawer.enableFilter(enable);
        }
    }

    void enableSticker(boolean enable) {
        mEnableSticker = enable;
        if (mDrawer != null) {
            mDrawer.enableSticker(enable);
        }
    }

    /**
     * Type codes map to mBeautifyParams slots, for example type 3 stores into index 1; codes
     * without a case are only forwarded to the drawer.
     */
    void setFilterParam(int type, float val) {
        mDrawer.setFilterParam(type, val);
        switch (type) {
            case 1:
                mBeautifyParams[0] = val;
                break;
            case 3:
                mBeautifyParams[1] = val;
                break;
            case 4:
                mBeautifyParams[2] = val;
                break;
            case 5:
                mBeautifyParams[3] = val;
                break;
            case 6:
                mBeautifyParams[4] = val;
                break;
            case 7:
                mBeautifyParams[5] = val;
                break;
            case 8:
                mBeautifyParams[6] = val;
                break;
            case 9:
                mBeautifyParams[7] = val;
                break;
            case 10:
                mBeautifyParams[8] = val;
                break;
            case 12:
                mBeautifyParams[9] = val;
                break;
        }
    }

    void enableBeautify(boolean enable) {
        mEnableBeautify = enable;
        if (mDrawer != null) {
            mDrawer.enableBeautify(enable);
        }
    }
}
