/*
 * Wraps one shared android.hardware.Camera behind a lazily created singleton and handles opening,
 * parameter setup, preview, focus, flash and zoom. The calls run in this order: setup or open
 * acquires the camera, configure applies focus mode and preview size, startPreview and stopPreview
 * bracket the preview, and release frees the device. getParameters is the common starting point
 * for changes: it reads the live parameters and resets fps, format, flash, white balance, scene
 * and focus mode before callers adjust them. Many methods guard the camera with mLock. Focus
 * results reach the registered IEvent as a Bundle carrying event 2.
 */
package com.prirara.camera;

import android.content.Context;
import android.graphics.ImageFormat;
import android.graphics.Rect;
import android.graphics.SurfaceTexture;
import android.hardware.Camera;
import android.hardware.Camera.AutoFocusCallback;
import android.hardware.Camera.CameraInfo;
import android.hardware.Camera.ErrorCallback;
import android.hardware.Camera.Parameters;
import android.hardware.Camera.PreviewCallback;
import android.hardware.Camera.Size;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.MotionEvent;
import android.view.SurfaceHolder;
import android.view.View;

import com.prirara.utils.IEvent;
import com.prirara.utils.RecordCameraTools;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class CameraHelper implements AutoFocusCallback, ErrorCallback {

	private final static String TAG = "CameraHelper";

	/**
	 * Volatile so the double-checked locking in getInstance never hands out a half-built instance.
	 */
	private static volatile CameraHelper mInstance = null;
	private CameraPictureSizeComparator mCameraPictureSizeComparator = null;
	private Camera mCamera = null;
	private CameraInfo mCameraInfo = null;
	private String mDetailMessage = null;
	private PreviewCallback mCB = null;
	/**
	 * True from a successful startPreview until stopPreview or release; it keeps startPreview from
	 * starting twice and keeps stopPreview off an idle camera.
	 */
	private boolean mStartStatus = false;
	/**
	 * Set while a touch focus runs so further taps are ignored; cleared by onAutoFocus, by a
	 * failed attempt, and by configure.
	 */
	private boolean mAutoFocusLocked = false;
	private Size mCameraPictureSize = null;
	private Size mCameraPreviewSize = null;
	private boolean mIsSupportAutoFocus = false;
	private boolean mIsSupportAutoFocusContinuousPicture = false;
	private IEvent mCameraEvent = null;
	private ICameraEvent mCameraEvent2 = null;
	private boolean mFlashState = false;
	/**
	 * Passed to Camera.open in setup as a camera id; open, setup and
	 * checkIsSupportedFrontFacingCamera overwrite it.
	 */
	private int mCameraIndex = CameraInfo.CAMERA_FACING_FRONT;
	private Object mLock = new Object();
	
	CameraHelper() {
		mCameraPictureSizeComparator = new CameraPictureSizeComparator();
		mCameraInfo = new CameraInfo();
	}

	/**
	 * Walks the sizes in ascending height. The first size below minPreviewSize in both dimensions
	 * is taken at once; a size reaching it in either dimension is taken only if its ratio is
	 * exactly 4/3.
	 */
	private void findCameraSupportValue(int minPreviewSize) {
		Parameters parms = getParameters();
		List<Size> allSizes = parms.getSupportedPictureSizes();
		if (allSizes == null || allSizes.size() == 0)
			return;
		Collections.sort(allSizes, mCameraPictureSizeComparator);
		for (Size size : allSizes) {
			if (size.width >= minPreviewSize || size.height >= minPreviewSize) {
				// 640x480 divides to the same float as 4f/3f and is kept, while a ratio that only
				// approximates 4:3 is skipped.
				float rate = ((float)size.width)/((float)size.height);
				if (rate == 4f/3f) {
					mCameraPictureSize = size;
					break;
				}
			} else {
				// With minPreviewSize 720 and a list starting at 320x240, that first size is below
				// 720 both ways and is chosen.
				mCameraPictureSize = size;
				break;
			}
		}
	}

	/**
	 * Fps ranges are in thousandths of a frame per second, so 25 becomes 25000. The first range is
	 * the fallback even if it misses the target; a later range replaces it only if it contains the
	 * target and has a smaller summed distance, e.g. [15000,30000] scores 15000 and [24000,30000]
	 * scores 6000 and wins. An empty list throws from get(0).
	 */
	private static int[] findClosestFpsRange(int fps, List<int[]> rangeList) {
	    final int desiredFps = fps * 1000;
	    int[] closestRange = rangeList.get(0);
	    int measure = Math.abs(closestRange[0] - desiredFps) + Math.abs(closestRange[1] - desiredFps);
	    for (int[] range : rangeList) {
	        if (range[0] <= desiredFps && range[1] >= desiredFps) {
	            int curMeasure = Math.abs(range[0] - desiredFps) + Math.abs(range[1] - desiredFps);
	            if (curMeasure < measure) {
	                closestRange = range;
	                measure = curMeasure;
	            }
	        }
	    }
	    return closestRange;
	}
	
	public static CameraHelper getInstance() {
		if (mInstance == null) {
			synchronized (CameraHelper.class) {
				if (mInstance == null) {
					mInstance = new CameraHelper();
				}
			}
		}
		return mInstance;
	}

	/**
	 * Callers check mCameraEvent for null first; arg1 carries the focus result code.
	 */
	private void onEventFocus(int resultCode) {
		Bundle b = new Bundle();
		b.putInt("event", 2);
		b.putInt("arg1", resultCode);
		mCameraEvent.onEvent(b);
	}

	/**
	 * With change set, this stores the loop index i, the front camera's id, in mCameraIndex.
	 */
	boolean checkIsSupportedFrontFacingCamera(boolean change) {
		try {
			CameraInfo info = new CameraInfo();
			int cameraCount = Camera.getNumberOfCameras();
			for (int i = 0; i < cameraCount; i++) {
				Camera.getCameraInfo(i, info);
				if (info.facing == CameraInfo.CAMERA_FACING_FRONT) {
					if (change)
						mCameraIndex = i;
					return true;
				}
			}
		} catch (Exception e) {
			// Any failure is printed and reported as no front camera.
			e.printStackTrace();
		}
		return false;
	}

	/**
	 * Starts from the getParameters defaults, prefers continuous-picture focus over auto, records
	 * which one was found, and applies the preview size if given. Exceptions are printed and
	 * ignored; either way the focus lock is cleared so touch focus can run again.
	 */
	void configure(Size szPreview) {
		try {
			Parameters parms = getParameters();
			if (parms == null || mCamera == null)
				return;
			synchronized (mLock) {
				List<String> modes = parms.getSupportedFocusModes();
				for (String str: modes) {
					Log.e(TAG, str);
				}
				if (modes.contains(Parameters.FOCUS_MODE_CONTINUOUS_PICTURE)) {
					mIsSupportAutoFocusContinuousPicture = true;
					parms.setFocusMode(Parameters.FOCUS_MODE_CONTINUOUS_PICTURE);
				}
				else if (modes.contains(Parameters.FOCUS_MODE_AUTO)) {
					mIsSupportAutoFocus = true;
					parms.setFocusMode(Parameters.FOCUS_MODE_AUTO);
				}
				else {
					mIsSupportAutoFocusContinuousPicture = false;
					mIsSupportAutoFocus = false;
				}
				if (szPreview != null) {
					mCameraPreviewSize = szPreview;
					parms.setPreviewSize(mCameraPreviewSize.width, mCameraPreviewSize.height);
				}
				mCamera.setParameters(parms);
				mCamera.setErrorCallback(this);
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		mAutoFocusLocked = false;
	}

	/**
	 * Does nothing when the camera reports no flash modes; otherwise clears mFlashState and writes
	 * flash off.
	 */
	void flashlightOff() {
		synchronized (mLock) {
			if (mCamera == null)
				return;
			Parameters parms = mCamera.getParameters();
			if (parms == null)
				return;
			List<String> flashes = parms.getSupportedFlashModes();
			if (flashes == null)
				return;
			mFlashState = false;
			parms.setFlashMode(Parameters.FLASH_MODE_OFF);
			mCamera.setParameters(parms);
		}
	}
	
	void flashlightOn() {
		synchronized (mLock) {
			if (mCamera == null)
				return;
			Parameters parms = mCamera.getParameters();
			if (parms == null)
				return;
			List<String> flashes = parms.getSupportedFlashModes();
			// A list without "torch" means there is no usable torch.
			if (flashes == null || !flashes.contains(Parameters.FLASH_MODE_TORCH))
				return;
			mFlashState = true;
			parms.setFlashMode(Parameters.FLASH_MODE_TORCH);
			mCamera.setParameters(parms);
		}
	}

	/**
	 * Builds one area around the tap via RecordCameraTools.getFocusArea and uses it for focus and
	 * metering where the camera allows areas. Auto focus is cancelled before the switch to auto
	 * mode, and autoFocus gets a null callback, so onAutoFocus and mAutoFocusLocked play no part.
	 */
	void focusControl(int x, int y, int ArraySizeW, int ArraySizeH) {
		try {
			if (mCamera == null)
				return;
			final Rect focusRect = RecordCameraTools.getFocusArea(x, y, ArraySizeW, ArraySizeH, 300);
			Camera.Parameters para = mCamera.getParameters();
			List<Camera.Area> focusList = new ArrayList<Camera.Area>();
			// 1000 is the highest weight a Camera.Area accepts.
			Camera.Area focusArea = new Camera.Area(focusRect, 1000);
			focusList.add(focusArea);
			if (para.getMaxNumFocusAreas() > 0) {
				para.setFocusAreas(focusList);
			}
			if (para.getMaxNumMeteringAreas() > 0) {
				para.setMeteringAreas(focusList);
			}
			mCamera.cancelAutoFocus();
			para.setFocusMode(Camera.Parameters.FOCUS_MODE_AUTO);
			mCamera.setParameters(para);
			mCamera.autoFocus(null);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	int getCameraIndex() {
		return mCameraIndex;
	}

	CameraInfo getCameraInfo() {
		return mCameraInfo;
	}

	/**
	 * Returns the mounting orientation in degrees of the camera at mCameraIndex, or 0 when no
	 * camera is open.
	 */
	int getCameraOrientation() {
		CameraInfo info = new CameraInfo();
		if (mCamera != null) {
			Camera.getCameraInfo(mCameraIndex, info);
			Log.e("CHKKK", "CHKKK||CameraHelper|camInfo.orientation = " + info.orientation);
			return info.orientation;
		}
		return 0;
	}

	String getDetailMessage() {
		return mDetailMessage;
	}

	boolean getFlashState() {
		return mFlashState;
	}

	/**
	 * Returns -1 when there is no camera or zoom is not supported.
	 */
	public int getMaxZoom() {
		synchronized (mLock) {
			if (mCamera != null) {
				Parameters parameters = mCamera.getParameters();
				if (parameters.isZoomSupported()) {
					return parameters.getMaxZoom();
				}
			}
			return -1;
		}
	}

	/**
	 * Returns null when no camera is open or any step throws, for example on an empty fps list.
	 * Each call resets flash to off and focus to the first supported mode, so callers must apply
	 * their flash and focus choices again afterwards.
	 */
	Parameters getParameters() {
		if (mCamera != null) {
			synchronized (mLock) {
				try {
					Parameters parms = mCamera.getParameters();
					List<int[]> supportedFpsRanges = parms.getSupportedPreviewFpsRange();
					int[] range = findClosestFpsRange(25, supportedFpsRanges);
					parms.setPreviewFpsRange(range[0], range[1]);
					parms.setPreviewFormat(ImageFormat.NV21);
					parms.setFlashMode(Parameters.FLASH_MODE_OFF);
					parms.setWhiteBalance(Parameters.WHITE_BALANCE_AUTO);
					parms.setSceneMode(Parameters.SCENE_MODE_AUTO);
					List<String> modes = parms.getSupportedFocusModes();
					if (!modes.isEmpty())
						parms.setFocusMode(modes.get(0));
					return parms;
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
		}
		return null;
	}

	Size getPreviewSize() {
		return mCameraPreviewSize;
	}

	/**
	 * A zoom above getMaxZoom is dropped, not clamped.
	 */
	public void handleZoom(int zoom) {
		synchronized (mLock) {
			if (mCamera != null) {
				Parameters parameters = mCamera.getParameters();
				if (parameters.isZoomSupported()) {
					if (zoom <= parameters.getMaxZoom()) {
						parameters.setZoom(zoom);
						mCamera.setParameters(parameters);
					}
				}
			}
		}
	}

	/**
	 * No flash when no camera is open, no current flash mode exists, or off is the only mode; an
	 * exception counts as having a flash.
	 */
	boolean hasFlash() {
		try {
			if (mCamera == null)
				return false;
			Parameters parms = mCamera.getParameters();
			if (parms.getFlashMode() == null) {
				return false;
			}
			List<String> supportedModes = parms.getSupportedFlashModes();
			if (supportedModes == null || supportedModes.isEmpty() || (supportedModes.size() == 1 && supportedModes.get(0).equals(Parameters.FLASH_MODE_OFF))) {
				return false;
			}
		} catch (Exception e) {
			e.printStackTrace();
			return true;
		}
		return true;
	}

	boolean isSupportAutoFocus() {
		return mIsSupportAutoFocus || mIsSupportAutoFocusContinuousPicture;
	}

	/**
	 * Unlike hasFlash, any non-null list counts, even one holding only off.
	 */
	public boolean isSupportedFlash() {
		synchronized (mLock) {
			if (mCamera != null) {
				Parameters params = mCamera.getParameters();
				if (params == null) {
					return false;
				}

				List<String> supportedFlash = params.getSupportedFlashModes();
				return supportedFlash != null;
			}
			return false;
		}
	}

	boolean isSupportedSwitch() {
		// Camera.getNumberOfCameras exists from API 9, hence the check above FROYO; true only with
		// both a front and a back camera.
		if (Build.VERSION.SDK_INT > Build.VERSION_CODES.FROYO) {
			int numCameras = Camera.getNumberOfCameras();
			CameraInfo info = new CameraInfo();
			boolean frontCam = false;
			boolean backCam = false;
			for (int i = 0; i < numCameras; i++) {
				Camera.getCameraInfo(i, info);
				if (info.facing == CameraInfo.CAMERA_FACING_FRONT) {
					frontCam = true;
				} else if (info.facing == CameraInfo.CAMERA_FACING_BACK) {
					backCam = true;
				}
			}
			if (frontCam && backCam)
				return true;
		}
		return false;
	}

	/**
	 * Callback for startTouchAutoFocus: clears the lock so the next tap can focus, and reports 0
	 * on success or -1 on failure.
	 */
	@Override
	public void onAutoFocus(boolean success, Camera camera) {
		mAutoFocusLocked = false;
		if (mCameraEvent != null) {
			int resultCode = 0;
			if (!success)
			resultCode = -1;
			onEventFocus(resultCode);
		}
	}

	@Override
	public void onError(int error, Camera camera) {
		Log.e("CameraHelper", "CamerHelper||onError|camera = " + camera
				+ " error = " + error);
	}

	/**
	 * cameraId is compared with CameraInfo.facing, so it is a facing constant; with several
	 * matches the last index wins. With no match Camera.open() opens the first back-facing camera.
	 * mCameraIndex then holds the matched index or -1, and a failure message is kept for
	 * getDetailMessage.
	 */
	boolean open(int cameraId) {
		int i = 0;
		int id = -1;
		int cameraCount = Camera.getNumberOfCameras();
		CameraInfo info = new CameraInfo();
		for (i = 0; i < cameraCount; i++) {
			Camera.getCameraInfo(i, info);
			if (info.facing == cameraId) {
				id = i;
			}
		}
		try {
			if (id >= 0)
				mCamera = Camera.open(id);
			else
				mCamera = Camera.open();
		} catch (Exception e) {
			e.printStackTrace();
			mDetailMessage = e.getMessage();
			Log.e(TAG, "mDetailMessage:" + mDetailMessage);
			return false;
		}
		if (mCamera == null)
			Log.e(TAG, "open camera failed!!!");
		else
			Log.e(TAG, "dd open camera success!!!");
		mCameraIndex = id;
		return mCamera == null ? false : true;
	}

	/**
	 * Also drops the focus listener, so setEventCallBack must be called again after reopening.
	 */
	void release() {
		synchronized (mLock) {
			if (mCamera != null) {
				try {
					mCamera.release();
					mCamera = null;
					mStartStatus = false;
					mCameraEvent = null;
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
		}
	}
	
	void setCameraIndex(int index) {
		mCameraIndex = index;
	}

	void setDisplayOrientation(int degrees) {
		if (mCamera != null)
			mCamera.setDisplayOrientation(degrees);
	}

	void setEventCallBack(IEvent cameraEvent) {
		mCameraEvent = cameraEvent;
	}

	void setEventCallBack2(ICameraEvent cameraEvent) {
		mCameraEvent2 = cameraEvent;
	}

	/**
	 * Stored only; startPreview attaches it.
	 */
	void setPreviewCall(PreviewCallback cb) {
		mCB = cb;
	}

	void setPreviewDisplay(SurfaceHolder holder) {
		if (mCamera != null) {
			try {
				mCamera.setPreviewDisplay(holder);
			} catch (IOException e) {
				e.printStackTrace();
			}
		}
	}

	/**
	 * Returns -2 when a camera is already held, -1 when opening or binding the texture fails, and
	 * 0 otherwise; then picks a picture size for minPreviewSize.
	 */
	int setup(SurfaceTexture surfaceTedxture, int minPreviewSize) {
		if (mCamera != null)
			return -2;
		synchronized (mLock) {
			try {
				if (Camera.getNumberOfCameras() > 0) {
					mCamera = Camera.open(mCameraIndex);
				} else {
					mCamera = Camera.open();
				}
			} catch (Exception e) {
				try {
					e.printStackTrace();
					mDetailMessage = e.getMessage();
					Log.e(TAG, "mDetailMessage:" + mDetailMessage);
					return -1;
				} catch (Exception e2) {
					mCamera = null;
					e2.printStackTrace();
					return -1;
				}
			}
	
			try{
				if (mCamera == null)
					Log.e(TAG, "open camera failed!!!");
				else
					Log.e(TAG, "open camera success!!!");
				Camera.getCameraInfo(mCameraIndex, mCameraInfo);
				mCamera.setPreviewTexture(surfaceTedxture);
			} catch (Exception e) {
				e.printStackTrace();
				// Released before the reference is dropped so the device is not left open.
				if (mCamera != null)
					mCamera.release();
				mCamera = null;
				return -1;
			}
			if (mCamera == null)
			{
				Log.e("CameraHelper",
						"CameraHelper||setupCamera2(display)|setPreviewTexture mCamera = null");
						return -1;
			}
			// From here mCameraIndex holds the facing constant of the opened camera, which
			// getCameraOrientation and a later setup pass on as an id.
			mCameraIndex = mCameraInfo.facing;
			// The result is discarded; the call only logs.
			getCameraOrientation();
			try{
				// A failure here is only logged; setup still returns 0 and mCameraPictureSize
				// keeps its earlier value.
				findCameraSupportValue(minPreviewSize);
			} catch (Exception e) {
				Log.e("CameraHelper",
						"CameraHelper||setupCamera2(display)|findCameraSupportValue Exception");
				e.printStackTrace();
			}
		}
		return 0;
	}

	/**
	 * Returns true only when autoFocus was actually started. The mode checked is the one set on
	 * the camera, as configure applied it.
	 */
	boolean startAutoFocus(AutoFocusCallback cb) {
		if (mIsSupportAutoFocus || mIsSupportAutoFocusContinuousPicture) {
			if (mCamera != null) {
				try {
					// An auto-mode camera returns false here, and so does any exception.
					String focusMode = mCamera.getParameters().getFocusMode();
					if (!TextUtils.isEmpty(focusMode) && focusMode.equals(Parameters.FOCUS_MODE_CONTINUOUS_PICTURE)) {
						mCamera.autoFocus(cb);
					} else {
						return false;
					}
					return true;
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
		}
		return false;
	}

	/**
	 * Returns false when no camera is held, the preview already runs, or the start throws; the
	 * callback is attached only after the preview starts.
	 */
	boolean startPreview() {
		if (mCamera != null && mStartStatus == false) {
			synchronized (mLock) {
				try {
					mCamera.startPreview();
					if (mCB != null)
						mCamera.setPreviewCallback(mCB);
					mStartStatus = true;
					return true;
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
		}
		return false;
	}

	void startTouchAutoFocus(View v, MotionEvent event) {
		// Applies the tap as focus and metering areas in auto mode and starts focus with this as
		// callback.
		if ((mIsSupportAutoFocus || mIsSupportAutoFocusContinuousPicture) && mCamera != null && !mAutoFocusLocked) {
			try {
				mAutoFocusLocked = true;
				Parameters params = getParameters();
				// getParameters resets flash to off, so the torch is set again when mFlashState
				// says it is on.
				if (mFlashState)
					params.setFlashMode(Parameters.FLASH_MODE_TORCH);
				params.setFocusMode(Parameters.FOCUS_MODE_AUTO);
				if (params.getMaxNumFocusAreas() > 0) {
					Rect tap = CameraUtils.calculateTapArea(v, event.getX(), event.getY(), 1f);
					List<Camera.Area> focusAreas = new ArrayList<Camera.Area>();
					focusAreas.add(new Camera.Area(tap, 1000));
					params.setFocusAreas(focusAreas);
				}
				if (params.getMaxNumMeteringAreas() > 0) {
					// The metering area is scaled 1.5 against 1 for the focus area.
					Rect tap = CameraUtils.calculateTapArea(v, event.getX(), event.getY(),1.5f);
					List<Camera.Area> meteringAreas = new ArrayList<Camera.Area>();
					meteringAreas.add(new Camera.Area(tap, 1000));
					params.setMeteringAreas(meteringAreas);
				}
				mCamera.setParameters(params);
				mCamera.autoFocus(this);
			} catch (Exception e) {
				// Also covers a null from getParameters; the lock is cleared so a later tap can
				// retry.
				e.printStackTrace();
				mAutoFocusLocked = false;
			}

		} else if (mCameraEvent != null) {
			onEventFocus(2);
		}
	}

	/**
	 * Detaches texture, display and callback after stopping. Returns true whenever a started
	 * camera was present, even if a step threw.
	 */
	boolean stopPreview() {
		synchronized (mLock) {
			if (mCamera != null && mStartStatus) 
			{
				try {
					mCamera.cancelAutoFocus();
					mCamera.stopPreview();
					mCamera.setPreviewTexture(null);
					mCamera.setPreviewDisplay(null);
					mCamera.setPreviewCallback(null);
					mStartStatus = false;
				} catch (Exception e) {
					e.printStackTrace();
				}
				return true;
			}
		}
		return false;
	}
	
	void takePicture(Camera.ShutterCallback shutter, Camera.PictureCallback raw, Camera.PictureCallback jpeg) {
		if (mCamera != null)
			mCamera.takePicture(shutter, raw, jpeg);
	}

	static int setCameraDisplayOrientation(Context context, int cameraId,
			android.hardware.Camera camera) {
		return 0;
	}

	/**
	 * Forces a 640x360 preview and auto focus, marking auto focus supported without reading the
	 * focus modes. The Size from getPreviewSize is edited in place and stored as
	 * mCameraPreviewSize.
	 */
	void configure() {
		try {
			Parameters parms = getParameters();
			if (parms == null || mCamera == null)
				return;
			mCameraPreviewSize = parms.getPreviewSize();
			mCameraPreviewSize.width = 640;
			mCameraPreviewSize.height = 360;
			parms.setPreviewSize(mCameraPreviewSize.width, mCameraPreviewSize.height);
			synchronized(mLock) {
				mIsSupportAutoFocus = true;
				parms.setFocusMode(Parameters.FOCUS_MODE_AUTO);
				mCamera.setParameters(parms);
				mCamera.setErrorCallback(this);
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		mAutoFocusLocked = false;
	}
}
