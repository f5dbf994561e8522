/*
 * Records one segment by passing camera frames and PCM audio to a native RecorderUtils instance
 * and reporting through SegmentRecordCallback. The constructor initialises the native side, sets
 * video and audio parameters and starts writing to filePath. The push methods therefore feed a
 * recorder that is already started. stopRecorder stops it and hands the first pushed frame to
 * segmentFinish.
 */
package com.prirara.shoot.recorder;

import android.graphics.ImageFormat;
import android.os.AsyncTask;
import android.util.Log;

import com.prirara.shoot.filter.VideoFrameBean;
import com.vshow.vshowapp.recorder.RecorderUtils;

import java.util.List;
import java.util.concurrent.atomic.AtomicBoolean;

public class RecorderTask {
    private String TAG = "SoftEncode";
    private int rotation = 90;
    private int mCamera;

    /**
     * Keeps a reference to the first non-null frame array, not a copy. If the caller later reuses
     * that buffer, the bean built in stopRecorder sees the newer contents.
     */
    private byte[] mFirstFrameData = null;

    private boolean utilsInitFinish = false;

    private boolean haveHandleStop = false;

    RecorderUtils utils = null;

    private String filePath;
    private SegmentRecordCallback mCallback;

    private AtomicBoolean mIsStop = new AtomicBoolean(false);
    private AtomicBoolean mIsFinish = new AtomicBoolean(false);
    private int mPreviewHeight;
    private int mPreviewWidth;

    private int mImageWidth;
    private int mImageHeight;

    /**
     * Calls nativeMediaRecoderStart off the calling thread; the constructor makes the same call
     * directly.
     */
    private class InitTask extends AsyncTask<String , String , String> {

        @Override
        protected String doInBackground(String... params) {
            utils.nativeMediaRecoderStart(0,filePath);
            return null;
        }
    }

    public interface SegmentRecordCallback {
        void segmentProgress(int progress);
        void segmentFinish(String filePath, VideoFrameBean firstFrame);
        void segmentError(String filePath, String exceptionMsg);

        void segmentSamples(List<VideoFrameBean> samples);

    }

    public void  pushAudioData(byte []audioData){
        utils.nativePushPcmData(audioData,1);
    }

    public void pushFrameData(byte []data, long timestamp){
        // Null frames are dropped before reaching native code, so they can never become the stored
        // first frame.
        if (data == null){
            return;
        }

        utils.nativePushYuvData(data,timestamp,rotation);
        // Only the first frame pushed is kept, for the bean passed to segmentFinish.
        if (mFirstFrameData == null) {
            mFirstFrameData = data;
        }
    }

    public RecorderTask(int camera,int rot ,int width, int height,String filePath ,SegmentRecordCallback callback) {
        mCamera = camera;
        rotation = rot;
        mImageWidth = width;
        mImageHeight = height;
        this.filePath = filePath;
        mCallback = callback;

        utils = new RecorderUtils();
        utils.nativeMediaNativeIinit();
        utils.nativeSetVideoParam(width,height,1);
        utils.nativeSetAudioParam(44100 ,2);
        utils.nativeMediaRecoderStart(0,filePath);
    }

    void setCameraId(int cameraId){
        mCamera = cameraId;
    }

    /**
     * Later pushFrameData calls pass the new rotation to native code. stopRecorder also labels the
     * first frame with whatever rotation is current when it runs.
     */
    void setRotation(int rot){
        rotation = rot;
    }

    public void stopRecorder() {
        utils.nativeMediaRecoderStop();

        if (mCallback != null) {
            // Wraps the stored frame as NV21 with the constructor's width and height. If no frame
            // was ever pushed, the bean's data is null.
            VideoFrameBean bt = new VideoFrameBean(mFirstFrameData, mImageWidth, mImageHeight, rotation, ImageFormat.NV21);
            mCallback.segmentFinish(filePath,bt);
            Log.e(TAG,"mCallback.segmentFinish(filePath);");
        }
    }

}
