/*
 * Wraps one shared android.hardware.Camera for capture: choosing and opening a camera by facing or
 * id, binding a SurfaceTexture preview, applying parameters, and driving flash, zoom and
 * tap-to-focus. A caller typically runs setup() or open(), then configure(), then startPreview();
 * stopPreview() and release() undo them, and mStartStatus keeps start and stop paired.
 * getParameters() builds a parameter set with common defaults that each configure variant refines
 * and writes back to the camera. Many camera calls hold mLock, so parameter reads and writes from
 * different threads do not interleave. Focus outcomes and zoom steps are reported as Bundles with
 * keys "event" and "arg1" to the IEvent registered by setEventCallBack().
 */
package com.prirara.shoot.camera;

import android.content.Context;
import android.graphics.ImageFormat;
import android.graphics.Rect;
import android.graphics.SurfaceTexture;
import android.hardware.Camera;
import android.hardware.Camera.CameraInfo;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.MotionEvent;
import android.view.SurfaceHolder;
import android.view.View;

import com.prirara.shoot.recorder.RecordCameraTools;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

@SuppressWarnings("deprecation")
class CameraHelper implements Camera.AutoFocusCallback,
                              Camera.ErrorCallback {
    private static final String TAG = "CameraHelper";

    /**
     * Double-checked locking: the outer null test skips the lock once the instance exists, and the
     * inner test stops two threads that both saw null from each creating an instance; mInstance is
     * volatile so no thread sees the reference before construction finishes.
     */
    static CameraHelper getInstance() {
        if (null == mInstance) {
            synchronized (CameraHelper.class) {
                if (null == mInstance) {
                    mInstance = new CameraHelper();
                }
            }
        }
        return mInstance;
    }

    /**
     * Stores the loop index i, the front camera's id, into mCameraIndex. setup()
     * later passes that value to Camera.open. Any exception reports false.
     */
    boolean checkIsSupportedFrontFacingCamera(boolean isUseAsFront) {
        boolean ret = false;

        try {
            CameraInfo cameraInfo = new CameraInfo();

            int cameraCount = Camera.getNumberOfCameras();
            for (int i = 0; i < cameraCount; i++) {
                Camera.getCameraInfo(i, cameraInfo);
                // Stops at the first front-facing id; with isUseAsFront false only the true/false
                // answer is produced and mCameraIndex keeps its value.
                if (cameraInfo.facing == CameraInfo.CAMERA_FACING_FRONT) {
                    ret = true;
                    if (isUseAsFront) {
                        mCameraIndex = i;
                    }
                    break;
                }
            }
        } catch(Exception ex) {
            ex.printStackTrace();
            ret = false;
        }

        return ret;
    }

    /**
     * Refines getParameters() and writes it to the camera. When both auto and continuous-picture
     * focus are supported, both flags become true but continuous-picture is the mode applied,
     * because it is set second. A non-null size is used for both preview and picture and kept for
     * getPreviewSize(). mAutoFocusLocked is cleared at the end even when an exception was printed,
     * so a tap is not left blocked after reconfiguring.
     */
    void configure(Camera.Size size) {
        try {
            Camera.Parameters parameters = getParameters();

            if (null != parameters) {
                if (null != mCamera) {
                    synchronized (mLock) {
                        List<String> focusModes = parameters.getSupportedFocusModes();
                        if (focusModes.contains(Camera.Parameters.FOCUS_MODE_AUTO)) {
                            mIsSupportAutoFocus = true;
                            parameters.setFocusMode(Camera.Parameters.FOCUS_MODE_AUTO);
                        } else {
                            mIsSupportAutoFocus = false;
                        }

                        if (focusModes.contains(Camera.Parameters.FOCUS_MODE_CONTINUOUS_PICTURE)) {
                            mIsSupportAutoFocusContinuousPicture = true;
                            parameters.setFocusMode(Camera.Parameters.FOCUS_MODE_CONTINUOUS_PICTURE);
                        } else {
                            mIsSupportAutoFocusContinuousPicture = false;
                        }

                        if (null != size) {
                            mCameraPreviewSize = size;
                            parameters.setPreviewSize(size.width, size.height);
                            parameters.setPictureSize(size.width,  size.height);
                        }

                        // Zoom ratios are in hundredths (100 means 1x) and indexed by zoom step
                        // from 0 to getMaxZoom(); setCameraZoom relies on these two fields, which
                        // only this method fills.
                        if (parameters.isZoomSupported()) {
                            mCameraZoomRatioNumber = parameters.getMaxZoom();
                            mCameraZoomRatio = parameters.getZoomRatios();
                            // The ratio at step 0 becomes the default; a null or empty list gives
                            // 0.
                            defaultCameraZoomValue = (mCameraZoomRatio != null && mCameraZoomRatio.size() > 0) ?
                                    mCameraZoomRatio.get(0) : 0;
                            String msg = "configure2: mCameraZoomMaxValue " + defaultCameraZoomValue +
                                    " roomRatioSize: " + mCameraZoomRatioNumber + " mCameraZoomRatio " + mCameraZoomRatio;
                        }

                        mCamera.setParameters(parameters);
                        mCamera.setErrorCallback(this);
                    }
                }
            }
        } catch (Exception ex) {
            ex.printStackTrace();
        }

        mAutoFocusLocked = false;
    }

    /**
     * Does nothing when no camera is open or the camera reports no flash mode list; otherwise
     * records the off state and applies FLASH_MODE_OFF. Exceptions from setParameters are not
     * caught here.
     */
    void flashlightOff() {
        synchronized (mLock) {
            if (null == mCamera) {
                return;
            }

            Camera.Parameters p = mCamera.getParameters();
            if (null == p) {
                return;
            }

            List<String> supportedFlashModes = p.getSupportedFlashModes();
            if (supportedFlashModes == null) {
                return;
            }

            mFlashState = false;

            String flashModeOff = Camera.Parameters.FLASH_MODE_OFF;
            p.setFlashMode(flashModeOff);
            mCamera.setParameters(p);
        }
    }

    /**
     * Uses torch mode, which keeps the light on continuously instead of firing per shot. A
     * supported list of just [off] returns early, so mFlashState is not changed for a camera
     * without a usable flash.
     */
    void flashlightOn() {
        synchronized (mLock) {
            if (null == mCamera) {
                return;
            }

            Camera.Parameters p = mCamera.getParameters();
            if (null == p) {
                return;
            }

            List<String> supportedFlashModes = p.getSupportedFlashModes();
            if (supportedFlashModes == null) {
                return;
            }

            // Check if camera flash exists
            if (null != supportedFlashModes &&
                    (supportedFlashModes.size() == 1 &&
                     supportedFlashModes.get(0).equals(Camera.Parameters.FLASH_MODE_OFF))) {
                return;
            }

            mFlashState = true;

            String flashModeOn= Camera.Parameters.FLASH_MODE_TORCH;
            p.setFlashMode(flashModeOn);
            mCamera.setParameters(p);
        }
    }

    /**
     * Moves focus and metering to a rectangle built from the touch point and preview size, then
     * starts a one-shot autoFocus whose result arrives in onAutoFocus. The area has weight 1000,
     * the highest Camera.Area weight, and is applied only where the camera reports at least one
     * focus or metering area. Unlike configure, auto focus is preferred over continuous-picture
     * here. Any exception is printed and ends the call.
     */
    void focusControl(int focusX, int focusY,
    		          int previewWidth, int previewHeight) {
        try {
            final Rect rect = RecordCameraTools.getFocusArea(focusX, focusY,
            		                                         previewWidth,
            		                                         previewHeight,
            		                                         300);
            Camera.Parameters parameters = mCamera.getParameters();
            List<Camera.Area> list = new ArrayList<Camera.Area>();
            list.add(new Camera.Area(rect, 1000));
            if (parameters.getMaxNumFocusAreas() > 0) {
                parameters.setFocusAreas(list);
            }
            if (parameters.getMaxNumMeteringAreas() > 0) {
                parameters.setMeteringAreas(list);
            }

            // Cancels any pending focus request before the parameters change, so the new autoFocus
            // is the only one in flight.
            mCamera.cancelAutoFocus();
            if (mIsSupportAutoFocus) {
                parameters.setFocusMode(Camera.Parameters.FOCUS_MODE_AUTO);
            } else if (mIsSupportAutoFocusContinuousPicture) {
                parameters.setFocusMode(Camera.Parameters.FOCUS_MODE_CONTINUOUS_PICTURE);
            }

            mCamera.setParameters(parameters);
            mCamera.autoFocus(this);
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    int getCameraIndex() {
        return mCameraIndex;
    }

    Camera.CameraInfo getCameraInfo() {
        return mCameraInfo;
    }

    /**
     * Reads the static info for mCameraIndex rather than querying the open camera object; returns
     * 0 when no camera is open.
     */
    int getCameraOrientation() {
        Camera.CameraInfo info = new Camera.CameraInfo();
        if (null != mCamera) {
            Camera.getCameraInfo(mCameraIndex, info);
            return info.orientation;
        } else {
            return 0;
        }
    }

    String getDetailMessage() {
        return mDetailMessage;
    }

    boolean getFlashState() {
        return mFlashState;
    }

    /**
     * Builds but does not apply the parameters: fps range closest to 25, NV21 preview, flash off,
     * auto white balance and scene, and the first supported focus mode; callers call setParameters
     * themselves. Returns null when no camera is open or any step throws, for example on an empty
     * fps range list.
     */
    Camera.Parameters getParameters() {
        Camera.Parameters parameters = null;

        if (null != mCamera) {
            synchronized (mLock) {
                try {
                    parameters = mCamera.getParameters();

                    List<int[]> ranges = parameters.getSupportedPreviewFpsRange();
                    // Range values are in thousandths of a frame per second; findClosestFpsRange
                    // scales this 25 to 25000 to match.
                    int fps = 25;
                    int[] range = findClosestFpsRange(fps, ranges);
                    parameters.setPreviewFpsRange(range[0], range [1]);
                    parameters.setPreviewFormat(ImageFormat.NV21);

                    parameters.setFlashMode(Camera.Parameters.FLASH_MODE_OFF);
                    parameters.setWhiteBalance(Camera.Parameters.WHITE_BALANCE_AUTO);
                    parameters.setSceneMode(Camera.Parameters.SCENE_MODE_AUTO);

                    List<String> focusModes = parameters.getSupportedFocusModes();
                    if (!focusModes.isEmpty()) {
                        parameters.setFocusMode(focusModes.get(0));
                    }
                } catch (Exception ex) {
                    ex.printStackTrace();
                    parameters = null;
                }
            }
        }

        return parameters;
    }

    Camera.Size getPreviewSize() {
        return mCameraPreviewSize;
    }

    /**
     * Reports a flash only if the current flash mode is non-null and the supported list holds more
     * than a lone off entry; no open camera gives false. An exception is printed and leaves the
     * initial true in place.
     */
    boolean hasFlash() {
        boolean hasFlash = true;
        try {
            if (null != mCamera) {
                Camera.Parameters p = mCamera.getParameters();
                if (p.getFlashMode() != null) {
                    List<String> flashModes = p.getSupportedFlashModes();

                    // Check if camera flash exists
                    if (null == flashModes || flashModes.isEmpty() ||
                            (flashModes.size() == 1 &&
                             flashModes.get(0).equals(Camera.Parameters.FLASH_MODE_OFF))) {
                        hasFlash = false;
                    }
                } else {
                    hasFlash = false;
                }
            } else {
                hasFlash = false;
            }
        } catch (Exception ex) {
            ex.printStackTrace();
        }

        return hasFlash;
    }

    boolean isSupportAutoFocus() {
        return (mIsSupportAutoFocus || mIsSupportAutoFocusContinuousPicture);
    }

    /**
     * Unlike hasFlash, a supported list holding only off still counts; only a missing camera,
     * parameters or list gives false.
     */
    boolean isSupportedFlash() {
        synchronized (mLock) {
            if (null == mCamera) {
                return false;
            }

            Camera.Parameters p = mCamera.getParameters();
            if (null == p) {
                return false;
            }

            List<String> supportedFlashModes = p.getSupportedFlashModes();
            if (supportedFlashModes == null) {
                return false;
            }

            return true;
        }
    }

    /**
     * Camera.getNumberOfCameras and CameraInfo exist from API level 9, hence the SDK_INT > 8 test.
     * Switching is reported only when at least one front-facing and at least one back-facing
     * camera are found.
     */
    boolean isSupportedSwitch() {
        boolean support = (Build.VERSION.SDK_INT > 8) ? true : false;

        if ( support ) {
            boolean hasFrontCamera = false;
            boolean hasBackCamera = false;

            final int numberOfCameras = Camera.getNumberOfCameras();
            android.hardware.Camera.CameraInfo cameraInfo =
            		new android.hardware.Camera.CameraInfo();
            for (int i = 0; i < numberOfCameras; i++) {
                android.hardware.Camera.getCameraInfo(i, cameraInfo);
                if (cameraInfo.facing == android.hardware.Camera.CameraInfo.CAMERA_FACING_FRONT) {
                    hasFrontCamera = true;
                }
                if (cameraInfo.facing == android.hardware.Camera.CameraInfo.CAMERA_FACING_BACK) {
                    hasBackCamera = true;
                }
            }

            if ( !hasBackCamera || !hasFrontCamera ) {
                support = false;
            }
        }

        return support;
    }

    /**
     * Ends a focus request started with this object as callback, by focusControl or
     * startTouchAutoFocus. Clears mAutoFocusLocked so the next tap can focus, and reports arg1 0
     * for success or -1 for failure when an event callback is registered.
     */
    @Override
    public void onAutoFocus(boolean success, Camera camera) {
        mAutoFocusLocked = false;
        if (null != mCameraEvent) {
            onEventFocus((success) ? 0 : -1);
        }
    }

    @Override
    public void onError(int error, Camera camera) {
        Log.e(TAG, "CamerHelper||onError|camera = " + camera + " error = " + error);
    }

    /**
     * cameraType is compared with CameraInfo.facing, so it takes CAMERA_FACING_BACK or
     * CAMERA_FACING_FRONT, and the last matching id wins. Only an id above 0 is opened directly;
     * id 0 or no match (-1) goes to Camera.open(), which opens the first back-facing camera. With
     * back at 0 and front at 1, open(FRONT) opens id 1 and open(BACK) goes through Camera.open().
     * mCameraIndex receives the found id, possibly -1. Exceptions from Camera.open are not caught.
     */
    boolean open(int cameraType) {
        boolean success = false;

        int cameraId = -1;
        int numberOfCameras = Camera.getNumberOfCameras();

        Camera.CameraInfo info = new Camera.CameraInfo();
        for (int i = 0; i < numberOfCameras; i++) {
            Camera.getCameraInfo(i, info);
            if (info.facing == cameraType) {
                cameraId = i;
            }
        }

        if (cameraId > 0) {
            mCamera = Camera.open(cameraId);
            success = (null != mCamera) ? true : false;
        } else {
            mCamera = Camera.open();
            success = (null != mCamera) ? true : false;
        }
        mCameraIndex = cameraId;
        
        return success;
    }

    /**
     * Releases under mLock and resets mStartStatus and the event callback, so setEventCallBack
     * must be called again after the next setup. The preview callback and the second event
     * callback are kept.
     */
    void release() {
        synchronized (mLock) {
            if (null != mCamera) {
                try {
                    mCamera.release();
                    mCamera = null;
                    mStartStatus = false;
                    mCameraEvent = null;
                } catch (Exception ex) {
                    ex.printStackTrace();
                }
            }
        }
    }

    void setCameraIndex(int index) {
        mCameraIndex = index;
    }
    
    /**
     * Moves the zoom by one step: radio 1.0 goes up, -1.0 goes down, and any other value targets
     * step 0. With current step 3 and radio 1.0 the target is 4, applied only if 4 lies within
     * 0..mCameraZoomRatioNumber; the ratio at that step is then reported with event 11. Depends on
     * the zoom fields from configure(Size); any Throwable is printed and ignored.
     */
    public void setCameraZoom(float radio) {
    	synchronized (mLock) {
	    	try {
		        if (null != mCamera) {
		            Camera.Parameters parameters = mCamera.getParameters();
		            int zoom = parameters.getZoom();
		            int currentValue = 0;
		
		            if (1.0f == radio) {
		                currentValue = zoom + 1;
		            } else if (-1.0f == radio) {
		                currentValue = zoom - 1;
		            }
		
		            if (currentValue <= mCameraZoomRatioNumber && currentValue >= 0) {
		            	parameters.setZoom(currentValue);
		                mCamera.setParameters(parameters);
		
		                onEventSetZoom(mCameraZoomRatio.get(currentValue));
		            }
		        }
	    	} catch(Throwable tr) {
	    		tr.printStackTrace();
	    	}
    	}
    }

    void setDisplayOrientation(int degree) {
        if(null != mCamera) {
            mCamera.setDisplayOrientation(degree);
        }
    }

    void setEventCallBack(IEvent callback) {
        mCameraEvent = callback;
    }

    void setEventCallBack2(ICameraEvent callback) {
        mCameraEvent2 = callback;
    }

    /**
     * The callback is attached in startPreview, so it must be set before that call to take effect.
     */
    void setPreviewCall(Camera.PreviewCallback callback) {
        mCB = callback;
    }

    void setPreviewDisplay(SurfaceHolder surfaceHolder) {
        if(null != mCamera) {
            try {
                mCamera.setPreviewDisplay(surfaceHolder);
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Opens the camera at mCameraIndex and binds it to surfaceTexture. Returns -2 if a camera is
     * already open, -1 if opening fails (the message is kept for getDetailMessage) or if reading
     * info or setting the texture fails (the camera is then released), and 0 otherwise. Must run
     * before configure and startPreview. The picture-size search at the end is best effort: its
     * exceptions are logged and do not change the result.
     */
    int setup(SurfaceTexture surfaceTexture, int targetSize) {
        int status = 0;

        if (null != mCamera) {
            return -2;
        }

        synchronized (mLock) {
            try {
                // Any camera present means mCameraIndex is used as the id; Camera.open() is used
                // only when the count is zero.
                if (Camera.getNumberOfCameras() > 0) {
                    mCamera = Camera.open(mCameraIndex);
                } else {
                    mCamera = Camera.open();
                }
            } catch (Exception e) {
                e.printStackTrace();
                mDetailMessage = e.getMessage();
                
                return -1;
            }

            try {
                Camera.getCameraInfo(mCameraIndex, mCameraInfo);
                mCamera.setPreviewTexture(surfaceTexture);
            } catch (Exception e) {
            	e.printStackTrace();
            	mCamera.release();
            	mCamera = null;
                status = -1;
            }

            if ( null == mCamera) {
                Log.e(TAG, "CameraHelper" +
                           "||" + 
                           "setupCamera2(display)" +
                           "|" +
                           "setPreviewTexture mCamera = null");
                return -1;
            }
            
            // Overwrites mCameraIndex with the facing value just read into mCameraInfo.
            mCameraIndex = mCameraInfo.facing;
            getCameraOrientation();
            
            try {
                findCameraSupportValue(targetSize);                
            } catch (Exception ex) {
                Log.e(TAG, "CameraHelper" +
                        "||" +
                        "setupCamera2(display)" +
                        "|" + "findCameraSupportValue Exception");
                ex.printStackTrace();
            }

            return status;
        }
    }

    /**
     * Tests the focus mode currently set on the camera, as applied by configure(). Focus starts
     * only when it is continuous-picture.
     */
    boolean startAutoFocus(Camera.AutoFocusCallback callback) {
        // The focus flags from configure are checked first, so with neither mode supported no
        // camera call is made. Returns true only once autoFocus was started with the caller's
        // callback; exceptions give false.
        boolean value = false;

        if (!mIsSupportAutoFocus && !mIsSupportAutoFocusContinuousPicture) {
            return value;
        }

        if (null != mCamera) {
            try {
                Camera.Parameters parameters = mCamera.getParameters();
                String focusMode = parameters.getFocusMode();
                if (!TextUtils.isEmpty(focusMode)) {
                    if (focusMode.equals(Camera.Parameters.FOCUS_MODE_CONTINUOUS_PICTURE)) {
                        mCamera.autoFocus(callback);
                        value = true;
                    }
                }
            } catch (Exception ex) {
                ex.printStackTrace();
            }
        }

        return value;
    }

    /**
     * Starts only when a camera exists and mStartStatus is false, so a second call before
     * stopPreview returns false. The preview callback is attached after starting, and mStartStatus
     * is set only if both calls succeed.
     */
    boolean startPreview() {
        boolean success = false;

        if (mCamera != null && !mStartStatus) {
            synchronized (mLock) {
                try {
                    mCamera.startPreview();
                    if (mCB != null) {
                    	mCamera.setPreviewCallback(mCB);
                    }

                    mStartStatus = true;
                    success = true;
                } catch (Exception ex) {
                    ex.printStackTrace();
                    success = false;
                }
            }
        }

        return success;
    }

    /**
     * Handles a tap: focus and metering rectangles around the touch point (coefficient 1 for
     * focus, 1.5 for metering) are set with auto focus mode, then autoFocus reports to
     * onAutoFocus. mAutoFocusLocked blocks a second tap until onAutoFocus or an exception clears
     * it. When focus is unsupported, no camera is open, or a request is pending, arg1 2 is
     * reported instead.
     */
    void startTouchAutoFocus(View view, MotionEvent event) {
        if (!mIsSupportAutoFocus && !mIsSupportAutoFocusContinuousPicture) {
            if (null != mCameraEvent) {
                onEventFocus(2);
            }
            return;
        }

        if (null != mCamera && !mAutoFocusLocked) {
            try {
                mAutoFocusLocked = true;
                Camera.Parameters parameters = mCamera.getParameters();

                parameters.setFocusMode(Camera.Parameters.FOCUS_MODE_AUTO);
                if (parameters.getMaxNumFocusAreas() > 0) {
                    final Rect rect = CameraUtils.calculateTapArea(view, event.getX(),
                            event.getY(), 1f);
                    List<Camera.Area> list = new ArrayList<Camera.Area>();
                    list.add(new Camera.Area(rect, 1000));
                    parameters.setFocusAreas(list);
                }
                if (parameters.getMaxNumMeteringAreas() > 0) {
                    final Rect rect = CameraUtils.calculateTapArea(view, event.getX(),
                            event.getY(), 1.5f);
                    List<Camera.Area> list = new ArrayList<Camera.Area>();
                    list.add(new Camera.Area(rect, 1000));
                    parameters.setMeteringAreas(list);
                }

                mCamera.setParameters(parameters);
                mCamera.autoFocus(this);
            } catch (Exception ex) {
                ex.printStackTrace();
                mAutoFocusLocked = false;
            }
        } else {
            if (null != mCameraEvent) {
                onEventFocus(2);
            }
        }

    }

    /**
     * Cancels focus, stops the preview and detaches texture, display and preview callback. Returns
     * true whenever a started camera was present, even if a step threw; in that case mStartStatus
     * stays true, so a later call tries again.
     */
    boolean stopPreview() {
        boolean stopped = false;

        synchronized (mLock) {
            if (null != mCamera && mStartStatus) {
                try {
                    mCamera.cancelAutoFocus();
                    mCamera.stopPreview();
                    mCamera.setPreviewTexture(null);
                    mCamera.setPreviewDisplay(null);
                    mCamera.setPreviewCallback(null);
                    mStartStatus = false;
                } catch (Exception ex) {
                    ex.printStackTrace();
                }
                stopped = true;
            }
        }

        return stopped;
    }

    /**
     * Runs under mLock so it cannot overlap release; with no camera it does nothing.
     */
    void takePicture(Camera.ShutterCallback shutter,
                     Camera.PictureCallback raw,
                     Camera.PictureCallback jpeg) {
        synchronized (mLock) {
            if (null != mCamera) {
                mCamera.takePicture(shutter, raw, jpeg);
            }
        }
    }

    /**
     * Size-less variant: forces a 640x480 preview by editing the Size from getPreviewSize and
     * setting it on the parameters, and prefers continuous-picture focus over auto. Only the flag
     * of the chosen mode is set; the other keeps its old value unless neither mode is supported.
     * No picture size or zoom fields are set. Like configure(Size), it clears mAutoFocusLocked at
     * the end.
     */
    void configure() {
        int defaultWidth = 640;
        int defaultHeight = 480;

        try {
            Camera.Parameters parameters = getParameters();

            if (null != parameters) {
                if (null != mCamera) {
                    mCameraPreviewSize = parameters.getPreviewSize();

                    mCameraPreviewSize.width = defaultWidth;
                    mCameraPreviewSize.height = defaultHeight;
                    parameters.setPreviewSize(defaultWidth, defaultHeight);

                    synchronized (mLock) {
                        List<String> focusModes = parameters.getSupportedFocusModes();
                        if (focusModes.contains(Camera.Parameters.FOCUS_MODE_CONTINUOUS_PICTURE)) {
                            mIsSupportAutoFocusContinuousPicture = true;
                            parameters.setFocusMode(Camera.Parameters.FOCUS_MODE_CONTINUOUS_PICTURE);
                        } else if (focusModes.contains(Camera.Parameters.FOCUS_MODE_AUTO)) {
                            mIsSupportAutoFocus = true;
                            parameters.setFocusMode(Camera.Parameters.FOCUS_MODE_AUTO);
                        } else {
                            mIsSupportAutoFocusContinuousPicture = false;
                            mIsSupportAutoFocus = false;
                        }                        
                        mCamera.setParameters(parameters);
                        mCamera.setErrorCallback(this);
                    }
                }
            }
        } catch (Exception ex) {
            ex.printStackTrace();
        }

        mAutoFocusLocked = false;
    }

    static int setCameraDisplayOrientation(Context context, int cameraId, Camera camera) {
        return 0;
    }

    /**
     * Sorts supported picture sizes tallest first and stores in mCameraPictureSize the first that
     * is smaller than targetSize on both sides or exactly 4:3. With target 1000 and sizes
     * 1920x1080, 1280x720, 960x540, neither 16:9 size qualifies and 960x540 is chosen. If nothing
     * matches, the field keeps its value. A null getParameters() throws here, which setup catches.
     */
    private void findCameraSupportValue(int targetSize) {
        List<Camera.Size> supportedPictureSizes =
        		getParameters().getSupportedPictureSizes();

        if (null == supportedPictureSizes ||
            supportedPictureSizes.isEmpty()) {
            return;
        }

        Collections.sort(supportedPictureSizes,
        		         mCameraPictureSizeComparator);

        for (Camera.Size size : supportedPictureSizes) {
            if ( size.width < targetSize &&
                 size.height < targetSize ) {
                mCameraPictureSize = size;
                break;
            }

            float ratio = (float) size.width / size.height;
            // Exact float comparison: 1600x1200 and 4000x3000 compute to the same float as 4f/3,
            // while a ratio that is only close does not match.
            if (ratio == 4f / 3) {
                mCameraPictureSize = size;
                break;
            }
        }
    }

    /**
     * Starts from the last range and replaces it only with one that contains the target and has a
     * smaller sum of distances from its ends. For target 25000 and ranges [15000,30000],
     * [24000,30000], [30000,30000]: the start [30000,30000] scores 10000, [15000,30000] scores
     * 15000 and [24000,30000] scores 6000, so [24000,30000] is returned. An empty list throws
     * IndexOutOfBoundsException.
     */
    private static int[] findClosestFpsRange(int fps,
                                             List<int[]> ranges) {
        fps *= 1000;
        int[] closestRange = ranges.get(ranges.size() - 1);

        int measure = Math.abs(closestRange[0] - fps) +
        		      Math.abs(closestRange[1] - fps);
        for (int[] range : ranges) {
            if (range[0] <= fps && range[1] >= fps) {
                int curMeasure = Math.abs(range[0] - fps) +
                		         Math.abs(range[1] - fps);
                if (curMeasure < measure) {
                    closestRange = range;
                    measure = curMeasure;
                }
            }
        }
        return closestRange;
    }

    /**
     * Reads fresh parameters rather than the stored mCameraZoomRatio; null when no camera is open
     * or zoom is unsupported.
     */
    private List<Integer> getAllZoomRatio() {
        Camera.Parameters ps = getCameraParameters();
        List<Integer> list = null;
        if ( null != ps ) {
            if ( ps.isZoomSupported() ) {
                list = ps.getZoomRatios();
                Log.e(TAG, "getAllZoomRation" + " = " + list.toString());
            }
        }
        return list;
    }

    /**
     * Converts the largest ratio from hundredths and rounds to a whole number: 400 gives 4 and 350
     * gives 4. No zoom list gives 1.0.
     */
    private float getPictureMaxZoomRatio() {
        List<Integer> zoom = getAllZoomRatio();
        if (null == zoom) {
            return 1.0f;
        }

        return Math.round(zoom.get(zoom.size() - 1) / ZOOM_RATIO_FACTOR);
    }

    private Camera.Parameters getCameraParameters() {
        if (null != mCamera) {
            return mCamera.getParameters();
        }
        return null;
    }

    /**
     * Maps a zoom factor to a zoom step: 1.0 gives 0, the rounded maximum gives the last step,
     * otherwise the list is scanned downward for adjacent ratios bracketing zoomValue*100 and the
     * upper index is returned. With ratios [100, 150, 200, 300] and 1.7, 170 lies between 150 and
     * 200, so 2 is returned. No bracket or no camera gives -1.
     */
    private int getCameraZoomRatioIndexByZoomValue(float zoomValue) {
        int no = 0;

        synchronized (mLock) {
            if (1.0f == zoomValue) {
                return no;
            }

            if (getPictureMaxZoomRatio() == zoomValue) {
                return mCameraZoomRatio.size() - 1;
            }

            if (null != mCamera) {
                if (null != mCameraZoomRatio &&
                    mCameraZoomRatio.size() > 0) {
                    for (int index = mCameraZoomRatio.size() - 1;
                         index > 0; index--) {
                        if ( zoomValue * ZOOM_RATIO_FACTOR <=
                        		mCameraZoomRatio.get(index) &&
                        	 zoomValue * ZOOM_RATIO_FACTOR >=
                        	 	mCameraZoomRatio.get(index - 1) ) {
                            return index;
                        }
                    }
                }
            }

            return -1;
        }
    }

    /**
     * mCameraEvent must be non-null here; onAutoFocus and startTouchAutoFocus check it before
     * calling.
     */
    private void onEventFocus(int value) {
        Bundle bundle = new Bundle();
        bundle.putInt("event", 6);
        bundle.putInt("arg1", value);
        mCameraEvent.onEvent(bundle);
    }

    private void onEventSetZoom(float value) {
        Bundle bundle = new Bundle();
        bundle.putInt("event", 11);
        bundle.putFloat("arg1", value);
        mCameraEvent.onEvent(bundle);
    }

    /**
     * True between a successful startPreview and stopPreview or release; keeps start and stop
     * paired.
     */
    private boolean mStartStatus = false;
    /**
     * Set while a tap-to-focus request is pending; cleared by onAutoFocus, either configure method
     * or a failed request.
     */
    private boolean mAutoFocusLocked = false;
    /**
     * Filled by the configure methods and read by the focus methods to decide whether to try
     * focusing.
     */
    private boolean mIsSupportAutoFocus = false;
    private boolean mIsSupportAutoFocusContinuousPicture = false;
    private boolean mFlashState = false;
    private String mDetailMessage = null;
    private int defaultCameraZoomValue;

    /**
     * Camera id handed to Camera.open by setup; starts at 1 and is rewritten by open,
     * checkIsSupportedFrontFacingCamera, setCameraIndex and setup.
     */
    private int mCameraIndex = 1;   
    /**
     * Highest zoom step, from getMaxZoom in configure(Size); 0 until then.
     */
    private int mCameraZoomRatioNumber;

    /**
     * Zoom ratios in hundredths indexed by zoom step; null until configure(Size) finds zoom
     * support.
     */
    private List<Integer> mCameraZoomRatio = null;
    private Camera mCamera = null;

    private IEvent mCameraEvent = null;
    private ICameraEvent mCameraEvent2 = null;
    private Camera.PreviewCallback mCB = null;
    private Camera.Size mCameraPreviewSize = null;
    private Camera.Size mCameraPictureSize = null;
    /**
     * Guards parameter reads and writes, opening in setup, release, preview start and stop, and
     * picture capture.
     */
    private final Object mLock = new Object();

    private CameraInfo mCameraInfo = new CameraInfo();
    private CameraPictureSizeComparator mCameraPictureSizeComparator =
    		new CameraPictureSizeComparator();

    /**
     * Zoom ratios use 100 for 1x, so factors are multiplied or divided by this.
     */
    private static final float ZOOM_RATIO_FACTOR = 100;
    private volatile static CameraHelper mInstance = null;
}
