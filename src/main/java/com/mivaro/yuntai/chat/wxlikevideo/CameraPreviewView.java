/*
 * A FrameLayout that shows a live camera preview with a tap-to-focus box and double-tap zoom.
 * openCamera stores the camera and id, rotates the camera to the display, and posts the creation
 * of an inner SurfaceView placed below the focus image. That SurfaceView's holder callbacks start
 * the preview once the surface has a size. They also report start, failure, destruction and
 * autofocus results to registered listeners. The SurfaceView releases the camera only if it opened
 * the camera itself. A tap on the surface starts autofocus with an animated focus box, and a
 * second tap within 200 ms toggles between no zoom and half the maximum zoom.
 */
package com.mivaro.yuntai.chat.wxlikevideo;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.graphics.Matrix;
import android.hardware.Camera;
import android.os.Handler;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.mivaro.yuntai.chat.R;
import com.mivaro.yuntai.chat.utils.YunTaiLog;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;

public class CameraPreviewView extends FrameLayout {

    /**
     * Focus box centered in the view, hidden until the focus animation starts and hidden again
     * when it ends; focusOnTouch moves it to the touch point.
     */
    private ImageView focusImageView;
    private Animation focusAnimation;
    /**
     * Set once the first preview has started; from then on openCamera adds the new preview surface
     * with no delay instead of after 350 ms.
     */
    private boolean previewStarted = false;
    private RealCameraPreviewView realPreviewView;
    private Camera camera;
    private int cameraId;
    /**
     * The last posted preview-creation task, kept so the next openCamera call can cancel it if it
     * has not run yet.
     */
    private Runnable pendingPreviewRunnable;
    /**
     * Listeners notified by the preview surface. The list is set to null on detach, which is why
     * each notify loop checks for null.
     */
    private List<PreviewEventListener> previewEventListeners = new ArrayList<PreviewEventListener>();

    public CameraPreviewView(Context context) {
        this(context, null);
    }

    public Camera getCamera() {
        return this.camera;
    }

    public int getCameraId() {
        return this.cameraId;
    }

    public SurfaceHolder getCameraPreviewHolder() {
        return this.realPreviewView.getHolder();
    }

    public RealCameraPreviewView getRealCameraPreviewView() {
        return this.realPreviewView;
    }

    public void addPreviewEventListener(PreviewEventListener listener) {
        this.previewEventListeners.add(listener);
    }

    /**
     * Callbacks the preview surface calls with the focus result, preview start and failure, and
     * surface destruction.
     */
    public interface PreviewEventListener {
        void onAutoFocusComplete(boolean success);

        void onPreviewStarted();

        void onPreviewFailed();

        void onPreviewDestoryed();

        void onPrePreviewStart();
    }

    /**
     * Opens nothing itself: it takes a camera the caller already opened, rotates its preview,
     * removes the current preview surface and posts the creation of a new one bound to this
     * camera. The first call waits 350 ms; once a preview has started, the new surface is added at
     * once. The cast needs this view to sit in an Activity context.
     */
    public void openCamera(final Camera camera, int cameraId) {
        this.camera = camera;
        this.cameraId = cameraId;

        CameraHelper.setCameraDisplayOrientation((Activity) this.getContext(), this.cameraId, this.camera);

        if (realPreviewView != null) {
            removeView(realPreviewView);
        }

        long defaultDelayed = 350;
        if (previewStarted) {
            defaultDelayed = 0;
        }
        // Cancelling the previous task first means quick camera switches create only one surface,
        // for the latest camera.
        removeCallbacks(pendingPreviewRunnable);
        pendingPreviewRunnable = new Runnable() {
            @Override
            public void run() {
                realPreviewView = new RealCameraPreviewView(getContext(), CameraPreviewView.this.camera);
                // Index 0 keeps the surface behind the focus image, so the focus box stays visible
                // over the preview.
                addView(realPreviewView, 0);
            }
        };
        this.postDelayed(pendingPreviewRunnable, defaultDelayed);
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        YunTaiLog.logWarning("CameraPreviewView", "onDetachedFromWindow");
        this.previewEventListeners.clear();
        this.previewEventListeners = null;
    }

    public void setViewWHRatio(float ratio) {
        requestLayout();
    }

    public void setOpCamera(boolean cameraOpend) {

    }

    public CameraPreviewView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    /**
     * Builds the fixed part of the view: a black background and the focus image centered on top.
     * The animation listener makes the image visible only while the focus animation plays.
     */
    public CameraPreviewView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);

        this.setBackgroundColor(Color.BLACK);

        // 获取焦点框
        this.focusImageView = new ImageView(context);
        this.focusImageView.setVisibility(View.INVISIBLE);
        this.focusImageView.setImageDrawable(getResources().getDrawable(R.drawable.ic_focus));
        LayoutParams l = new LayoutParams(LayoutParams.WRAP_CONTENT,
                LayoutParams.WRAP_CONTENT, Gravity.CENTER);
        addView(focusImageView, l);

        // 创建聚焦动画
        this.focusAnimation = AnimationUtils.loadAnimation(context, R.anim.focus_animation);
        // 设定聚焦动画监听器
        focusAnimation.setAnimationListener(new Animation.AnimationListener() {

            @Override
            public void onAnimationStart(Animation animation) {
                focusImageView.setVisibility(View.VISIBLE);
            }

            @Override
            public void onAnimationRepeat(Animation animation) {
            }

            @Override
            public void onAnimationEnd(Animation animation) {
                focusImageView.setVisibility(View.INVISIBLE);
            }
        });
    }

    /**
     * Zoom path for cameras without smooth zoom: it steps the zoom one unit at a time within a
     * single run. The camera is held weakly, so a posted task does not by itself keep the camera
     * reachable; if the camera has been collected, the task does nothing.
     */
    private static class ZoomRunnable implements Runnable {
        int startZoom;
        int endZoom;

        WeakReference<Camera> cameraRef;

        public ZoomRunnable(int startZoom, int endZoom, Camera camera) {
            this.startZoom = startZoom;
            this.endZoom = endZoom;
            this.cameraRef = new WeakReference<Camera>(camera);
        }

        @Override
        public void run() {
            Camera camera = cameraRef.get();
            if (camera == null) {
                return;
            }
            Camera.Parameters parameters;
            // Steps the zoom from endZoom to startZoom, both inclusive.
            final boolean zoomUp = startZoom > endZoom;
            // toggleZoom passes the target as startZoom and the current zoom as endZoom. From 0 to
            // 15 this sets 0, 1, ..., 15; from 15 back to 0 it counts down 15, 14, ..., 0.
            for (int zoom = endZoom; zoomUp ? (zoom <= startZoom) : (zoom >= startZoom); ) {
                parameters = camera.getParameters();
                parameters.setZoom(zoom);
                camera.setParameters(parameters);

                if (zoomUp) {
                    ++zoom;
                } else {
                    --zoom;
                }
            }
        }
    }

    /**
     * The actual preview surface. It uses the camera given to openCamera, or opens the back camera
     * itself when none was given. In that case ownsCamera is set, and this surface releases the
     * camera when it is destroyed.
     */
    private class RealCameraPreviewView extends SurfaceView implements SurfaceHolder.Callback,
            Camera.AutoFocusCallback {

        private Camera camera;
        private boolean ownsCamera;

        public RealCameraPreviewView(Context context, android.hardware.Camera _camera) {
            super(context);
            new Matrix();
            this.camera = _camera;
            getHolder().addCallback(this);
        }

        /**
         * Cancels any running autofocus, switches to auto focus mode and starts a focus pass whose
         * result arrives in onAutoFocus. It then restarts the focus animation on a 240 by 240 box
         * centered at the touch point; e.g. a tap at (300, 400) gives left 180, top 280, right
         * 420, bottom 520.
         */
        private void focusOnTouch(float x, float y) {
            YunTaiLog.logInfo("RealCameraPreviewView", "focusOnTouch x = " + x + "y = " + y);
            try {
                camera.cancelAutoFocus();
                CameraHelper.setFocusMode(Camera.Parameters.FOCUS_MODE_AUTO, camera);
                camera.autoFocus(this);

                YunTaiLog.logWarning("RealCameraPreviewView", "Focus view : mFocusAnimationView.getWidth()2 = "
                        + this.getWidth() + ",mFocusAnimationView.getHeight()1 = "
                        + this.getHeight());
                focusAnimation.cancel();
                focusImageView.clearAnimation();
                YunTaiLog.logWarning("RealCameraPreviewView", "Focus view : mFocusAnimationView.getWidth() = "
                        + focusImageView.getWidth() + ",mFocusAnimationView.getHeight() = "
                        + focusImageView.getHeight());
                int left = (int) (x - 120);
                int top = (int) (y - 120);
                int right = left + 240;
                int buttom = top + 240;

                // 设置聚焦框的位置，可优化为手触屏的点为中心
                YunTaiLog.logWarning("RealCameraPreviewView", "Focus view : left = " + left
                        + ",right = " + right + ",bottom = " + buttom + ",top = " + top);
                focusImageView.layout(left, top, right, buttom);
                focusImageView.setVisibility(View.VISIBLE);
                focusImageView.startAnimation(focusAnimation);
            } catch (Exception e) {
                // Focus failures are ignored.
            }
        }

        private long lastTouchTime;
        private ZoomRunnable zoomRunnable;

        /**
         * Toggles between no zoom and half the maximum, rounded: a max zoom of 31 gives (int)(15.5
         * + 0.5) = 16, so the zoom goes from 0 to 16 and from any other value back to 0. With
         * smooth zoom, the smooth zoom is restarted on the camera. Otherwise a ZoomRunnable is
         * posted, replacing one that has not yet run, and nothing happens while the view has no
         * handler.
         */
        private void toggleZoom() {
            final Camera.Parameters parameters = camera.getParameters();
            final int zoom = parameters.getZoom();
            final int maxZoom = (int) (parameters.getMaxZoom() / 2.0f + 0.5);

            final int endZoom = zoom == 0 ? maxZoom : 0;
            if (parameters.isSmoothZoomSupported()) {
                camera.stopSmoothZoom();
                camera.startSmoothZoom(endZoom);
            } else {
                Handler handler = getHandler();
                if (handler == null) {
                    return;
                }
                handler.removeCallbacks(zoomRunnable);
                handler.post(zoomRunnable = new ZoomRunnable(endZoom, zoom, camera));
            }
        }

        /**
         * Every press starts a focus pass, and two presses within 200 ms also toggle zoom when the
         * camera supports zoom. lastTouchTime moves on with every press, so a third quick press
         * toggles again.
         */
        @Override
        public boolean onTouchEvent(MotionEvent event) {
            if (event.getAction() == MotionEvent.ACTION_DOWN) {
                final long currentTime = System.currentTimeMillis();
                if (camera != null && camera.getParameters().isZoomSupported()
                        && currentTime - lastTouchTime <= 200) {
                    toggleZoom();
                }
                lastTouchTime = currentTime;
                this.focusOnTouch(event.getX(), event.getY());
            }

            return super.onTouchEvent(event);
        }

        @Override
        public void surfaceCreated(SurfaceHolder holder) {
            YunTaiLog.logInfo("RealCameraPreviewView", "surfaceCreated");

            // Only when no camera was given: opens the back camera and also updates the outer
            // view's camera and id. With no back camera the id is -1, openCamera returns null, and
            // ownsCamera is false.
            if (this.camera == null) {
                try {
                    cameraId = CameraHelper.findBackCameraId();
                    camera = CameraHelper.openCamera(cameraId);
                    ownsCamera = camera != null;
                    CameraPreviewView.this.camera = camera;
                } catch (Exception e) {
                    YunTaiLog.logWarning("RealCameraPreviewView", "_fun#initCamera:exception");
                    e.printStackTrace();
                }
            }
        }

        @Override
        public void surfaceDestroyed(SurfaceHolder holder) {
            YunTaiLog.logInfo("RealCameraPreviewView", "surfaceDestroyed");
            if (ownsCamera && camera != null) {
                removeCallbacks(zoomRunnable);
                camera.release();
                if (CameraPreviewView.this.camera == camera) {
                    CameraPreviewView.this.camera = null;
                }
                camera = null;
                ownsCamera = false;
            }
            if (previewEventListeners != null) {
                for (PreviewEventListener listener : previewEventListeners) {
                    listener.onPreviewDestoryed();
                }
            }
        }

        @Override
        public void surfaceChanged(SurfaceHolder holder, int format, int w, int h) {
            YunTaiLog.logInfo("RealCameraPreviewView", "surfaceChanged w: " + w + "---h: " + h);
            try {
                this.camera.setPreviewDisplay(holder);
                this.camera.startPreview();
                if (previewEventListeners != null) {
                    for (PreviewEventListener listener : previewEventListeners) {
                        listener.onPreviewStarted();
                    }
                }
                if (!previewStarted) {
                    previewStarted = true;
                }
                this.focusOnTouch(CameraPreviewView.this.getWidth() / 2.0f, CameraPreviewView.this.getHeight() / 2.0f);
            } catch (Exception e) {
                YunTaiLog.logInfo("RealCameraPreviewView", "Error starting camera preview: " + e.getMessage());
                if (previewEventListeners != null) {
                    for (PreviewEventListener listener : previewEventListeners) {
                        listener.onPreviewFailed();
                    }
                }
            }

        }

        @Override
        public void onAutoFocus(boolean success, Camera camera) {
            // Listeners get the result of the pass that focusOnTouch started. The mode change
            // below takes effect only if the camera lists continuous video focus as supported.
            if (previewEventListeners != null) {
                for (PreviewEventListener listener : previewEventListeners) {
                    listener.onAutoFocusComplete(success);
                }
            }
            // Turn continuous mode on
            CameraHelper.setFocusMode(Camera.Parameters.FOCUS_MODE_CONTINUOUS_VIDEO, this.camera);
        }
    }
}
