/*
 * Forwards camera commands from callers to a CameraHandler that runs on its own HandlerThread, so
 * the camera work happens off the calling thread. Most methods pack their arguments into a Message
 * (what, arg1/arg2, obj or a Bundle) and return at once. releaseCamera and setupCamera also call
 * waitForNotify after posting, and setupCamera then reads IsCameraOpened. One looper handles every
 * message, so commands run in the order they were sent. The getters read handler state directly on
 * the caller's thread instead of going through a message.
 */
package com.prirara.shoot.camera;

import android.content.Context;
import android.graphics.SurfaceTexture;
import android.hardware.Camera;
import android.os.Build;
import android.os.Bundle;
import android.os.HandlerThread;
import android.os.Message;
import android.view.SurfaceHolder;

class CameraController {

    /**
     * Single worker thread whose looper handles all camera messages one at a time; it is started
     * in the constructor and quit in release.
     */
    private HandlerThread mHandlerThread = new HandlerThread("CameraHandler");

    private CameraHandler mCameraHandler;

    CameraController(Context context){
        // The thread must be started before getLooper, because getLooper returns null for a thread
        // that is not alive.
        mHandlerThread.start();
        mCameraHandler = new CameraHandler(mHandlerThread.getLooper(), context);
    }

    void flashlightControl(boolean enable) {
        Message message = Message.obtain();
        message.what = CameraControlMessage.MSG_FLASHLIGHT;
        // Encodes enable=true as arg1 0 and enable=false as arg1 1.
        message.arg1 = enable ? 0 : 1;
        mCameraHandler.sendMessage(message);
    }

    int getCameraIndex() {
        return mCameraHandler.getCameraIndex();
    }

    int getCameraOrientation() {
        return mCameraHandler.getCameraOrientation();
    }

    int getPreviewHeight() {
        return mCameraHandler.getPreviewHeight();
    }

    int getPreviewWidth() {
        return mCameraHandler.getPreviewWidth();
    }

    void initCamera(SurfaceTexture surface) {
        mCameraHandler.sendMessage(mCameraHandler.obtainMessage(CameraControlMessage.MSG_INIT, surface));
    }

    void initCameraUnderAPI19(int cameraIndex, int surfaceTextureId, SurfaceHolder surface) {
        Message msg = Message.obtain();
        msg.what = CameraControlMessage.MSG_INIT_UNDER_API19;
        msg.arg1 = cameraIndex;
        msg.arg2 = surfaceTextureId;
        msg.obj = surface;
        mCameraHandler.sendMessage(msg);
    }

    void release() {
        // The preview stop is queued ahead of the release message, so the looper handles it first;
        // releaseCamera then waits before the thread is shut down.
        stopCameraPreview();
        releaseCamera();

        // Looper.quitSafely exists only from API 18, so older systems call the handler's release
        // and then a plain quit, which discards any messages still pending.
        if(Build.VERSION.SDK_INT > 17) {
            mHandlerThread.quitSafely();
        } else {
            mCameraHandler.release();
            mHandlerThread.quit();
        }
    }

    void releaseCamera() {
        mCameraHandler.sendEmptyMessage(CameraControlMessage.MSG_RELEASE);
        mCameraHandler.waitForNotify();
    }

    void releaseCameraUnderAPI19() {
        // Both messages are queued and the method returns without calling waitForNotify, unlike
        // releaseCamera.
        mCameraHandler.sendEmptyMessage(CameraControlMessage.MSG_PREVIEW_STOP);
        mCameraHandler.sendEmptyMessage(CameraControlMessage.MSG_RELEASE);
    }

    void setCameraEventCallBack(IEvent callback) {
        mCameraHandler.setCameraEventCallBack(callback);
    }

    void setCameraEventCallBack2(ICameraEvent callback) {
        mCameraHandler.setCameraEventCallBack2(callback);
    }

    void setCameraIndex(int cameraIndex) {
        mCameraHandler.setCameraIndex(cameraIndex);
    }

    void setPreviewCallback(Camera.PreviewCallback callback) {
        Message message = Message.obtain();
        message.what = CameraControlMessage.MSG_PREVIEW_SETCB;
        message.obj = callback;
        mCameraHandler.sendMessage(message);
    }

    void setZoom(float zoom) {
        Message message = Message.obtain();
        message.what = CameraControlMessage.MSG_SET_ZOOM;
        // The float is autoboxed into a Float so it can travel in obj.
        message.obj = zoom;
        mCameraHandler.sendMessage(message);
    }

    boolean setupCamera(int w, int h, int expectedWidth, int expectedHeight) {
        Message mes = Message.obtain();
        mes.what = CameraControlMessage.MSG_SETUP;
        // w and h go in arg1/arg2, while the expected preview size goes in the Bundle under the
        // keys expectedWidth and expectedHeight.
        mes.arg1 = w;
        mes.arg2 = h;
        Bundle data = new Bundle();
        data.putInt("expectedWidth", expectedWidth);
        data.putInt("expectedHeight", expectedHeight);
        mes.setData(data);
        mCameraHandler.sendMessage(mes);
        // The result is IsCameraOpened as read on the calling thread after waitForNotify returns.
        mCameraHandler.waitForNotify();
        return mCameraHandler.IsCameraOpened();
    }

    void stopCameraPreview() {
        mCameraHandler.sendEmptyMessage(CameraControlMessage.MSG_PREVIEW_STOP);
    }

    void switchCamera() {
        mCameraHandler.sendEmptyMessage(CameraControlMessage.MSG_SWITCH);
    }

    void takePicture(Camera.PictureCallback callback) {
        // A null callback is dropped here, so a picture message is never queued without one.
        if(callback == null) {
            return;
        }

        Message msg = Message.obtain();
        msg.what = CameraControlMessage.MSG_TAKE_PICTURE;
        msg.obj = callback;
        mCameraHandler.sendMessage(msg);
    }

    void touchToFocus(int xpos, int ypos, int w, int h) {
        Message mes = Message.obtain();
        mes.what = CameraControlMessage.MSG_FOCUS;
        Bundle data = new Bundle();
        // The tap position and the view size travel together in the Bundle, so the handler gets
        // both the point and the dimensions it lies within.
        data.putInt("xpos", xpos);
        data.putInt("ypos", ypos);
        data.putInt("w", w);
        data.putInt("h", h);
        mes.setData(data);
        mCameraHandler.sendMessage(mes);
    }

}
