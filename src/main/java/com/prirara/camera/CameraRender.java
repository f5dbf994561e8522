/*
 * Drives the camera preview through OpenGL ES: it opens the camera, draws each frame and passes
 * the result on. On the first successful onSurfaceChanged it creates an external texture and a
 * SurfaceTexture, opens the camera on that texture and sizes the drawer from the surface and the
 * camera preview. Each onDrawFrame loads the newest camera frame and draws it through the drawer.
 * It then passes the texture, its transform and its timestamp to the data callback, which can
 * rebind to the current EGL context. Controller events raise a flag that the next frame uses to
 * re-read the preview size. Raw preview buffers go to face detection and out as Bundle events.
 */
package com.prirara.camera;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.SurfaceTexture;
import android.hardware.Camera;
import android.opengl.EGL14;
import android.opengl.GLES20;
import android.opengl.GLSurfaceView;
import android.opengl.Matrix;
import android.os.Build;
import android.os.Bundle;

import com.prirara.utils.IEvent;
import com.calvavel.jkcracker.gpuimagefilterforandroid.PluAdjusterVisitor;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;

import javax.microedition.khronos.egl.EGLConfig;
import javax.microedition.khronos.opengles.GL10;

class CameraRender implements GLSurfaceView.Renderer, SurfaceTexture.OnFrameAvailableListener, ICameraEvent, Camera.PreviewCallback {
    private final static String TAG = "CameraRender";
    private Context mContext;
    private CameraController mCameraController;
    private GLDrawer2D mDrawer;
    private GLSurfaceView mGlSurfaceView;
    private SurfaceTexture mSurfaceTexture;
    /**
     * Becomes true only when setupCamera succeeds; while false, onDrawFrame returns at once and
     * the next onSurfaceChanged repeats the full setup.
     */
    private boolean mCameraCreateFlag;

    /**
     * Receives the new SurfaceTexture in onSurfaceChanged without a null check, so it must be set
     * before the first surface change.
     */
    private IFrameAvailable mFrameAvailableCallback;
    private ICameraData mCameraDataCallback;

    private IEvent mCameraEvent;
    private IEvent mRenderEvent;

    /**
     * Texture name backing mSurfaceTexture; -1 until the first setup, and deleted when a later
     * setup replaces it.
     */
    private int mOutTextureId = -1;

    private int mSurfaceWidth;
    private int mSurfaceHeight;
    private int mExpectedCameraPreviewWidth;
    private int mExpectedCameraPreviewHeight;

    private int mRecordHeight;
    private int mRecordWidth;

    /**
     * While true, onDrawFrame asks the data callback to rebind to the current EGL context on every
     * frame until that call returns 0.
     */
    private boolean mSurfaceChanged = false;
    /**
     * Texture transform read from the SurfaceTexture each frame and handed both to the drawer and
     * to the data callback.
     */
    private final float[] mStMatrix = new float[16];
    private final float[] mMvpMatrix = new float[16];
    /**
     * Raised by onEvent and cleared by the next onDrawFrame, which then re-reads the preview size
     * from the controller.
     */
    private boolean mSwitchedCamera = false;

    /**
     * When false, frames are still drawn, but no shared-context update or handleCameraData call
     * reaches the data callback.
     */
    private boolean isCameraSourceEnable;
    int index = 0;

    /**
     * The controller is created at once and this renderer is registered as its second callback, so
     * controller events reach onEvent; the IEvent callback is attached later through
     * setCameraEventCallBack.
     */
    CameraRender(Context context, int cameraPreviewWidth, int cameraPreviewHeight, int rendType) {
        mContext = context;
        mExpectedCameraPreviewWidth = cameraPreviewWidth;
        mExpectedCameraPreviewHeight = cameraPreviewHeight;
        mCameraController = new CameraController(context);
        mCameraController.setCameraEventCallBack2(this);
        mDrawer = new GLDrawer2D(rendType);
        mDrawer.setContext(mContext);
        isCameraSourceEnable = true;
    }

    private void saveBitmap(Bitmap bitmap, String dir, String fileName) throws IOException {
        File file = new File(dir + fileName);
        if (file.exists()) {
            file.delete();
        }
        try {
            FileOutputStream stream = new FileOutputStream(file);
            if (bitmap.compress(Bitmap.CompressFormat.PNG, 100, stream)) {
                stream.flush();
                stream.close();
            }
        } catch (FileNotFoundException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    void addImageFilter(final String filterName, final int bitmapDrawableId, int type,
                        boolean enable) {
        mDrawer.addImageFilter(filterName, bitmapDrawableId, type, enable);
    }

    public void cameraPushEnable(boolean enable) {
        this.isCameraSourceEnable = enable;
    }

    void createSurfaceFilter(final int filterType) {
        mDrawer.createSurfaceFilter(filterType);
    }

    void deleteGLResource(GLSurfaceView glSurfaceView) {
        // 删除滤镜资源要在Opengl环境中进行，所以放在这里处理
        glSurfaceView.queueEvent(new Runnable() {
            @Override
            public void run() {
                mDrawer.releaseGPUImageFilters();
                mDrawer.deleteTex();
            }
        });
    }

    void deleteSurfaceFilter() {
        mDrawer.deleteSurfaceFilter();
    }

    /**
     * After this the controller is null, so the guarded camera methods do nothing and
     * setCameraEventCallBack must not run until initCamera builds a new controller.
     */
    void destroy() {
        mCameraController.release();
        mCameraController = null;
        mDrawer.release("videoclip");
    }

    void destroySurfaceFilter() {
        if (mCameraDataCallback != null) {
            mCameraDataCallback.destroySharedContext();
        }
    }

    void draw2Surface() {
        mDrawer.draw2Surface(0, null);
    }

    public void enableMixStream(boolean enable, int resourceId) {
        if (mDrawer != null) {
            mDrawer.enableMixStream(enable, resourceId);
        }
    }

    void flashlightControl(boolean flashlight) {
        if (mCameraController != null) {
            mCameraController.flashlightControl(flashlight);
        }
    }

    /**
     * Returns -1 when no controller exists, for example after destroy.
     */
    public int getMaxZoom() {
        if (mCameraController != null) {
            return mCameraController.getMaxZoom();
        }
        return -1;
    }

    public void handleZoom(int step){
        if (mCameraController != null) {
            mCameraController.handleZoom(step);
        }
    }

    /**
     * Zooms inside the drawer, unlike handleZoom, which goes through the camera controller.
     */
    public void handleZoomByTexture(int step) {
        mDrawer.handleZoom(step);
    }

    /**
     * Attaches both callbacks to the new controller and clears mCameraCreateFlag, so the next
     * onSurfaceChanged runs the full setup instead of only resizing.
     */
    void initCamera() {
        mCameraController = new CameraController(mContext);
        mCameraController.setCameraEventCallBack(mCameraEvent);
        mCameraController.setCameraEventCallBack2(this);
        mCameraCreateFlag = false;
    }

    void onDestroyed() {
        // With the field set to null, onDrawFrame stops loading frames and stops sending camera
        // data.
        if (null != mSurfaceTexture) {
            mSurfaceTexture.release();
        }
        mSurfaceTexture = null;
    }

    void onPause() {
    }

    void onResume() {
    }

    @Override
    public void onDrawFrame(GL10 gl) {

        try {

            // Nothing is drawn until setupCamera has reported success.
            if (!mCameraCreateFlag) {
                return;
            }
            // A camera switch can change the preview size, so the drawer's source size is re-read
            // once before this frame is drawn.
            if (mSwitchedCamera) {
                mSwitchedCamera = false;
                mDrawer.setSourceSize(mCameraController.getPreviewWidth(), mCameraController.getPreviewHeight());
            }

            // updateTexImage loads the newest camera frame into the external texture, and the
            // transform is read right after so both describe the same frame.
            if (mSurfaceTexture != null) {
                mSurfaceTexture.updateTexImage();
                mSurfaceTexture.getTransformMatrix(mStMatrix);
            }
            //camera has set
            mDrawer.draw(this.mOutTextureId, mStMatrix);

            if (mCameraDataCallback != null) {
                // On API 18 and below the call is skipped, result stays 0 and the flag clears at
                // once; otherwise the call repeats on each frame while it returns non-zero.
                if (mSurfaceChanged && isCameraSourceEnable) {
                    int result = 0;
                    if (Build.VERSION.SDK_INT > 18) {
                        result = mCameraDataCallback.updateSharedContext(EGL14.eglGetCurrentContext());
                    }
                    mSurfaceChanged = result != 0;
                }

                if (null != mSurfaceTexture && isCameraSourceEnable) {
                    // getTimestamp gives the time of the loaded frame in nanoseconds.
                    mCameraDataCallback.handleCameraData(mOutTextureId, mStMatrix, mSurfaceTexture.getTimestamp());
                }
            }
        } catch (Exception e) {
            // Any failure in the frame is printed, so it does not propagate out of the render
            // callback.
            e.printStackTrace();
        }

    }

    @Override
    public void onFrameAvailable(SurfaceTexture surfaceTexture) {
    }

    /**
     * The event code is ignored: any controller event copies the current orientation and camera
     * index into the drawer and marks a switch for the next frame.
     */
    @Override
    public void onEvent(int event) {
        if (mCameraController != null && mDrawer != null) {
            mDrawer.setOrientation(mCameraController.getCameraOrientation());
            mDrawer.setCameraID(mCameraController.getCameraIndex());
            mSwitchedCamera = true;
        }
    }

    @Override
    public void onPreviewFrame(byte[] data, Camera camera) {
        // Each buffer goes to face detection first; with a render listener set, it is also sent
        // under the key "rgba" with the preview width, height and orientation read from the
        // controller at that moment.
        try {
            if (mDrawer != null && mCameraController != null && data != null) {
                mDrawer.detectFace(data);
                if (mRenderEvent != null) {
                    Bundle bundle = new Bundle();
                    bundle.putInt("event", 310);
                    bundle.putByteArray("rgba", data);
                    bundle.putInt("imgW", mCameraController.getPreviewWidth());
                    bundle.putInt("imgH", mCameraController.getPreviewHeight());
                    bundle.putInt("rotation", mCameraController.getCameraOrientation());
                    mRenderEvent.onEvent(bundle);
                }
            }
        } catch (Exception exception) {
            exception.printStackTrace();
        }
    }

    void setSurfaceView(GLSurfaceView surfaceView) {
        this.mGlSurfaceView = surfaceView;
    }

    void setRenderEventCallback(IEvent eventCallback) {
        this.mRenderEvent = eventCallback;
    }

    void setCameraDataCallback(ICameraData callback) {
        this.mCameraDataCallback = callback;
    }

    void setCameraRendererCallBack(IFrameAvailable callBack) {
        this.mFrameAvailableCallback = callBack;
    }

    void setCameraEventCallBack(IEvent event) {
        mCameraEvent = event;
        mCameraController.setCameraEventCallBack(event);
    }

    /**
     * Runs the full setup on the first call, or on any call before setup has succeeded; later
     * calls only reset the viewport and the drawer sizes and keep the open camera.
     */
    @Override
    public void onSurfaceChanged(GL10 gl10, int width, int height) {

        if (!mCameraCreateFlag) {
            mSurfaceWidth = width;
            mSurfaceHeight = height;

            GLES20.glViewport(0, 0, width, height);
            GLES20.glClear(GLES20.GL_COLOR_BUFFER_BIT);
            // Routes raw preview buffers to onPreviewFrame.
            mCameraController.setPreviewCallback(this);
            mDrawer.setDrawerCallback(mRenderEvent);
            int textureId = mDrawer.initTexture4Camera();
            // An earlier failed setup leaves a SurfaceTexture and its texture behind; both are
            // freed before the new ones replace them.
            if (null != mSurfaceTexture) {
                mSurfaceTexture.release();
                mDrawer.deleteTex(mOutTextureId);
            }
            mSurfaceTexture = new SurfaceTexture(textureId);
            mSurfaceTexture.setOnFrameAvailableListener(this);

            mFrameAvailableCallback.setOnFrameAvailableListener(mSurfaceTexture);

            this.mOutTextureId = textureId;

            mCameraController.initCamera(mSurfaceTexture);
            // The preview size is chosen from the surface size and the expected preview size; a
            // false result keeps drawing off and makes the next onSurfaceChanged retry.
            mCameraCreateFlag = mCameraController.setupCamera(width, height, mExpectedCameraPreviewWidth, mExpectedCameraPreviewHeight);

            // The drawer takes the surface size as input and the camera preview size as source;
            // both are read after setupCamera so the chosen preview size is known.
            mDrawer.setInputSize(width, height);
            mDrawer.init(0);
            mDrawer.setCameraID(mCameraController.getCameraIndex());
            mDrawer.setOrientation(mCameraController.getCameraOrientation());
            mDrawer.setSourceSize(mCameraController.getPreviewWidth(), mCameraController.getPreviewHeight());
            // Makes the data callback pick up this GL context on the next drawn frame.
            mSurfaceChanged = true;
        } else {
            if (null != mDrawer && null != mCameraController) {
                GLES20.glViewport(0, 0, width, height);
                GLES20.glClear(GLES20.GL_COLOR_BUFFER_BIT);
                mDrawer.setInputSize(width, height);
                mDrawer.setSourceSize(mCameraController.getPreviewWidth(), mCameraController.getPreviewHeight());
            }
        }
    }

    private void updateViewport() {
        int width = this.mSurfaceWidth, height = this.mSurfaceHeight;
        GLES20.glViewport(0, 0, width, height);
        GLES20.glClear(GLES20.GL_COLOR_BUFFER_BIT);

        if (mSurfaceWidth == 0 || mSurfaceHeight == 0) {
            return;
        }
        double previewExpectedAspectRatio = (double) mSurfaceWidth / (double) mSurfaceHeight;
        Matrix.setIdentityM(mMvpMatrix, 0);
        double glViewRatio = (double) width / height;
        int viewportWidth, viewportHeight, x, y;
        if (glViewRatio > previewExpectedAspectRatio) {
            viewportHeight = height;
            viewportWidth = (int) (previewExpectedAspectRatio * viewportHeight);

            x = (width - viewportWidth) / 2;
            y = 0;
        } else {
            viewportWidth = width;
            viewportHeight = (int) (viewportWidth / previewExpectedAspectRatio);

            y = (height - viewportHeight) / 2;
            x = 0;
        }
        GLES20.glViewport(x, y, viewportWidth, viewportHeight);
        mDrawer.setMatrix(mMvpMatrix, 0);
    }

    @Override
    public void onSurfaceCreated(GL10 gl10, EGLConfig eglConfig) {
        String extensions = GLES20.glGetString(GLES20.GL_EXTENSIONS);
        // Camera frames arrive in an external OES texture, so without this extension nothing can
        // be drawn and setup stops here.
        if (!extensions.contains("OES_EGL_image_external")) {
            throw new RuntimeException("This system does not support OES_EGL_image_external.");
        }
    }

    void resumeCamera() {
        if (mCameraController != null) {
            mCameraController.resumeCamera();
        }
    }

    void setDefaultCameraIndex(int cameraIndex) {
        if (mCameraController != null) {
            mCameraController.setCameraIndex(cameraIndex);
        }
    }

    /**
     * Sets the drawer's output size, which is kept apart from the surface input size set in
     * onSurfaceChanged.
     */
    void setEncoderSize(int width, int height) {
        mDrawer.setOutputSize(width, height);
    }

    void setSurfaceChanged() {
        // Lets the owner ask for the data callback to rebind to the current EGL context on the
        // next drawn frame.
        this.mSurfaceChanged = true;
    }

    void setVertex4Surface(int previewType, boolean isMirror) {
        mDrawer.setVertex4Surface(previewType, isMirror);
    }

    void stopCamera() {
        if (mCameraController != null)
            mCameraController.stopCamera();
    }

    void switchCamera() {
        if (mCameraController != null)
            mCameraController.switchCamera();
    }

    void touchToFocus(int x, int y, int width, int height) {
        if (mCameraController != null)
            mCameraController.touchToFocus(x, y, width, height);
    }

    void updateImageFilter(final String filterName, final Bitmap bitmap) {
        mDrawer.updateImageFilter(filterName, bitmap);
    }

    void updateMirrorFilter(final boolean enable) {
        mDrawer.updateMirrorFilter(enable);
    }

    void draw2Surface(Bitmap bitmap) {
        mDrawer.draw2Surface(bitmap);
    }

    public void stopPushYUVFrame() {
        if (mDrawer != null) {
            mDrawer.stopPushYUVFrame();
        }
    }

    public void setParam(String config, ArrayList<PluAdjusterVisitor> pluAdjusterVisitors) {
        mDrawer.setParam(config, pluAdjusterVisitors);
    }

    public void setParam(final int cameraIndex, final int camera) {
        mDrawer.setParam(cameraIndex, camera);
    }

    void updateMirror(final boolean enable, final int resourceId) {
        mDrawer.updateMirror(enable, resourceId);
    }

    void updateImageFilter(final String filterName, String filePath) {
        mDrawer.updateImageFilter(filterName, filePath);
    }

    void updateImageFilter(final String filterName, String filePath, String configPath) {
        mDrawer.updateImageFilter(filterName, filePath, configPath);
    }

    void removeImageFilter(final String filterName) {
        mDrawer.removeImageFilter(filterName);
    }

    /**
     * 读取缓冲区的像素数据到bitmap
     */
    public int readBufferPixelToBitmap() {
        return mDrawer.readBufferPixelToBitmap();
    }

    /**
     * Does nothing if the drawer is null; the planes and layout values go to the drawer as they
     * are.
     */
    public void pushYUVFrame(byte[] yuv, int width, int height, int rotate, int position, float aspectRatio, float rotateEndAngle, float centerX, float centerY) {

        if (mDrawer != null) {
            mDrawer.pushYUVFrame(yuv, width, height, rotate, position, aspectRatio, rotateEndAngle, centerX, centerY);
        }

    }

    public void pushYUVFrame(byte[] data, byte[] dataU, byte[] dataV, int width, int height, int linewidthY, int linewidthU, int linewidthV, int pos) {
        if (mDrawer != null) {
            mDrawer.pushYUVFrame(data, dataU, dataV, width, height, linewidthY, linewidthU, linewidthV, pos);
        }
    }

    public int privacyMode(boolean mute) {
        return mDrawer.privacyMode(mute);
    }

    /**
     * 暂停渲染画面
     */
    public int pause(boolean pause) {
        return mDrawer.pause(pause);
    }
}
