/*
 * Runs camera operations on one dedicated handler thread: most methods pack their request into a
 * Message and post it to a CameraHandler bound to that thread's looper, so requests execute one at
 * a time in posting order. Arguments travel in arg1, arg2, obj or a Bundle. Setup and release call
 * waitForNotify after posting, and setup only then reads IsCameraOpened; the other commands return
 * without waiting.
 */
package com.prirara.camera;

import android.content.Context;
import android.graphics.SurfaceTexture;
import android.hardware.Camera;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.Message;
import android.view.SurfaceHolder;

import com.prirara.utils.IEvent;

class CameraController
{
	private HandlerThread	mHandlerThread = new HandlerThread("CameraHandler");
	private CameraHandler mCameraHandler;

	CameraController(Context context)
	{
		// The thread must be started before getLooper, which returns null for a thread that has
		// not started.
		mHandlerThread.start();
		mCameraHandler = new CameraHandler(mHandlerThread.getLooper(), context);
	}

	void release()
	{
		stopCameraPreview();
		relesaeCamera();

		// quitSafely exists only from API 18, one above JELLY_BEAN_MR1, and still runs messages
		// already due; plain quit on older versions drops any pending messages.
		if(Build.VERSION.SDK_INT > Build.VERSION_CODES.JELLY_BEAN_MR1)
		{
			mHandlerThread.quitSafely();
		} else
		{
			mCameraHandler.release();
			mHandlerThread.quit();
		}
	}

	void setCameraEventCallBack(IEvent cb)
	{
		mCameraHandler.setCameraEventCallBack(cb);
	}

	void setCameraEventCallBack2(ICameraEvent cb)
	{
		mCameraHandler.setCameraEventCallBack2(cb);
	}

	void setCameraIndex(int cameraIndex)
	{
		mCameraHandler.setCameraIndex(cameraIndex);
	}

	int getCameraIndex()
	{
		return mCameraHandler.getCameraIndex();
	}

	int getCameraOrientation()
	{
		return mCameraHandler.getCameraOrientation();
	}

	int getPreviewWidth()
	{
		return mCameraHandler.getPreviewWidth();
	}

	int getPreviewHeight()
	{
		return mCameraHandler.getPreviewHeight();
	}

	void initCamera(SurfaceTexture surface)
	{
		Handler handler = mCameraHandler;
		handler.sendMessage(handler.obtainMessage(CameraControlMessage.MSG_INIT, surface));
	}

	void initCameraUnderAPI19(int cameraIndex, int previewSize, SurfaceHolder holder)
	{
		Message obtain = Message.obtain();
		obtain.what = CameraControlMessage.MSG_INIT_UNDER_API19;
		obtain.arg1 = cameraIndex;
		obtain.arg2 = previewSize;
		obtain.obj = holder;
		mCameraHandler.sendMessage(obtain);
	}

	void setPreviewCallback(Camera.PreviewCallback cb)
	{
		Message obtain = Message.obtain();
		obtain.what = CameraControlMessage.MSG_PREVIEW_SETCB;
		obtain.obj = cb;
		mCameraHandler.sendMessage(obtain);
	}

	void releaseCameraUnderAPI19()
	{
		// Both go onto the same queue, so the preview stop is handled before the release; unlike
		// relesaeCamera this does not wait.
		mCameraHandler.sendEmptyMessage(CameraControlMessage.MSG_PREVIEW_STOP);
		mCameraHandler.sendEmptyMessage(CameraControlMessage.MSG_RELEASE);
	}

	void stopCamera()
	{
		mCameraHandler.sendEmptyMessage(CameraControlMessage.MSG_STOP);
	}

	void resumeCamera()
	{
		mCameraHandler.sendEmptyMessage(CameraControlMessage.MSG_RESUME);

	}
	void relesaeCamera()
	{
		mCameraHandler.sendEmptyMessage(CameraControlMessage.MSG_RELEASE);
		mCameraHandler.waitForNotify();
	}

	boolean setupCamera(int cameraIndex, int previewSize, int expectedCameraPreviewWidth, int expectedCameraPreviewHeight)
	{
		Message obtain = Message.obtain();
		obtain.what = CameraControlMessage.MSG_SETUP;
		obtain.arg1 = cameraIndex;
		obtain.arg2 = previewSize;
		// arg1 and arg2 already hold index and size, so the expected preview dimensions go in a
		// Bundle under expectedWidth and expectedHeight.
		Bundle data = new Bundle();
		data.putInt("expectedWidth",expectedCameraPreviewWidth);
		data.putInt("expectedHeight",expectedCameraPreviewHeight);
		obtain.setData(data);
		mCameraHandler.sendMessage(obtain);
		mCameraHandler.waitForNotify();
		return mCameraHandler.IsCameraOpened();
	}

	void stopCameraPreview()
	{
		mCameraHandler.sendEmptyMessage(CameraControlMessage.MSG_PREVIEW_STOP);
	}

	void switchCamera()
	{
		mCameraHandler.sendEmptyMessage(CameraControlMessage.MSG_SWITCH);
	}

	void flashlightControl(boolean flashState)
	{
		Message msg = Message.obtain();

		msg.what = CameraControlMessage.MSG_FLASHLIGHT;
		// flashState true is sent as arg1 0, false as 1.
		msg.arg1 = flashState?0:1;

		mCameraHandler.sendMessage(msg);
	}

	/**
	 * Despite their names, width and height are the touch coordinates, stored as xpos and ypos;
	 * the screen size goes in w and h.
	 */
	void touchToFocus(int width, int height, int screenWidth, int screenHeight)
	{
		Message msg = Message.obtain();

		msg.what = CameraControlMessage.MSG_FOCUS;
		Bundle data = new Bundle();
		data.putInt("xpos", width);
		data.putInt("ypos", height);
		data.putInt("w", screenWidth);
		data.putInt("h", screenHeight);
		msg.setData(data);

		mCameraHandler.sendMessage(msg);
	}

	/**
	 * Not posted as a message: zoom runs on the calling thread, not the camera thread.
	 */
	public void handleZoom(int event) {
		if (mCameraHandler != null) {
			mCameraHandler.handleZoom(event);
		}
	}

	public int getMaxZoom() {
		if (mCameraHandler != null) {
			return mCameraHandler.getMaxZoom();
		} else {
			return -1;
		}
	}
}
