/*
 * Hold-to-record video control. It inflates a layout with a preview container, a progress bar, a
 * record button and hint texts, and opens the back camera in the constructor. A touch-down on the
 * button creates a MediaRecorder writing MPEG-4 to a new file and starts a 10 ms Timer; each tick,
 * posted to handler, advances recordTime and the progress bar. Lifting the finger, a cancel, or
 * reaching 800 ticks ends recording through finishRecord, which reports a short recording, a
 * failure or a success to OnRecordListener. Dragging above the button and lifting discards the
 * file instead. releaseAll stops recording and releases the camera on a background thread.
 */
package com.mivaro.yuntai.chat.ui.view;

import android.annotation.SuppressLint;
import android.content.Context;
import android.hardware.Camera;
import android.media.MediaRecorder;
import android.os.Handler;
import android.os.Message;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.mivaro.yuntai.chat.R;
import com.mivaro.yuntai.chat.config.Paths;
import com.mivaro.yuntai.chat.utils.FilesUtils;
import com.mivaro.yuntai.chat.utils.YunTaiLog;
import com.mivaro.yuntai.chat.wxlikevideo.CameraHelper;
import com.mivaro.yuntai.chat.wxlikevideo.CameraPreviewView;

import java.io.File;
import java.io.IOException;
import java.util.Timer;
import java.util.TimerTask;
import java.util.UUID;

/**
 * 录像控件
 */
public class VideoRecordView extends LinearLayout implements MediaRecorder.OnErrorListener
{
    
    /**
     * Listener interface for record videos.
     */
    public interface OnRecordListener
    {
        /**
         * Record complete success. The caller responsible for checking the existence of the record file.
         * 
         * @param video
         *            A record video file.
         * @param isMax
         *            Whether the recording reached the maximum length.
         */
        public void onRecordSuccess(final File video, boolean isMax);
        
        /**
         * Record failed happened.
         */
        public void onRecordFailed();
        
        /**
         * Record video with a too short time.
         */
        public void onRecordTimeTooShort();
    }



    /**
     * 录制时间达到最大值时回调
     */
    public interface OnRecordFinishListener
    {
        /**
         * Called when the recording time reaches its maximum.
         */
        public void onRecordFinish();
    }
    
    private static final String TAG = "VideoRecordView";
    
    /**
     * 预览界面
     */
    private CameraPreviewView previewView;
    
    /**
     * 进度条
     */
    private VideoProcessView progressView;
    
    /**
     * 录像按钮
     */
    private TextView recordButton;
    
    /**
     * Drag the finger out of the UI hint
     */
    private TextView upCancelView, releaseCancelView;
    
    /**
     * 容器的父类
     */
    private FrameLayout frameLayout;
    
    private TextView zoomTipView;
    
    private MediaRecorder recorder;
    
    private Camera camera;
    
    private OnRecordListener listener;
    
    /**
     * Replaced by createRecordDir on each successful storage check; it stays non-null after the
     * file is deleted.
     */
    private File outputFile = null;
    
    private Timer timer;
    
    /**
     * Number of 10 ms timer ticks since recording started.
     */
    private int recordTime;
    
    /**
     * A Handler made with no arguments binds to the Looper of the thread that builds the view. It
     * handles what 1 (progress value and cancel hint) and what 2 (remove the preview).
     */
    @SuppressLint("HandlerLeak")
    private Handler handler = new Handler()
    {
        @Override
        public void handleMessage(Message msg)
        {
            if (1 == msg.what)
            {
                Integer progress = (Integer)msg.obj;
                
                // The "slide up to cancel" hint is hidden at 0, at the 800-tick limit, or while
                // the finger is above the button. Otherwise it is shown unless the release hint is
                // already visible; e.g. 450 with the finger on the button shows it.
                if (0 == progress || progress >= 800 || progressView.isRelease())
                {
                    upCancelView.setVisibility(View.GONE);
                }
                else
                {
                    if (releaseCancelView.getVisibility() != View.VISIBLE)
                    {
                        upCancelView.setVisibility(View.VISIBLE);
                    }
                }
                progressView.setProgress((Integer)msg.obj);
            }
            else if (2 == msg.what)
            {
                // releaseCamera sends this message, so the preview is removed on the handler's
                // thread even when releaseCamera runs on the releaseAll thread.
                removePreview();
            }
            else if (3 == msg.what)
            {
                upCancelView.setVisibility(View.GONE);
            }
        }
    };
    
    private OnTouchListener touchListener = new OnTouchListener()
    {
        @Override
        public boolean onTouch(View view, MotionEvent motionEvent)
        {
            // The action is not masked, so multi-touch pointer actions match no branch and are
            // ignored.
            int action = motionEvent.getAction();
            zoomTipView.setVisibility(View.GONE);
            if (MotionEvent.ACTION_DOWN == action)
            {
                upCancelView.setVisibility(View.VISIBLE);
                releaseCancelView.setVisibility(View.GONE);
                
                // 开始录像
                startRecord(new OnRecordFinishListener()
                {
                    @Override
                    public void onRecordFinish()
                    {
                        // 录制结束，直接结束按钮状态
                        finishRecord();
                    }
                });
            }
            else if (MotionEvent.ACTION_MOVE == action)
            {
                // Y is relative to the record button, so a negative value means the finger is
                // above its top edge; setRelease makes the bar use the release colour.
                if (motionEvent.getY() < 0)
                {
                    if (progressView.getProgress() > 0)
                    {
                        releaseCancelView.setVisibility(View.VISIBLE);
                    }
                    progressView.setRelease(true);
                }
                else
                {
                    releaseCancelView.setVisibility(View.GONE);
                    progressView.setRelease(false);
                }
            }
            else if (MotionEvent.ACTION_UP == action)
            {
                upCancelView.setVisibility(View.GONE);
                releaseCancelView.setVisibility(View.GONE);
                // Discard path: recording stops and, unless the 800-tick limit already handed the
                // file to the listener through finishRecord, the file is deleted. No listener
                // method is called here.
                if (motionEvent.getY() < 0)
                {
                    // 释放删除。
                    stopRecording();
                    if (recordTime != 800 && outputFile != null)
                    {
                        outputFile.delete();
                    }
                }
                else
                {
                    // 尚未达到最长录制时间，结束录制。
                    if (recordTime < 800)
                    {
                        finishRecord();
                    }
                }
            }
            else if (MotionEvent.ACTION_CANCEL == action)
            {
                // A cancel is handled as a normal finish, not as a discard.
                if (recordTime < 800)
                {
                    finishRecord();
                }
            }
            // Consuming every event keeps MOVE and UP coming to this button after DOWN.
            return true;
        }
    };
    
    /**
     * 创建录像的临时文件夹
     */
    private void createRecordDir()
    {
        // 根据路径判断目录是否存在
        File videoFileDir = new File(Paths.getVideoDirectory());
        if (!videoFileDir.exists())
        {
            // 创建目录
            videoFileDir.mkdirs();
        }
        
        // 创建一个录像输出的临时文件
        outputFile = new File(Paths.getVideoDirectory() + UUID.randomUUID().toString().replaceAll("-", "") + ".mp4");
        YunTaiLog.logInfo(TAG, "_fun#createRecordDir:" + outputFile.getAbsolutePath());
    }
    
    /**
     * 完成录制
     */
    private void finishRecord()
    {
        // Stopping first finalises the file before its existence is checked below.
        stopRecording();
        YunTaiLog.logWarning(TAG, "_fun#onRecordFinish");
        // With no listener the recording is stopped, but the file is kept and nothing is reported.
        if (null == listener)
        {
            YunTaiLog.logDebug(TAG, "_fun#onRecordFinish:record listener is null!");
            return;
        }
        // 200 ticks is 2 s; e.g. 150 ticks counts as too short and the file is deleted.
        if (recordTime < 200)
        {
            YunTaiLog.logDebug(TAG, "_fun#onRecordFinish:record time too short!");
            listener.onRecordTimeTooShort();
            if (null != outputFile)
            {
                outputFile.delete();
            }
        }
        else
        {
            if (null == outputFile || !outputFile.exists())
            {
                YunTaiLog.logDebug(TAG, "_fun#onRecordFinish:record file is not exist");
                listener.onRecordFailed();
            }
            else
            {
                YunTaiLog.logDebug(TAG, "_fun#onRecordFinish:record success");
                // Only exactly 800 counts as the maximum. After a shorter success the camera is
                // released as well; at the maximum the camera stays open.
                boolean isMax = recordTime == 800 ? true : false;
                listener.onRecordSuccess(outputFile, isMax);
                if (!isMax)
                {
                    releaseAll();
                }
            }
        }
    }
    
    /**
     * 初始化录制器
     * 
     * @throws java.io.IOException
     */
    private void initRecorder() throws IOException
    {
        // A fresh recorder is made on each start; releaseRecorder drops the previous one.
        recorder = new MediaRecorder();
        recorder.reset();
        
        int[] videoSize = {320, 240};
        // Without a camera the size stays 320x240 and no Camera object is given to the recorder.
        if (null != camera)
        {
            videoSize = CameraHelper.getVideoSize(camera);
            recorder.setCamera(camera);
            // MediaRecorder can use the camera only after it has been unlocked.
            camera.unlock();
        }
        
        // the precondition
        recorder.setOnErrorListener(this);
        // The call order follows the MediaRecorder state machine: sources first, then output
        // format, then encoders, size and file, then prepare. Reordering makes the setters throw
        // IllegalStateException.
        recorder.setPreviewDisplay(previewView.getCameraPreviewHolder().getSurface());
        recorder.setVideoSource(MediaRecorder.VideoSource.CAMERA);
        recorder.setAudioSource(MediaRecorder.AudioSource.MIC);
        recorder.setOutputFormat(MediaRecorder.OutputFormat.MPEG_4);
        recorder.setAudioEncoder(MediaRecorder.AudioEncoder.AAC);
        recorder.setVideoSize(videoSize[0], videoSize[1]);
        // 512 × 1024 = 524288 bits per second.
        recorder.setVideoEncodingBitRate(512 * 1024);
        // Tags the output so players rotate it by 90 degrees.
        recorder.setOrientationHint(90);
        recorder.setVideoEncoder(MediaRecorder.VideoEncoder.H264);
        // 10 s is longer than the 800-tick limit of 8 s, so the timer normally ends recording
        // first.
        recorder.setMaxDuration(10 * 1000);
        recorder.setOutputFile(outputFile.getAbsolutePath());
        // An IOException from prepare reaches startRecording, which returns false.
        recorder.prepare();
        
        // An exception from start() is logged and passed on, so startRecording returns false and
        // the timer does not start.
        try
        {
            recorder.start();
        }
        catch (Exception e)
        {
            YunTaiLog.logError(TAG, "_fun#initRecord:exception = " + e);
            throw new IOException(e.toString());
        }
    }
    
    public VideoRecordView(Context context)
    {
        this(context, null);
    }
    
    public VideoRecordView(Context context, AttributeSet attrs)
    {
        this(context, attrs, 0);
    }
    
    public VideoRecordView(Context context, AttributeSet attrs, int defStyle)
    {
        super(context, attrs, defStyle);
        LayoutInflater.from(context).inflate(R.layout.video_recorder_view, this);
        
        // 进度条
        progressView = (VideoProcessView)findViewById(R.id.progressBar);
        // 800 matches the tick limit, so the bar narrows to zero width when the limit is reached.
        progressView.setMax(800);
        
        // 录像的按钮
        recordButton = (TextView)findViewById(R.id.record);
        recordButton.setOnTouchListener(touchListener);
        // 向上取消视图
        upCancelView = (TextView)findViewById(R.id.upCancel);
        releaseCancelView = (TextView)findViewById(R.id.releaseCancel);
        
        // 预览布局
        frameLayout = (FrameLayout)findViewById(R.id.frameLayout);
        zoomTipView = (TextView)findViewById(R.id.zoomTip);
        // A camera failure here is only logged; the view is still built.
        if (!initCamera())
        {
            YunTaiLog.logWarning(TAG, "init camera failed");
        }
    }
    
    /**
     * 判断SD卡是否可用
     */
    private boolean isStorageAvailable()
    {
        if (!FilesUtils.isSdCardMounted())
        {
            return false;
        }
        return true;
    }
    
    /**
     * 释放录制器
     */
    private void releaseRecorder()
    {
        if (null != recorder)
        {
            try
            {
                recorder.release();
            }
            catch (Exception e)
            {
                YunTaiLog.logError(TAG, "_fun#releaseRecord:exception = " + e);
            }
        }
        // Cleared even if release throws, so the tick runnable and stopRecording see no recorder
        // afterwards.
        recorder = null;
    }
    
    /**
     * 设置进度条的进度
     */
    private void setProgress(int progress)
    {
        YunTaiLog.logWarning(TAG, "_fun#setProgress = " + progress);
        // Messages go through handler because this is also reached from the background thread
        // started by releaseAll, through stopRecording.
        Message progressMsg = new Message();
        progressMsg.what = 1;
        progressMsg.obj = progress;
        // what 1 is the same code the tick runnable uses, so handler also updates the cancel hint.
        handler.sendMessage(progressMsg);
    }
    
    /**
     * 开始录制
     */
    private boolean startRecording()
    {
        boolean result = false;
        try
        {
            // 创建和初始化录制器
            if (isStorageAvailable())
            {
                createRecordDir();
                
                initRecorder();
                result = true;
            }
        }
        catch (Exception e)
        {
            YunTaiLog.logError(TAG, "_fun#startRecord:exception = " + e);
        }
        return result;
    }
    
    /**
     * 停止录像
     */
    private void stopRecording()
    {
        YunTaiLog.logWarning(TAG, "_fun#stopRecorded");
        // 回复进度条
        setProgress(0);
        // With remove false, the bar's next redraw uses the background paint.
        progressView.setRemove(false);
        try
        {
            if (null != timer)
            {
                // Cancelling stops future ticks. Runnables already posted still run but return at
                // once, because the recorder is null by then.
                timer.cancel();
            }
            if (null != recorder)
            {
                // The error listener is cleared so a failing stop cannot re-enter onError. stop
                // throws a RuntimeException if no data was recorded; that is caught below and the
                // recorder is still released.
                recorder.setOnErrorListener(null);
                recorder.setPreviewDisplay(null);
                recorder.stop();
            }
        }
        catch (Exception e)
        {
            YunTaiLog.logError(TAG, "_fun#stopRecorded:exception = " + e);
        }
        
        // 释放录制器
        releaseRecorder();
    }
    
    /**
     * 释放摄像头资源
     */
    public void releaseCamera()
    {
        YunTaiLog.logWarning(TAG, "_fun#freeCameraResource");
        try
        {
            if (null != camera)
            {
                // The preview callback is cleared before the preview stops and the camera is
                // released; the field is nulled so a repeat call does nothing.
                camera.setPreviewCallback(null);
                camera.stopPreview();
                camera.release();
                camera = null;
                handler.sendEmptyMessage(2);
            }
        }
        catch (Exception e)
        {
            YunTaiLog.logError(TAG, "_fun#freeCameraResource occurred exception = " + e);
        }
    }
    
    public void removePreview()
    {
        if (null != previewView)
        {
            previewView.setOpCamera(false);
            frameLayout.removeView(previewView);
            previewView = null;
        }
    }
    
    /**
     * 初始化camera
     */
    public boolean initCamera()
    {
        try
        {
            YunTaiLog.logWarning(TAG, "_fun#initCamera");
            if (null != camera)
            {
                releaseCamera();
                // Drops the queued what 2 from releaseCamera, which would otherwise remove the new
                // preview built below. The old preview is removed right away instead.
                handler.removeMessages(2);
                removePreview();
            }
            zoomTipView.setVisibility(VISIBLE);
            // The zoom tip is hidden again 2000 ms later, or earlier by any touch on the button.
            zoomTipView.postDelayed(new Runnable()
            {
                @Override
                public void run()
                {
                    zoomTipView.setVisibility(GONE);
                }
            }, 2000);
            int cameraId = CameraHelper.findBackCameraId();
            camera = CameraHelper.openCamera(cameraId);
            previewView = new CameraPreviewView(getContext());
            // 1.3333334 is the float value of 4/3, a width-to-height ratio of 4:3.
            previewView.setViewWHRatio(1.3333334F);
            previewView.setOpCamera(true);
            previewView.openCamera(camera, cameraId);
            CameraHelper.setJpegQuality(camera, 100);
            previewView.addPreviewEventListener(new CameraPreviewView.PreviewEventListener()
            {
                @Override
                public void onPreviewDestoryed()
                {
                    // When the preview surface goes away, recording and the camera are released on
                    // a background thread.
                    releaseAll();
                }
                
                @Override
                public void onPreviewFailed()
                {
                    
                }
                
                @Override
                public void onAutoFocusComplete(boolean isSuccess)
                {
                }
                
                @Override
                public void onPrePreviewStart()
                {
                    
                }
                
                @Override
                public void onPreviewStarted()
                {
                    
                }
            });
            FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
            // Index 0 places the preview beneath the container's other children.
            frameLayout.addView(previewView, 0, layoutParams);
            
        }
        catch (Exception e)
        {
            YunTaiLog.logError(TAG, "_fun#initCamera:exception = " + e);
            releaseCamera();
            return false;
        }
        // Returns false if openCamera returned null without throwing.
        return (null != camera);
    }
    
    @Override
    public void onError(MediaRecorder mr, int what, int extra)
    {
        if (null != mr)
        {
            try
            {
                // reset returns the recorder to its idle state before stopRecording releases it.
                // The file is deleted and no listener is told.
                mr.reset();
            }
            catch (IllegalStateException e)
            {
                e.printStackTrace();
            }
            catch (Exception e)
            {
                e.printStackTrace();
            }
            stopRecording();
            if (null != outputFile)
            {
                outputFile.delete();
            }
        }
    }
    
    /**
     * 录像
     */
    public void startRecord(final OnRecordFinishListener listener)
    {
        YunTaiLog.logWarning(TAG, "start record");
        // remove true paints the bar in the progress colour while recording.
        progressView.setRemove(true);
        setProgress(0);
        // recordTime is reset before starting, so a failed start does not keep an old value.
        recordTime = 0;
        try
        {
            boolean isSuccess = startRecording();
            YunTaiLog.logWarning(TAG, "start record result = " + isSuccess);
            if (!isSuccess)
            {
                // After a failed start the camera stays open and no timer runs.
                if (null != this.listener)
                {
                    this.listener.onRecordFailed();
                }
                return;
            }
            
            // 录制定时器，每10毫秒计数一次
            timer = new Timer();
            // The task runs every 10 ms, so 800 ticks are 8 s and 200 ticks are 2 s. Each tick is
            // posted to handler, so recordTime is only changed on the UI thread, and ticks stop
            // counting once the recorder is released. Progress reaches the view through handler.
            timer.schedule(new TimerTask()
            {
                @Override
                public void run()
                {
                    handler.post(new Runnable()
                    {
                        @Override
                        public void run()
                        {
                            // After stopRecording the recorder is null, so late ticks do not
                            // count.
                            if (null == recorder)
                            {
                                return;
                            }
                            recordTime++;
                            YunTaiLog.logWarning(TAG, "schedule time = " + recordTime);
                            Message progressMsg = new Message();
                            progressMsg.what = 1;
                            progressMsg.obj = recordTime;
                            handler.sendMessage(progressMsg);
                            // 录制时间达到最大值时结束录制
                            if (recordTime == 800 && null != listener)
                            {
                                listener.onRecordFinish();
                            }
                        }
                    });
                }
            }, 0, 10);
        }
        catch (Exception e)
        {
            YunTaiLog.logError(TAG, "_fun#record:exception = " + e);
        }
    }
    
    public void setOnRecordListener(OnRecordListener listener)
    {
        // null is accepted; finishRecord then stops recording without reporting.
        this.listener = listener;
    }
    
    /**
     * 停止录制，停止Camera预览
     */
    public void releaseAll()
    {
        YunTaiLog.logError(TAG, "_fun#stop");
        
        // stopRecording reaches the views only through handler messages, and releaseCamera sends
        // what 2, so neither touches views directly from this thread.
        new Thread(new Runnable()
        {
            @Override
            public void run()
            {
                stopRecording();
                releaseCamera();
            }
        }).start();
    }
}
