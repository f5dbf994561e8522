/*
 * Hosts the camera preview in an OpenGL ES 2.0 GLSurfaceView and forwards most requests to a
 * CameraRender created in setupSurfaceView; before that call, delegating methods do nothing or
 * return -1. Rendering is on demand: a background RenderThread requests a frame about every 50 ms
 * instead of reacting to SurfaceTexture frames, whose callback here is empty. renderFlag keeps
 * that thread alive and renderBool pauses its requests while the surface is gone. Surface
 * callbacks start the camera on creation and tear down the renderer on destruction, and control
 * maps integer ids to renderer commands.
 */
package com.prirara.camera;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.SurfaceTexture;
import android.opengl.GLSurfaceView;
import android.os.Bundle;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.SurfaceHolder;

import com.prirara.utils.IEvent;
import com.calvavel.jkcracker.gpuimagefilterforandroid.PluAdjusterVisitor;

import java.util.ArrayList;

public class CameraGLSurfaceView extends GLSurfaceView implements SurfaceTexture.OnFrameAvailableListener, ICameraView, IGestureListener
{
	private ICameraData mCameraDataCallback;

	/**
	 * Only the four-argument constructor sets these and mPubMode; with the XML constructor they
	 * stay 0 when setupSurfaceView builds the renderer.
	 */
	private int mExpectedCameraPreviewWidth;
	private int mExpectedCameraPreviewHeight;
	private Context mContext;
	private CameraRender mRenderer;
	private RenderThread mRenderThread;
	private GestureDetector mGesture;
	private final String TAG = "CameraGLSurfaceView";
	/**
	 * Read in the RenderThread loop; true from setupSurfaceView until onDestroy, and clearing it
	 * ends the thread after its current sleep.
	 */
	private volatile boolean renderFlag = false;
	/**
	 * When true the render thread skips requestRender; surfaceDestroyed sets it, surfaceCreated
	 * and onDestroy clear it.
	 */
	private boolean renderBool = false;
	private boolean initCamera = false;
	private IEvent mCameraEvent = null;
	private boolean isflag = false;

	private int mPubMode;
	private boolean mIsFirstPartOfMP4s;

	public CameraGLSurfaceView(Context context, int expectedCameraPreviewWidth, int expectedCameraPreviewHeight, int pubMode)
	{
		super(context);
		mContext = context;
		setEGLContextClientVersion(2);

		mExpectedCameraPreviewWidth = expectedCameraPreviewWidth;
		mExpectedCameraPreviewHeight = expectedCameraPreviewHeight;

		mGesture = new GestureDetector(mContext, new GestureListener(this));
		mPubMode = pubMode;
	}

	public CameraGLSurfaceView(Context context, AttributeSet attrs)
	{
		super(context, attrs);
		mContext = context;
		setEGLContextClientVersion(2);

		mGesture = new GestureDetector(mContext, new GestureListener(this));
	}

	/**
	 * The callback reaches the renderer only inside setupSurfaceView, so it must be set before
	 * that call for the renderer to receive it.
	 */
	@Override
	public void setCameraDataCallback(ICameraData cb)
	{
		mCameraDataCallback = cb;
	}

	CameraRender getRenderer()
	{
		return mRenderer;
	}

	@Override
	public void control(int id, Bundle data)
	{
		// Every id is ignored until setupSurfaceView has created the renderer; unknown ids fall to
		// default and do nothing.
		if(mRenderer != null)
		{
			switch (id)
			{
				case 0:
					mRenderer.switchCamera();
					break;
				case 1:
					// A null Bundle is treated as flashState false.
					mRenderer.flashlightControl(data!=null?data.getBoolean("flashState"):false);
					break;
				case 9:
					data.getFloat("speed");
					break;
				case 2:
					mRenderer.stopCamera();
					break;
				case 3:
					mRenderer.resumeCamera();
					break;
				case 12:
					// This id, like 13, 14 and 25, reads data without a null check, so callers
					// must supply a Bundle.
					int audioOnly = data.getInt("arg1");
					int bitrate = data.getInt("arg2");
					mRenderer.setEncoderSize(audioOnly, bitrate);
					break;
				case 13:
					int rotation = data.getInt("arg1");
					// The flag is kept in a field so id 10, which changes only the rotation,
					// reuses the last value set here.
					mIsFirstPartOfMP4s = data.getBoolean("isFirstPartofMP4s");
					mRenderer.setVertex4Surface(rotation, mIsFirstPartOfMP4s);
					break;
				case 14:
					mRenderer.createSurfaceFilter(data.getInt("arg1"));
					break;
				case 15:
					mRenderer.deleteSurfaceFilter();
					break;
				case 16:
					mRenderer.draw2Surface();
					break;
				case 25:
					mRenderer.draw2Surface((Bitmap) data.getParcelable("bmp"));
					break;
				case 10:
					if (null != data)
					{
						mRenderer.setVertex4Surface(data.getInt("rotation"), mIsFirstPartOfMP4s);
					}
					break;
				case 24:
					if (null != data) {
						mRenderer.updateMirror(data.getBoolean("mirror"), data.getInt("type"));
					}
					break;
				case 21:
					if (null != data) {
						mRenderer.updateMirrorFilter(data.getBoolean("mirror"));
					}
					break;
				case 17:
					if (null != data)
					{
						String template = data.getString("template");
						int offsetX = data.getInt("mXOffset");
						int offsetY = data.getInt("mYOffset");
						boolean isScreen = data.getBoolean("isScreen");
						mRenderer.addImageFilter(template, offsetX, offsetY, isScreen);
					}
					break;
				case 18:
					if (null != data)
					{
						String template = data.getString("template");
						mRenderer.removeImageFilter(template);
					}
					break;
				case 19:
					if (null != data)
					{
						Bitmap b = (Bitmap) data.getParcelable("bitmap");
						if (null != b)
						{
							String template = data.getString("template");
							mRenderer.updateImageFilter(template, b);
						}
					}
					break;
				case 20:
				{
					if (null != data)
					{
						String template = data.getString("template");
						String path = data.getString("path");
						mRenderer.updateImageFilter(template, path);
					}
				}
				break;
				case 22:
				{
					if (data != null)
					{
						String key = data.getString("key");
						String filterName = data.getString("filterName");
						String resourcePath = data.getString("resourcePath");
						mRenderer.updateImageFilter(key, filterName, resourcePath);
					}
				}
				break;
				default:
					break;
			}
		}
	}

	@Override
	public void onDestroy()
	{
		renderBool = false;
		renderFlag = false;
	}

	@Override
	public void onPause()
	{
		super.onPause();
		if (mRenderer != null)
		{
			mRenderer.onPause();
		}
	}

	@Override
	public void onResume()
	{
		super.onResume();
		if (mRenderer != null)
		{
			mRenderer.onResume();
		}
	}

	@Override
	public void setupSurfaceView(int cameraIndex, IEvent cameraEvent, IEvent renderEvent)
	{
		mRenderer = new CameraRender(mContext.getApplicationContext(), mExpectedCameraPreviewWidth, mExpectedCameraPreviewHeight, mPubMode);

		mRenderer.setDefaultCameraIndex(cameraIndex);

		mRenderer.setCameraEventCallBack(cameraEvent);
		mCameraEvent = cameraEvent;

		mRenderer.setRenderEventCallback(renderEvent);

		mRenderer.setCameraDataCallback(mCameraDataCallback);

		mRenderer.setSurfaceView(this);

		// The renderer hands back its SurfaceTexture and this view registers as its listener;
		// since onFrameAvailable is empty, frames are drawn only when RenderThread requests them.
		mRenderer.setCameraRendererCallBack(new IFrameAvailable() {
			@Override
			public void setOnFrameAvailableListener(SurfaceTexture texture) {
				texture.setOnFrameAvailableListener(CameraGLSurfaceView.this);
			}
		});

		// setRenderer starts the GL thread and may be called only once per view, so a second
		// setupSurfaceView throws IllegalStateException; the renderer is fully configured before
		// this.
		setRenderer(mRenderer);

		// Must follow setRenderer, which creates the GL thread this call configures; a frame is
		// then drawn only on requestRender or a surface change.
		setRenderMode(RENDERMODE_WHEN_DIRTY);

		setPreserveEGLContextOnPause(true);

		renderFlag = true;
		mRenderThread = new RenderThread();
		mRenderThread.setName("video-render");
		mRenderThread.start();

	}

	@Override
	public boolean onTouchEvent(MotionEvent event)
	{
		// The gesture detector sees each event first; the base class handles it only if the
		// detector did not consume it.
		return mGesture.onTouchEvent(event) || super.onTouchEvent(event);
	}

	@Override
	public boolean onListen(int x, int y)
	{
		// Touches below the view's bottom edge return false without focusing; x is passed on
		// unchecked together with the view size.
		if (y > getHeight())
		{
			return false;
		}
		if (mRenderer != null)
		{
			mRenderer.touchToFocus(x, y, getWidth(), getHeight());
		}
		return true;
	}

	public void enableMixStream(boolean enabled, int pubMode)
	{
		if(mRenderer != null)
		{
			mRenderer.enableMixStream(enabled, pubMode);
		}
	}

	@Override
	public void onFrameAvailable(SurfaceTexture surfaceTexture) {

	}

	@Override
	public void surfaceCreated(SurfaceHolder holder) {
		renderBool = false;
		if (mRenderer != null) {
			mRenderer.initCamera();
		}
		super.surfaceCreated(holder);
	}

	@Override
	public void surfaceDestroyed(SurfaceHolder holder) {
		// The base call runs first, stopping the GL thread's use of the surface before the
		// renderer is paused, destroyed and its GL resources deleted.
		super.surfaceDestroyed(holder);

		if (mRenderer != null) {
			mRenderer.onPause();
			mRenderer.onDestroyed();
			mRenderer.deleteGLResource(this);
			mRenderer.destroy();

			if (mCameraDataCallback != null) {
				mCameraDataCallback.requestSetEglContext();
			}
		}
		// Stops RenderThread from requesting frames until surfaceCreated clears the flag; the
		// thread itself keeps running.
		renderBool = true;
		if (mCameraEvent != null) {
			// Reports event 13 with arg1 0 to the camera event callback registered in
			// setupSurfaceView.
			Bundle data = new Bundle();
			data.putInt("event", 13);
			data.putInt("arg1", 0);
			mCameraEvent.onEvent(data);
		}
	}

	/** 视频帧处理 */
	private class RenderThread extends Thread {
		@Override
		public void run() {
			// Paces rendering at one request per 50 ms, about 20 frames per second at most; an
			// interrupt is only logged and the loop continues, so only renderFlag ends it.
			while (renderFlag) {
				try {
					sleep(50);
				} catch (InterruptedException e) {
					e.printStackTrace();
				}
				if (mRenderer != null) {
					if (!renderBool) {
						// Exceptions from requestRender are caught so one failure does not end the
						// render thread.
						try {
							requestRender();
						} catch (Exception e) {
							e.printStackTrace();
						}
					}
				}
			}
		}
	}

	/**
	 * Like the methods below that return int, yields -1 before setupSurfaceView has created the
	 * renderer, else the renderer's result.
	 */
	public int pause(boolean bPause) {
		if (mRenderer != null) {
			return mRenderer.pause(bPause);
		} else {
			return -1;
		}
	}

	public int privacyMode(boolean privacy) {
		if (mRenderer != null) {
			return mRenderer.privacyMode(privacy);
		} else {
			return -1;
		}
	}

	public void handleZoom(int event) {
		if (mRenderer != null) {
			mRenderer.handleZoom(event);
		}
	}

	public void handleZoomByTexture(int event) {
		if (mRenderer != null) {
			mRenderer.handleZoomByTexture(event);
		}
	}

	public int getMaxZoom() {
		if (mRenderer != null) {
			return mRenderer.getMaxZoom();
		} else {
			return -1;
		}
	}

	public int readBufferPixelToBitmap() {
		if (mRenderer != null) {
			return mRenderer.readBufferPixelToBitmap();
		} else {
			return -1;
		}
	}

	public void cameraPushEnable(boolean enable) {
		if (mRenderer != null) {
			mRenderer.cameraPushEnable(enable);
		}
	}

	/**
	 * Passes a single YUV buffer with its format and placement values; the overload below takes
	 * separate Y, U and V planes with strides.
	 */
	public void pushYUVFrame(final byte[] data, final int width, final int height, final int rotation, int format, float xf, float yf, float x, float y) {
		if (mRenderer != null) {
			mRenderer.pushYUVFrame(data, width, height, rotation, format, xf, yf, x, y);
		}
	}

	public void pushYUVFrame(final byte[] dataY, final byte[] dataU, final byte[] dataV, int strideY, int strideU, int strideV, final int width, final int height, final int rotation) {
		if (mRenderer != null) {
			mRenderer.pushYUVFrame(dataY, dataU, dataV, strideY, strideU, strideV, width, height, rotation);
		}
	}

	public void stopPushYUVFrame() {
		if (mRenderer != null) {
			mRenderer.stopPushYUVFrame();
		}
	}

	public void setParam(String key, ArrayList<PluAdjusterVisitor> arrayList) {
		if (mRenderer != null) {
			mRenderer.setParam(key, arrayList);
		}
	}

	public void setParam(int param, int value) {
		if (mRenderer != null) {
			mRenderer.setParam(param, value);
		}
	}
}
