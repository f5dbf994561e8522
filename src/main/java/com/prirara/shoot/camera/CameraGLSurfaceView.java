/*
 * Shows the camera preview on an OpenGL ES 2.0 surface drawn by a CameraRender, and turns touches
 * and integer commands into renderer calls. setupSurfaceView builds the renderer, wires the event
 * and data callbacks, and registers this view as the SurfaceTexture frame listener. As a result,
 * each new frame calls requestRender under RENDERMODE_WHEN_DIRTY. control maps a command number
 * plus Bundle arguments to renderer operations such as camera switching, flash, zoom, filters,
 * stickers and encoder-surface drawing. Touches go to a tap detector or a scale detector depending
 * on the recorder config, and the surface callbacks start the camera and tear the renderer down.
 */
package com.prirara.shoot.camera;

import android.content.Context;
import android.graphics.SurfaceTexture;
import android.opengl.GLSurfaceView;
import android.os.Bundle;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.ScaleGestureDetector;
import android.view.SurfaceHolder;

import com.prirara.shoot.recorder.config.RecorderConfigsProvider;
import com.prirara.shoot.recorder.config.StandardRecordConfigs;

public class CameraGLSurfaceView extends GLSurfaceView implements ICameraView,
        IScaleGestureListener, SurfaceTexture.OnFrameAvailableListener,
        IGestureListener {

    private static final String TAG = CameraGLSurfaceView.class.getSimpleName();
    private static final boolean DEBUG = false;
    /**
     * Set by command 13 and reused by command 10, so rotating the preview keeps the flag from the
     * last encoding rotation; it is false until command 13 arrives.
     */
    private boolean mIsFirstPartOfMP4s;

    /**
     * Passed to CameraRender in setupSurfaceView; the AttributeSet constructor leaves both at 0.
     */
    private int mExpectedCameraPreviewWidth;
    private int mExpectedCameraPreviewHeight;

    // 相机数据回调接口
    private ICameraData mCameraDataCallback;

    private Context mContext;

    // 调焦手势识别器
    private GestureDetector mGesture;

    private CameraRender mRenderer;

    /*
     * 缩放手势识别
     */
    private ScaleGestureDetector scaleGestureDetector;

    public CameraGLSurfaceView(Context context, int expectedCameraPreviewWidth, int expectedCameraPreviewHeight) {
        super(context);
        mContext = context;
        setEGLContextClientVersion(2);
        mExpectedCameraPreviewWidth = expectedCameraPreviewWidth;
        mExpectedCameraPreviewHeight = expectedCameraPreviewHeight;
        mGesture = new GestureDetector(mContext, new GestureListener(this));
        scaleGestureDetector = new ScaleGestureDetector(mContext, new ScaleGestureListener(this));
    }

    /**
     * Inflation path: unlike the other constructor, it sets no expected preview size, so the
     * renderer later receives 0 for both dimensions.
     */
    public CameraGLSurfaceView(Context context, AttributeSet attrs) {
        super(context, attrs);
        mContext = context;
        setEGLContextClientVersion(2);
        mGesture = new GestureDetector(mContext, new GestureListener(this));
        scaleGestureDetector = new ScaleGestureDetector(mContext, new ScaleGestureListener(this));
    }

    @Override
    public void control(int command, Bundle bundle) {
        // Commands sent before setupSurfaceView has created the renderer are ignored without any
        // signal.
        if(mRenderer == null) {
            return;
        }

        switch (command) {
            case 0:
                /*
                 * 切换摄像头
                 */
                mRenderer.switchCamera();
                break;
            case 1:
                /*
                 * 控制闪光灯
                 */
                mRenderer.flashlightControl(bundle != null && bundle.getBoolean("flashState"));
                break;
            case 2:
                /*
                 * 拍照
                 */
                mRenderer.takePicture(bundle);
                break;
            case 3:
                /*
                 * 缩放
                 */
                float zoom = bundle.getFloat("arg1");
                mRenderer.setZoom(zoom);
                break;
            case 9:
                /*
                 * 速度, 读取后未使用
                 */
                bundle.getFloat("speed");
                break;
            case 101:
                // Declared in the switch block so that cases 103 and 102 can reuse it; each case
                // assigns it before reading it.
                String template;
                /*
                 * 添加滤镜
                 */
                if (bundle != null) {
                    int filterType = bundle.getInt("ft");
                    // Only filter type 0 is handled; any other ft value leaves the filters
                    // unchanged.
                    if (filterType == 0) {
                        /*
                         * GLSL Filter
                         */
                        template =  bundle.getString("template");
                        mRenderer.addFilter(template, bundle.getInt("mode"));
                    }
                }
                break;
            case 103:
                /*
                 * 实时更新滤镜参数
                 */
                if (bundle != null) {
                    int filterType = bundle.getInt("ft");
                    // Type 0 updates the value of a GLSL template to pv; type 1 sets beauty
                    // parameter pt to pv, e.g. ft=1, pt=2, pv=0.5 calls setFilterParam(2, 0.5);
                    // other types do nothing.
                    if (filterType == 0) {
                        /*
                         * GLSL Filter
                         */
                        template =  bundle.getString("template");
                        float value = bundle.getFloat("pv");
                        mRenderer.updateFilterParameterFloat(template, value);
                    } else if (filterType == 1) {
                        /*
                         * 美颜
                         */
                        int paramType = bundle.getInt("pt");
                        float value = bundle.getFloat("pv");
                        mRenderer.setFilterParam(paramType, value);
                    }
                }
                break;
            case 102:
                /*
                 * 移除滤镜
                 */
                if (bundle != null) {
                    int filterType = bundle.getInt("ft");
                    if (filterType == 0) {
                        /*
                         * GLSL Filter
                         */
                        template =  bundle.getString("template");
                        mRenderer.removeFilter(template);
                    }
                }
                break;
            case 104:
                /*
                 * 贴图
                 */
                String sticker_path = null;
                if(bundle != null) {
                    sticker_path = bundle.getString("path");
                }
                // With a null bundle, a null path is still passed on to addSticker.
                mRenderer.addSticker(sticker_path);
                break;
            case 105:
                /*
                 * 去除贴图
                 */
                mRenderer.removeSticker();
                break;
            case 110:
                /*
                 * 开关pre-Filter
                 */
                mRenderer.enableFilter(bundle != null && bundle.getBoolean("enable"));
                break;
            case 108:
                /*
                 * 开关美颜
                 */
                mRenderer.enableBeautify(bundle != null && bundle.getBoolean("enable"));
                break;
            case 109:
                /*
                 * 开关贴图
                 */
                mRenderer.enableSticker(bundle != null && bundle.getBoolean("enable"));
                break;
            case 111:
                /*
                 * 按路径添加滤镜
                 */
                mRenderer.addFilter(bundle != null ? bundle.getString("path") : null);
                break;
            case 112:
                /*
                 * 移除路径滤镜
                 */
                mRenderer.removeFilter();
                break;
            case 10:
                /*
                 * 旋转预览
                 */
                if (bundle != null) {
                    // Reuses the flag stored by the most recent command 13.
                    mRenderer.setVertex4Surface(bundle.getInt("rotation"), mIsFirstPartOfMP4s);
                }
                break;
            case 13:
                /*
                 * 旋转编码
                 */
                int rotation = bundle.getInt("arg1");
                mIsFirstPartOfMP4s = bundle.getBoolean("isFirstPartofMP4s");
                mRenderer.setVertex4Surface(rotation, mIsFirstPartOfMP4s);
                break;
            case 16:
                /*
                 * 将图像绘制到Surface
                 */
                mRenderer.draw2Surface();
                break;
            case 14:
                /*
                 * 初始化SurfaceFilter
                 */
                mRenderer.createSurfaceFilter(bundle.getInt("arg1"));
                break;
            case 15:
                /*
                 * 释放SurfaceFilter
                 */
                mRenderer.deleteSurfaceFilter();
                break;
            case 12:
                // Passes arg1 and arg2 unchanged to setEncoderSize; this case needs a non-null
                // bundle.
                int arg1 = bundle.getInt("arg1");
                int arg2 = bundle.getInt("arg2");
                mRenderer.setEncoderSize(arg1, arg2);
                break;
            default:
                break;
        }

    }

    CameraRender getRenderer() {
        return mRenderer;
    }

    @Override
    public void onFrameAvailable(SurfaceTexture surfaceTexture) {
        // Because setupSurfaceView sets RENDERMODE_WHEN_DIRTY, each frame reported by the
        // SurfaceTexture produces one render request.
        requestRender();
    }

    @Override
    public boolean onListen(int xpos, int ypos) {
        // The view's width and height go along with the tap so the renderer can relate the point
        // to the view size; the tap is reported as consumed even when no renderer exists yet.
        if(mRenderer != null) {
            mRenderer.touchToFocus(xpos, ypos, getWidth(), getHeight());
        }
        return true;
    }

    @Override
    public void onDestroy() {
        // Do nothing
    }

    @Override
    public void onPause() {
        super.onPause();
        // Skipped when setupSurfaceView has not run; the GL thread is paused first by the
        // superclass.
        if(mRenderer != null) {
            mRenderer.onPause();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        if(mRenderer != null) {
            mRenderer.onResume();
        }
    }

    @Override
    public void onScale(float scale) {
        Bundle param = new Bundle();
        param.putFloat("arg1", scale);
        // Routes through command 3 so that pinch zoom and programmatic zoom share one path; the
        // scale goes under arg1.
        control(3, param);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        boolean isTouchFocus = false;
        boolean isTouchScale = false;
        // Both flags are read again on every event; if the config lookup throws, both stay false
        // and only the default GLSurfaceView handling runs.
        try {
            isTouchFocus = RecorderConfigsProvider.getInstance()
                    .getConfig(StandardRecordConfigs.CAMERA_TOUCH_FOCUS);
            isTouchScale = RecorderConfigsProvider.getInstance()
                    .getConfig(StandardRecordConfigs.CAMERA_FOCUS_SET_ZOOM);
        } catch (Exception e) {
            e.printStackTrace();
        }
        // Two or more pointers go to the scale detector and one pointer goes to the tap detector;
        // e.g. a pinch with zoom disabled leaves processed false, so super.onTouchEvent decides.
        if(event.getPointerCount() > 1) {
            boolean processed = false;
            if (isTouchScale) {
                processed = scaleGestureDetector.onTouchEvent(event);
            }
            return processed || super.onTouchEvent(event);
        } else {
            boolean processed = false;
            if (isTouchFocus) {
                processed = mGesture.onTouchEvent(event);
            }
            return processed || super.onTouchEvent(event);
        }
    }

    @Override
    public void setCameraDataCallback(ICameraData callback) {
        // The callback is only stored here and reaches the renderer in setupSurfaceView, so it
        // must be set before that call.
        mCameraDataCallback = callback;
    }

    @Override
    public void setupSurfaceView(int defaultCamera,
                                 IEvent cameraEvent,
                                 IEvent renderEvent) {
        mRenderer = new CameraRender(mContext.getApplicationContext(),
                mExpectedCameraPreviewWidth, mExpectedCameraPreviewHeight);
        mRenderer.setDefaultCameraIndex(defaultCamera);
        mRenderer.setCameraEventCallBack(cameraEvent);
        mRenderer.setRenderEventCallback(renderEvent);
        mRenderer.setCameraDataCallback(mCameraDataCallback);
        mRenderer.setSurfaceView(this);
        // Lets the renderer register this view as the frame listener of any SurfaceTexture it
        // passes in, so new frames reach onFrameAvailable.
        mRenderer.setCameraRendererCallBack(new IFrameAvailable() {
            @Override
            public void setOnFrameAvailableListener(SurfaceTexture surfaceTexture) {
                surfaceTexture.setOnFrameAvailableListener(CameraGLSurfaceView.this);
            }
        });
        // GLSurfaceView accepts setRenderer only once per view, and setRenderMode needs the GL
        // thread that setRenderer starts, so the order of these two calls matters.
        setRenderer(mRenderer);
        setRenderMode(RENDERMODE_WHEN_DIRTY);
        /*
         * 当该属性值为true时，
         * 该surface可以在pause时,保留EGL Context
         */
        setPreserveEGLContextOnPause(true);
    }

    @Override
    public void surfaceCreated(SurfaceHolder holder) {
        // mRenderer is used here without a null check, so setupSurfaceView must run before the
        // surface is created; initCamera is called before the superclass passes the surface to the
        // GL thread.
        mRenderer.initCamera();
        super.surfaceCreated(holder);
    }

    @Override
    public void surfaceDestroyed(SurfaceHolder holder) {
        super.surfaceDestroyed(holder);
        // Teardown runs only after the superclass has handled the loss of the surface; mRenderer
        // is not cleared, so a later surfaceCreated reuses the same renderer instance.
        if(mRenderer != null) {
            mRenderer.onPause();
            mRenderer.onDestroyed();
            mRenderer.deleteGLResource(CameraGLSurfaceView.this);
            mRenderer.destroy();

            mRenderer.destroySurfaceFilter();
        }
    }

}
