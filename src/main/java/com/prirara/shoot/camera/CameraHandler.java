/*
 * Runs camera control on a Looper thread: callers post numbered messages that handleMessage
 * dispatches to CameraHelper, the singleton that owns the camera. Opening with 1001 chains to
 * 1002, which configures the chosen preview size, and 1002 then chains to 1003, which starts the
 * preview. Switching with 1005 releases the camera, flips the index and re-enters 1001, and
 * mSwitchCameraFlag carries the switch state across those messages. Results go out to the IEvent
 * callback as Bundles carrying an "event" code. Messages 1001 and 1006 signal mCondition, which
 * waitForNotify waits on, so another thread can wait for an open or a release to be handled.
 */
package com.prirara.shoot.camera;

import android.app.Activity;
import android.content.Context;
import android.graphics.SurfaceTexture;
import android.hardware.Camera;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.Display;
import android.view.SurfaceHolder;
import android.view.WindowManager;

import com.prirara.shoot.utils.Condition;

import java.lang.reflect.Method;

class CameraHandler extends Handler {
    private Camera.Size mPreviewSize;
    private SurfaceTexture mSurfaceTexture;
    /**
     * -1 means no camera has been set up by this handler. 1001 compares this value with the
     * helper's index to decide whether setup is needed, and 1000 and 1006 reset it so the next
     * 1001 sets up again.
     */
    private int mCameraCurIndex = -1;
    private int mOrientation = 0;
    private boolean mCameraOpened = false;
    private final CameraHelper mCameraHelper;
    private IEvent mCameraEvent;
    /**
     * Signalled at the end of every 1001 and 1006 pass so that a thread in waitForNotify can
     * resume.
     */
    private Condition mCondition = new Condition();
    /**
     * Set by 1005 and cleared once the switch ends in 1003, by a null preview size in 1002, or by
     * an index match in 1001. While it is set, 1001 reuses the stored sizes instead of reading the
     * message, and 1003 reports a switch event.
     */
    private boolean mSwitchCameraFlag;
    private ICameraEvent mCameraEvent2;

    /**
     * Expected size from the last non-switch 1001 Bundle, reused when a switch re-enters 1001
     * without that Bundle.
     */
    private int mWidth;
    private int mHeight;
    /**
     * Measured in the constructor, then overwritten by arg1/arg2 of each non-switch 1001.
     */
    private int mScreenWidth;
    private int mScreenHeight;

    /**
     * Above API 16, getRealMetrics gives the full display size including system bars. Older
     * devices try getRawWidth/getRawHeight by reflection and fall back to getWidth/getHeight if
     * either call throws. That branch casts context to Activity, so on those devices the context
     * must be an Activity.
     */
    CameraHandler(Looper looper, Context context) {
        super(looper);
        mCameraCurIndex = -1;
        mCameraHelper = CameraHelper.getInstance();
        if (Build.VERSION.SDK_INT > 16) {
            DisplayMetrics metrics = new DisplayMetrics();
            ((WindowManager) context.getSystemService("window")).getDefaultDisplay().getRealMetrics(metrics);
            this.mScreenWidth = metrics.widthPixels;
            this.mScreenHeight = metrics.heightPixels;
        } else {
            Display defaultDisplay = ((Activity) context).getWindowManager().getDefaultDisplay();

            try {
                Method rawHeightMethod = android.view.Display.class.getMethod("getRawHeight");
                this.mScreenWidth = ((Integer) android.view.Display.class.getMethod("getRawWidth").invoke(defaultDisplay)).intValue();
                this.mScreenHeight = ((Integer) rawHeightMethod.invoke(defaultDisplay)).intValue();
            } catch (Exception e) {
                Log.e("CameraHandler", "Couldn't use reflection to get the real display metrics.");
                this.mScreenWidth = defaultDisplay.getWidth();
                this.mScreenHeight = defaultDisplay.getHeight();
            }
        }

        mCameraEvent2 = null;
        String screenInfo = "CameraHandler||Screen size mScreenWidth = " + this.mScreenWidth + " mScreenHeight = " + this.mScreenHeight;
    }

    boolean IsCameraOpened() {
        return this.mCameraOpened;
    }

    int getPreviewHeight() {
        // Returns 0 until 1001 has chosen a preview size.
        return this.mPreviewSize != null ? this.mPreviewSize.height : 0;
    }

    int getPreviewWidth() {
        return this.mPreviewSize != null ? this.mPreviewSize.width : 0;
    }

    int getCameraIndex() {
        return this.mCameraCurIndex;
    }

    int getCameraOrientation() {
        return this.mOrientation;
    }

    public void handleMessage(Message msg) {
        // Only 1011 uses this value, passing it to open. 1011 then reassigns the variable to arg2
        // for the display orientation.
        int width = msg.arg1;
        switch (msg.what) {
            case 1000:
                // Stores the texture for the next setup, and the index reset forces that setup
                // even if the helper's index has not changed.
                this.mSurfaceTexture = (SurfaceTexture) msg.obj;
                this.mCameraCurIndex = -1;
                break;
            case 1001:
                if (this.mCameraHelper != null) {
                    if (!this.mSwitchCameraFlag) {
                        Bundle data = msg.getData();
                        this.mWidth = data.getInt("expectedWidth");
                        this.mHeight = data.getInt("expectedHeight");
                        this.mScreenWidth = msg.arg1;
                        this.mScreenHeight = msg.arg2;
                    }

                    // Setup runs only when the helper's index differs from the last one set up
                    // here. For example, after 1005 flips the helper from 0 to 1 while
                    // mCameraCurIndex is still 0, setup runs; on a match, the pass just ends the
                    // switch.
                    if (this.mCameraCurIndex != this.mCameraHelper.getCameraIndex()) {
                        // A result of 0 means success, -2 means the camera is not ready and the
                        // step is retried, and any other value reports a failure.
                        int setup = this.mCameraHelper.setup(this.mSurfaceTexture, this.mWidth);
                        if (setup == 0) {
                            // If no size fits, no 1002 is sent and the index is not recorded, so a
                            // later 1001 tries setup again. mCameraOpened still becomes true
                            // because setup returned 0.
                            this.mPreviewSize = CameraUtils.getOptimalPreviewSize(this.mCameraHelper.getParameters(), this.mWidth, this.mHeight, this.mScreenWidth, this.mScreenHeight);
                            if (this.mPreviewSize != null) {
                                //配置预览尺寸
                                this.sendMessage(obtainMessage(1002, mPreviewSize.width, mPreviewSize.height));

                                // The index is recorded only after a size is found, which is what
                                // lets 1001 skip setup for the same camera next time.
                                this.mCameraCurIndex = this.mCameraHelper.getCameraIndex();
                                this.mOrientation = this.mCameraHelper.getCameraOrientation();
                                if (this.mCameraEvent2 != null) {
                                    this.mCameraEvent2.onEvent(this.mCameraCurIndex);
                                }
                            }
                        } else if (setup == -2) {
                            // camera not ready yet, retry shortly
                            Message retryMessage = Message.obtain(msg);
                            retryMessage.what = 1001;
                            this.sendMessageDelayed(retryMessage, 10L);
                        } else {
                            this.onCameraOpenFailed();
                        }

                        boolean opened;
                        if (setup == 0) {
                            opened = true;
                        } else {
                            opened = false;
                        }

                        // Reflects the most recent setup attempt, so it stays false during -2
                        // retries until a later pass succeeds.
                        this.mCameraOpened = opened;
                    } else {
                        this.mSwitchCameraFlag = false;
                    }
                }

                this.mCondition.notifyX();
                break;
            case 1002://配置预览尺寸
                if (this.mCameraHelper != null) {
                    int previewWidth = msg.arg1;
                    int previewHeight = msg.arg2;
                    if (this.mPreviewSize != null) {
                        // Uses the size stored by 1001; the message's arg1/arg2 only carry the
                        // same numbers.
                        this.mCameraHelper.configure(this.mPreviewSize);
                        if (this.mCameraEvent != null) {
                            this.onCameraOpenedEvent(this.mPreviewSize.width, this.mPreviewSize.height,
                                    this.mCameraHelper.getCameraIndex(),
                                    this.mCameraHelper.getCameraOrientation(),
                                    this.mCameraHelper.isSupportedSwitch());
                            this.onCameraFlashEvent(this.mCameraHelper.hasFlash(), this.mCameraHelper.getFlashState());
                        }

                        this.sendEmptyMessage(1003);
                    } else {
                        this.mSwitchCameraFlag = false;
                    }
                }
                break;
            case 1003:
                if ( this.mCameraHelper != null) {
                    this.mCameraHelper.startPreview();
                    if (this.mSwitchCameraFlag && this.mCameraEvent != null) {
                        this.onCameraSwitchEvent();
                    }

                    this.mSwitchCameraFlag = false;
                }
                break;
            // Stops the preview and detaches the display without releasing the camera.
            case 1004:
                if ( this.mCameraHelper != null) {
                    this.mCameraHelper.stopPreview();
                    this.mCameraHelper.setPreviewDisplay(null);
                }
                break;
            case 1005:
                if ( this.mCameraHelper != null) {
                    this.mSwitchCameraFlag = true;
                    this.mCameraHelper.stopPreview();
                    this.mCameraHelper.release();
                    // Toggles between 0 and 1: 1 becomes 0, and any other index becomes 1.
                    int index = (this.mCameraHelper.getCameraIndex() == 1) ? 0 : 1;
                    this.mCameraHelper.setCameraIndex(index);
                    if (this.mCameraEvent != null) {
                        this.mCameraHelper.setEventCallBack(this.mCameraEvent);
                    }

                    // With the flag set, 1001 keeps the stored sizes. Because the helper's index
                    // now differs from mCameraCurIndex, it runs setup for the other camera.
                    this.sendEmptyMessage(1001);
                }
                break;
            case 1006:
                if ( this.mCameraHelper != null) {
                    this.mCameraHelper.release();
                    // The -1 guarantees that the next 1001 performs a full setup.
                    this.mCameraCurIndex = -1;
                }

                this.mCondition.notifyX();
                break;
            case 1007:
                if ( this.mCameraHelper != null) {
                    // arg1 of 0 turns the flash on and any other value turns it off. The resulting
                    // state is then reported.
                    if (msg.arg1 == 0) {
                        this.mCameraHelper.flashlightOn();
                    } else {
                        this.mCameraHelper.flashlightOff();
                    }

                    if (this.mCameraEvent != null) {
                        this.onCameraFlashEvent(this.mCameraHelper.hasFlash(), this.mCameraHelper.getFlashState());
                    }
                }
                break;
            case 1008:
                try {
                    if (this.mCameraHelper != null) {
                        // Missing keys read as 0. The same Bundle, with these coordinates, is
                        // forwarded as the focus event.
                        Bundle data = msg.getData();
                        if (data != null) {
                            int x = data.getInt("xpos");
                            int y = data.getInt("ypos");
                            int w = data.getInt("w");
                            int h = data.getInt("h");
                            this.mCameraHelper.focusControl(x, y, w, h);
                            if (this.mCameraEvent != null) {
                                this.onCameraFocusEvent(data);
                            }
                        }
                    }

                    return;
                } catch (Throwable e) {
                    e.printStackTrace();
                    return;
                }
            // 1009 and unknown codes are ignored.
            case 1009:
            default:
                break;
            case 1010:
                if (this.mCameraHelper != null) {
                    this.mCameraHelper.setPreviewCall((Camera.PreviewCallback)msg.obj);
                }
                break;
            case 1011:
                // Opens against a SurfaceHolder instead of the stored texture, then starts the
                // preview through 1003. Unlike 1001, it does not touch mCameraCurIndex or
                // mCameraOpened and does not signal mCondition.
                if (!this.mCameraHelper.open(width)) {
                    this.onCameraOpenFailed();
                } else {
                    this.mCameraHelper.configure();
                    this.onCameraOpenedEvent(this.mCameraHelper.getPreviewSize().width, this.mCameraHelper.getPreviewSize().height, this.mCameraHelper.getCameraIndex(), this.mCameraHelper.getCameraOrientation(), this.mCameraHelper.isSupportedSwitch());
                    width = msg.arg2;
                    SurfaceHolder surfaceHolder = (SurfaceHolder)msg.obj;
                    this.mCameraHelper.setDisplayOrientation(width);
                    this.mCameraHelper.setPreviewDisplay(surfaceHolder);
                    this.sendEmptyMessage(1003);
                }
                break;
            case 1012:
                if (this.mCameraHelper != null) {
                    // Only the JPEG callback, taken from obj, is passed; the shutter and raw
                    // callbacks are null.
                    this.mCameraHelper.takePicture(null, null, (Camera.PictureCallback)msg.obj);
                }
                break;
            case 1013:
                if (this.mCameraHelper != null) {
                    // obj must be a Float, which is unboxed for the helper.
                    this.mCameraHelper.setCameraZoom((Float)msg.obj);
                }
                break;
        }

    }

    void release() {
        // Runs on the calling thread, bypassing the queue, and leaves mCameraCurIndex as it was,
        // unlike 1006.
        this.mCameraHelper.release();
    }

    void setCameraEventCallBack(IEvent callBack) {
        // Registered on the helper as well, so the helper can raise its own events through the
        // same callback.
        this.mCameraEvent = callBack;
        this.mCameraHelper.setEventCallBack(callBack);
    }

    void setCameraEventCallBack2(ICameraEvent callBack) {
        // Receives only the new camera index, after a successful 1001 setup that found a preview
        // size.
        this.mCameraEvent2 = callBack;
    }

    void setCameraIndex(int index) {
        // Takes effect on the next 1001: setup runs only if this index differs from
        // mCameraCurIndex.
        this.mCameraHelper.setCameraIndex(index);
    }

    void waitForNotify() {
        // Returns once a 1001 or 1006 pass has called notifyX.
        this.mCondition.waitX();
    }

    /**
     * A null Bundle is replaced with an empty one, so the event still goes out, just without
     * coordinates.
     */
    private void onCameraFocusEvent(Bundle bundle) {
        if (this.mCameraEvent != null) {
            if (bundle == null) {
                bundle = new Bundle();
            }

            bundle.putInt("event", 6);
            bundle.putInt("arg1", 6);
            this.mCameraEvent.onEvent(bundle);
        }

    }

    /**
     * Dereferences mCameraEvent directly, so a callback must be registered through
     * setCameraEventCallBack first; the same holds for the other event senders below.
     */
    private void onCameraFlashEvent(boolean hasFlash, boolean flashState) {
        Bundle bundle = new Bundle();
        bundle.putInt("event", 4);
        bundle.putBoolean("hasFlash", hasFlash);
        bundle.putBoolean("flashState", flashState);
        this.mCameraEvent.onEvent(bundle);
    }

    /**
     * Reports event 2 with arg1 7, along with the helper's detail message under "info".
     */
    private void onCameraOpenFailed() {
        Bundle bundle = new Bundle();
        bundle.putInt("event", 2);
        bundle.putInt("arg1", 7);
        bundle.putString("info", this.mCameraHelper.getDetailMessage());
        this.mCameraEvent.onEvent(bundle);
    }

    /**
     * Event 0 carries the preview width and height, the camera id, the orientation in degrees and
     * whether switching is supported.
     */
    private void onCameraOpenedEvent(int width, int height, int cameraId, int orientation, boolean isSwitch) {
        Bundle bundle = new Bundle();
        bundle.putInt("event", 0);
        bundle.putInt("pw", width);
        bundle.putInt("ph", height);
        bundle.putInt("id", cameraId);
        bundle.putInt("degree", orientation);
        bundle.putBoolean("canSwitch", isSwitch);
        this.mCameraEvent.onEvent(bundle);
    }

    /**
     * Sent only after 1003 restarts the preview, so arg2 is the index that 1001 has just recorded.
     */
    private void onCameraSwitchEvent() {
        Bundle bundle = new Bundle();
        bundle.putInt("event", 5);
        bundle.putInt("arg1", 0);
        bundle.putInt("arg2", this.mCameraCurIndex);
        this.mCameraEvent.onEvent(bundle);
    }

    private void onPublishInitEvent() {
        Bundle bundle = new Bundle();
        bundle.putInt("event", 7);
        bundle.putInt("arg1", 0);
        this.mCameraEvent.onEvent(bundle);
    }

    private void onPublishResolutionEvent(int width, int height) {
        Bundle bundle = new Bundle();
        bundle.putInt("event", 8);
        bundle.putInt("arg1", width);
        bundle.putInt("arg2", height);
        this.mCameraEvent.onEvent(bundle);
    }
}
