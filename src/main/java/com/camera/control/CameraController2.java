/*
 * Drives the legacy android.hardware.Camera API as a single static camera shared by the whole
 * process. init stores the requested size and options and picks a camera index; openCamera opens
 * that camera, configures an NV21 preview (focus, orientation, size), starts the preview and
 * notifies the listener; releaseCamera tears it down. configureParameters has to run its steps in
 * order: orientation sets cameraRotation, choosePreviewSize sets the sensor preview size, and
 * calculateSizes derives the rotated display size and an even video size from both. Callers attach
 * a SurfaceTexture through setPreviewTexture and read the sizes back through the getters.
 */
package com.camera.control;

import android.content.Context;
import android.graphics.ImageFormat;
import android.graphics.SurfaceTexture;
import android.hardware.Camera;
import android.view.Surface;
import android.view.WindowManager;

import com.zalnera.magicsdk.debug.DebugLog;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

public class CameraController2 {

	/**
	 * Requested output size, in either orientation; choosePreviewSize and calculateSizes use only
	 * its larger and smaller sides.
	 */
	private static int requestedWidth;
	private static int requestedHeight;
	private static Context appContext;
	private static boolean preferFrontCamera = true;
	private static boolean swapDimensions;
	/**
	 * Preview size in sensor orientation, as passed to Camera.Parameters.
	 */
	private static int previewWidth;
	private static int previewHeight;
	/**
	 * Preview size after rotation; width and height are swapped when cameraRotation is 90 or 270.
	 */
	private static int displayPreviewWidth;
	private static int displayPreviewHeight;
	private static int videoWidth;
	private static int videoHeight;
	private static int cameraRotation;
	private static CameraOpenListener listener;
	private static Camera camera;
	private static int cameraId;
	/**
	 * Set for the duration of releaseCamera so that re-entrant release and late preview calls do
	 * nothing.
	 */
	private static boolean releasing;
	private static boolean mirrored;
	
	/**
	 * Holds one supported preview size and its distance score for ranking in choosePreviewSize.
	 */
	public static class SizeCandidate {
		private int width;
		private int height;
		private int score;
		public int getWidth() {
			return width;
		}
		public void setWidth(int width) {
			this.width = width;
		}
		public int getHeight() {
			return height;
		}

		public void setHeight(int height) {
			this.height = height;
		}
		
		public int getScore() {
			return score;
		}
		public void setScore(int score) {
			this.score = score;
		}
	}
	
	public static interface CameraOpenListener {
		void onCameraOpened();
	}
	
	/**
	 * Maps the display's Surface rotation constant to degrees; an unrecognised value counts as 0.
	 */
	public static int getDisplayRotation(Context context) {
		WindowManager windowManager = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
        
		int rotation = windowManager.getDefaultDisplay().getRotation();
		
		switch (rotation) {
			case Surface.ROTATION_90: return 90;
	
			case Surface.ROTATION_180: return 180;
	
			case Surface.ROTATION_270: return 270;
		}
	
		return 0;
	}

	/**
	 * Must be called before openCamera, because applyDisplayOrientation reads appContext.
	 */
	public static void init(final Context context, boolean preferFrontCamera, boolean mirrored,
							boolean swapDimensions, int width, int height) {
		CameraController2.appContext = context.getApplicationContext();
		CameraController2.preferFrontCamera = preferFrontCamera;
		CameraController2.swapDimensions = swapDimensions;
		CameraController2.mirrored = mirrored;
		CameraController2.requestedWidth = width;
		CameraController2.requestedHeight = height;

		updateCameraId();
	}

	/**
	 * For facing 1 the result is mirrored. Example: orientation 270 and display 90 give
	 * (270+90)%360=0, so 360-0=360, which the modulo turns into 0. Otherwise, orientation 90 with
	 * display 0 gives 450%360=90.
	 */
	public static int getDisplayOrientation(Context context) {
        Camera.CameraInfo info = getCameraInfo();
        
        int displayRotation = getDisplayRotation(context);
        
        int rotation = info.facing == 1
        			? (360 - (info.orientation + displayRotation) % 360) 
        			: (info.orientation - displayRotation + 360);
        
		rotation %= 360;
        
        DebugLog.write("display rotation=" + displayRotation +" camera rotation=" + rotation);
        
        return rotation;
	}
	
	public static boolean hasMultipleCameras() {
		return Camera.getNumberOfCameras() > 1;
	}

	/**
	 * Changes parameters only when the target mode is supported and not already set. It quietly
	 * does nothing when no camera is open or the device reports no flash modes.
	 */
	public static void setTorchEnabled(boolean enabled) {
		if (camera == null) {
			return;
		}

		Camera.Parameters param = camera.getParameters();

		if (param == null) {
			return;
		}

		List<String> modes = param.getSupportedFlashModes();

		if (modes == null) {
			return;
		}

		String flashMode = param.getFlashMode();

		if (enabled) {
			if (Camera.Parameters.FLASH_MODE_TORCH.equals(flashMode)) {
				return;
			}

			if (!modes.contains(Camera.Parameters.FLASH_MODE_TORCH)) {
				return;
			}

			param.setFlashMode(Camera.Parameters.FLASH_MODE_TORCH);
		} else {
			if (Camera.Parameters.FLASH_MODE_OFF.equals(flashMode)) {
				return;
			}

			if (!modes.contains(Camera.Parameters.FLASH_MODE_OFF)) {
				return;
			}

			param.setFlashMode(Camera.Parameters.FLASH_MODE_OFF);
		}

		camera.setParameters(param);
	}
	
	/**
	 * For facing 0 the display angle is subtracted instead of added. Example: orientation 90 and
	 * display 90 give (90+270)%360=0.
	 */
	private static int getCameraRotation(Context context) {
		int result = getDisplayRotation(context);
		
		Camera.CameraInfo info = getCameraInfo();
		
		if (info.facing == 0)
			result = 360 - result;
		
		return (info.orientation + result) % 360;
	}
	
	/**
	 * True exactly when updateCameraId picked index 1.
	 */
	public static boolean isFrontCamera() {
		return cameraId == 1;
	}

	public static Camera getCamera() {
		 return camera;
	}
	
	public static Camera.CameraInfo getCameraInfo() {
		Camera.CameraInfo info = new Camera.CameraInfo();
		
		Camera.getCameraInfo(cameraId, info);
		
		return info;
	}
	
	/**
	 * Releases the current camera before toggling the preference so the new index can be opened.
	 * Nothing happens when there is only one camera.
	 */
	public static void switchCamera() {
		if (!hasMultipleCameras()) {
			return;
		}
		
		releaseCamera();
		
		preferFrontCamera = !preferFrontCamera;
		
		updateCameraId();
		
		openCamera();
	}
	
	public static boolean isFlashSupported() {
		if (camera == null) { return false; }

		Camera.Parameters parameters = camera.getParameters();

		if (parameters == null) {
			return false;
		}

		List<String> modes = parameters.getSupportedFlashModes();

		// A list whose only entry is "off" counts as unsupported.
		return modes != null && !modes.isEmpty() && !(modes.size() == 1 && modes.get(0).equals(Camera.Parameters.FLASH_MODE_OFF));
	}
	
	public static synchronized boolean openCamera() {
		// Opening is idempotent: an already open camera is reported as success.
		if (camera != null) {
			return true;
		}
		try {
			camera = Camera.open(cameraId);
			configureParameters();
			startPreview();
			releasing = false;
			if (listener != null) {
				listener.onCameraOpened();
			}
			return true;
		} catch (RuntimeException e) {
			DebugLog.write("openCamera exception=" + e.getMessage());
			// A failure after Camera.open leaves a half-configured camera, so it is released to
			// let a later attempt reopen it.
			if (camera != null) {
				camera.release();
				camera = null;
			}
			return false;
		}
	}
	
	public static synchronized void releaseCamera() {
		if (releasing) {
			return;
		}
		releasing = true;
		if (camera != null) {
			camera.stopPreview();
			try {
				// Detaches the preview surface before release; an IOException here is only logged,
				// and release still runs.
				camera.setPreviewTexture(null);
			} catch (IOException e) {
				e.printStackTrace();
				DebugLog.write("releaseCamera exception=" + e.getMessage());
			}
			camera.release();
			camera = null;
		}
		releasing = false;
	}
	
	public static int getPreviewWidth() {
		return displayPreviewWidth;
	}
	
	public static int getPreviewHeight() {
		return displayPreviewHeight;
	}
	
	public static boolean isMirrored() {
		return mirrored;
	}
	
	public static void setMirrored(boolean mirrored) {
		CameraController2.mirrored = mirrored;
	}
	
	public static void setListener(CameraOpenListener listener) {
		CameraController2.listener = listener;
	}
	
	public static void clearListener() {
		CameraController2.listener = null;
	}
	
	private static void updateCameraId() {
		if (Camera.getNumberOfCameras() > 1 && preferFrontCamera) {
			cameraId = 1;
		} else {
			cameraId = 0;
		}
	}
	
	private static void configureParameters() {
		if (camera == null) {
			return;
		}
		Camera.Parameters param = camera.getParameters();
		
		param.setPreviewFormat(ImageFormat.NV21);
		
		List<String> supportedFocusModes = param.getSupportedFocusModes();
		
		// Continuous-video focus is preferred, auto is the fallback, and otherwise the device
		// default stays.
		if (supportedFocusModes.contains(Camera.Parameters.FOCUS_MODE_CONTINUOUS_VIDEO)) {
			param.setFocusMode(Camera.Parameters.FOCUS_MODE_CONTINUOUS_VIDEO);
		} else if (supportedFocusModes.contains(Camera.Parameters.FOCUS_MODE_AUTO)) {
			param.setFocusMode(Camera.Parameters.FOCUS_MODE_AUTO);
		}
		
		DebugLog.write("before init camera param video size=" + requestedWidth + "x" + requestedHeight);
		
		// Order matters: calculateSizes reads cameraRotation from this call and
		// previewWidth/Height from choosePreviewSize.
		applyDisplayOrientation();
		choosePreviewSize(param);
		calculateSizes();
		
		DebugLog.write("after init camera param video size=" + videoWidth + "x" + videoHeight
						+ "preview size=" + displayPreviewWidth + "x" + displayPreviewHeight);
		
		camera.setParameters(param);
	}
	
	private static void applyDisplayOrientation() {
		int rotation = getDisplayOrientation(appContext);
		
		camera.setDisplayOrientation(rotation);
		
		cameraRotation = getCameraRotation(appContext);
		
		DebugLog.write(" setDisplayOrientation rotation=" + rotation + " camera rotation=" + cameraRotation);
	}
	
	private static void choosePreviewSize(Camera.Parameters param) {
		List<Camera.Size> sizes = param.getSupportedPreviewSizes();
		
		for (Camera.Size size : sizes) {
			DebugLog.write("previewsize support" + size.width +"x" + size.height);
		}
		
		int w = requestedWidth;
		int h = requestedHeight;
		
		// Normalises the request to landscape (w >= h) to match how supported sizes are listed.
		if (w < h) {
			w = requestedHeight;
			h = requestedWidth;
		}
		
		Camera.Size videoSize = param.getPreferredPreviewSizeForVideo();
		
		int maxSize = w * h;
		SizeCandidate preferredSize = null;
		List<SizeCandidate> availableCandidatesList = new ArrayList<SizeCandidate>();
		
		// The device's preferred video preview size wins outright whenever its area fits within
		// the requested area.
		if (videoSize != null && videoSize.width * videoSize.height <= maxSize) {
			preferredSize = new SizeCandidate();
			preferredSize.setWidth(videoSize.width);
			preferredSize.setHeight(videoSize.height);
			
			previewWidth = preferredSize.getWidth();
			previewHeight = preferredSize.getHeight();
			
			param.setPreviewSize(previewWidth, previewHeight);
			
			return;
		}
		
		// Stops at an exact match; otherwise each size is scored by summed side difference.
		// Example: request 1280x720 gives 1280x960 a score of 240 and 640x480 a score of 880.
		for (Camera.Size size : sizes) {
			SizeCandidate candidate = null;
			
			if (size.width == w && size.height == h) {
				candidate = new SizeCandidate();
				candidate.setWidth(size.width);
				candidate.setHeight(size.height);
				preferredSize = candidate;
				break;
			} else {
				// Lower score means closer to the requested size
				candidate = new SizeCandidate();
				candidate.setWidth(size.width);
				candidate.setHeight(size.height);
				candidate.setScore(Math.abs(size.width - w) + Math.abs(size.height - h));
				availableCandidatesList.add(candidate);
			}
		}
		
		if (preferredSize == null && !availableCandidatesList.isEmpty()) {
			// Collections.sort is stable, so among equal scores the size listed first by the
			// device is kept.
			Collections.sort(availableCandidatesList, new Comparator<SizeCandidate>() {
													@Override
													public int compare(SizeCandidate lhs, SizeCandidate rhs) {
														return lhs.getScore() - rhs.getScore();
													}
												});
			
			preferredSize = availableCandidatesList.get(0);
		}
		
		previewWidth = preferredSize.getWidth();
		previewHeight = preferredSize.getHeight();
		
		param.setPreviewSize(previewWidth, previewHeight);
	}
	
	private static void calculateSizes() {
		if (cameraRotation == 0 || cameraRotation == 180) {
			displayPreviewWidth = previewWidth;
			displayPreviewHeight = previewHeight;
		} else if (cameraRotation == 90 || cameraRotation == 270) {
			displayPreviewWidth = previewHeight;
			displayPreviewHeight = previewWidth;
		}

		// The longer requested side is kept, and the other side follows the preview aspect ratio,
		// truncated. Example: preview 640x320 (ratio 2.0) with a longer side of 1282 gives 641,
		// which is then rounded to 640.
		int maxLength = requestedWidth < requestedHeight ? requestedHeight : requestedWidth;

		int w = (int) (maxLength / (previewWidth * 1.f / previewHeight));

		// swapDimensions makes the video landscape (long side as width); otherwise it is portrait.
		if (swapDimensions) {
			videoWidth = maxLength;
			videoHeight = w;
		} else {
			videoWidth = w;
			videoHeight = maxLength;
		}

		// Round both dimensions down to even values
		videoWidth = videoWidth % 2 == 0 ? videoWidth : videoWidth - 1;
		videoHeight = videoHeight % 2 == 0 ? videoHeight : videoHeight - 1;
	}
	
	/**
	 * Skipped during release or when no camera is open, so it never reaches a released camera.
	 */
	private static void startPreview() {
		if (releasing || camera == null) {
			return;
		}
		camera.startPreview();
	}
	
	/**
	 * Does nothing unless a camera is open; a failure to attach is logged and not rethrown.
	 */
	public static void setPreviewTexture(SurfaceTexture surfaceTexture) {
		if (releasing || camera == null) {
			return;
		}
        try {
			camera.setPreviewTexture(surfaceTexture);
		} catch (IOException exception) {
			exception.printStackTrace();
			DebugLog.write("startPreview exception=" + exception.getMessage());
		}
    }
	
	public static int getVideoWidth() {
		return videoWidth;
	}
	
	public static int getVideoHeight() {
		return videoHeight;
	}
}
