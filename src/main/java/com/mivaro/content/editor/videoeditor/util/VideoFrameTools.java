/*
 * Runs one native thumbnail extraction at a time, writing frames from a video into a folder
 * through CoverUtils on a background thread. Decode requests and stop commands are pushed onto a
 * deque used as a stack, so runTask always looks at the newest command, and taking a command
 * discards every older one. A decode starts only while idle, and a stop acts only while a decode
 * is running. The decode listener clears mDecoding when the native side reports completion and
 * calls runTask again, so a request made during a decode runs as soon as that decode ends. Shared
 * state is guarded by the instance's monitor.
 */
package com.mivaro.content.editor.videoeditor.util;

import android.util.Log;

import com.prirara.clip.CoverUtils;

import java.io.File;
import java.util.ArrayDeque;
import java.util.Deque;

public class VideoFrameTools {

    private static VideoFrameTools INSTANCE;

    /**
     * Used as a LIFO stack through push, peek and pop, so only the newest pending command matters.
     */
    private Deque<FrameTask> mTasks = new ArrayDeque<>();

    private FrameTask mCurrentTask;

    private CoverUtils mCoverUtils = new CoverUtils();

    /**
     * Set when a decode starts and by each progress callback, and cleared only by the finished
     * callback; it decides which commands runTask may act on.
     */
    private boolean mDecoding = false;

    private String TAG = "VideoFrameTools";

    private CoverUtils.DecodeToSDResultListener mDecodeListener = new CoverUtils.DecodeToSDResultListener() {

        @Override
        public void decodeToSdcard(int currentFrame, int totalFrame, boolean isFinished) {
            Log.e(TAG, "decodeToSdcard   " + currentFrame + "  " + totalFrame + "  " + isFinished);
            //每解析完一帧，会解析下一帧，当isFinished等于true时说明解析完毕
            if (isFinished) {
                // Completion is the one point where queued work can resume: a decode requested
                // mid-run starts here, and an empty stack clears mCurrentTask.
                synchronized (VideoFrameTools.this) {
                    mDecoding = false;
                    runTask();
                }
            } else {
                //此时currentFrame为解析到视频第几帧，totalFrame为视频总帧数
                FrameTask current;
                synchronized (VideoFrameTools.this) {
                    mDecoding = true;
                    current = mCurrentTask;
                }
                // Progress is forwarded outside the lock, and only when the current command is a
                // decode task with a listener; after a stop, mCurrentTask is the stop task, so no
                // further progress reaches the old listener.
                if (current != null && current.taskType == FrameTask.TASK_DECODE && current.listener != null) {
                    current.listener.videoFrame(currentFrame, totalFrame);
                }
            }
        }
    };

    public static VideoFrameTools getInstance() {
        if (INSTANCE == null) {
            INSTANCE = new VideoFrameTools();
        }
        return INSTANCE;
    }

    /**
     * While decoding, a decode at the top stays queued until completion, but a stop at the top is
     * taken and halts the native decode. While idle, a decode at the top is started, a stop at the
     * top is left in place, and an empty stack clears mCurrentTask.
     */
    private synchronized void runTask() {
        FrameTask task = mTasks.peek();
        if (mDecoding) {
            if (task != null && task.taskType == FrameTask.TACK_STOP) {
                mCurrentTask = mTasks.pop();
                mTasks.clear();
                stopDecode();
            }
        } else {
            if (task != null) {
                if (task.taskType == FrameTask.TASK_DECODE) {
                    mCurrentTask = mTasks.pop();
                    mTasks.clear();
                    startDecode(mCurrentTask);
                }
            } else {
                mCurrentTask = null;
            }
        }
    }

    private void startDecode(FrameTask task) {
        Log.e(TAG, "startDecodeVideo  " + task.startTime + "  " + task.endTime + "  " + task.frameNum + "  " + task.videoPath + "  " + task.picturePath);
        // If the video file is missing, nothing starts and mDecoding stays false, even though
        // runTask has already made this the current task and cleared the stack.
        if (task.videoPath != null && new File(task.videoPath).exists()) {
            // Set before the thread starts, so a getFrames or stop call that arrives right away
            // already sees a decode in progress.
            mDecoding = true;
            //不管输出路径存在不存在，都创建文件夹
            new File(task.picturePath).mkdirs();
            //帧数解析的监听
            mCoverUtils.setDecodeToSDResultListener(mDecodeListener);
            new Thread() {
                @Override
                public void run() {
                    //解析视频需要初始化工具类
                    mCoverUtils.nativeCoverPicIinit();
                    // Native init and setPath must run before nativeStartGetPic, and all three run
                    // on the new thread so the caller is not blocked.
                    mCoverUtils.nativeSetPath(task.videoPath, task.picturePath);
                    //视频解析范围
                    mCoverUtils.nativeStartGetPic(480, 480, task.frameNum, task.startTime, task.endTime);
                }
            }.start();
        }
    }

    private void stopDecode() {
        if (mCoverUtils != null) {
            mCoverUtils.nativeStopGetPic();
        }
    }

    /**
     * A new request replaces any older pending one. It starts at once if idle; otherwise it waits
     * for the running decode to finish.
     */
    public synchronized void getFrames(String videoPath, String picturePath, int startTime, int endTime, int frameNum, VideoFrameToolListener listener) {
        FrameTask task = new FrameTask(videoPath, picturePath, startTime, endTime, frameNum, listener);
        mTasks.push(task);
        runTask();
    }

    /**
     * Only takes effect while a decode is running. When idle, the stop command stays on the stack
     * until a later getFrames pushes over it and clears it.
     */
    public synchronized void stop() {
        FrameTask task = new FrameTask();
        mTasks.push(task);
        runTask();
    }

    public interface VideoFrameToolListener {
        /**
         * 解析进度，currentFrame为正在解析第几帧，totalFrame为总共解析多少帧
         */
        void videoFrame(int currentFrame, int totalFrame);
    }

    public static class FrameTask {

        public static int TACK_STOP = 2;

        public static int TASK_DECODE = 1;

        /**
         * Either TASK_DECODE or TACK_STOP; runTask branches on this value.
         */
        public int taskType;

        public String videoPath;

        /**
         * 开始提取缩略图时间戳
         */
        public int startTime;

        /**
         * 结束提取缩略图时间戳
         */
        public int endTime;

        /**
         * 提取缩略图帧数
         */
        public int frameNum;

        /**
         * 图片存储文件夹路径
         */
        public String picturePath;

        public VideoFrameToolListener listener;

        public FrameTask(String videoPath, String picturePath, int startTime, int endTime, int frameNum, VideoFrameToolListener l) {
            taskType = TASK_DECODE;
            this.videoPath = videoPath;
            this.startTime = startTime;
            this.endTime = endTime;
            this.frameNum = frameNum;
            this.listener = l;
            this.picturePath = picturePath;
        }

        /**
         * A stop command carries no paths or listener, only its type.
         */
        public FrameTask() {
            taskType = TACK_STOP;
        }
    }

}
