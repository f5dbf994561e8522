/*
 * Runs a hardware decode test on a dedicated HandlerThread and manages its start and stop. Start
 * creates the thread, handler, lock and condition, then queues EVENT_START_TEST. Stop posts a
 * cleanup runnable onto that thread and waits on the condition until it has released the player
 * and emptied the queue. It then quits the thread and resets all state, so start can run again. A
 * separate call lock serializes start and stop, and isStarted turns a repeated start or stop into
 * a no-op. An EVENT_TEST_RESULT message passes its arg1 to the listener and releases the player.
 */
package android.slkmedia.mediaplayer.compatibility;

import android.os.Build;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.Message;
import android.slkmedia.mediaplayer.TextureMediaPlayer;
import android.slkmedia.mediaplayer.nativehandler.OnNativeCrashListener;
import android.util.Log;

import java.util.concurrent.TimeUnit;
import java.util.concurrent.locks.Condition;
import java.util.concurrent.locks.Lock;
import java.util.concurrent.locks.ReentrantLock;

public class VideoHardwareDecodeCompatibilityTest {
    private final static String TAG = VideoHardwareDecodeCompatibilityTest.class.getSimpleName();

    /**
     * This is the thread name that CompatibilityClient.uncaughtException checks before recording 0
     * and exiting.
     */
    public final static String THREAD_NAME_REMOTE = "android.slkmedia.mediaplayer.compatibility.CompatibilityService:remote:VideoHardwareDecodeTestThread";
    private static final int EVENT_START_TEST = 0;
    private static final int EVENT_TEST_RESULT = 1;

    /**
     * Created once and kept for the object's life; it guards isStarted and serializes start and
     * stop.
     */
    private Lock mVideoHardwareDecodeTestCallLock = new ReentrantLock();
    private boolean isStarted = false;
    /**
     * The lock and condition are created per run by start and set to null by stop.
     */
    private Lock mVideoHardwareDecodeTestLock = null;
    private Condition mVideoHardwareDecodeTestCondition = null;
    private HandlerThread mVideoHardwareDecodeTestThread = null;
    private Handler mVideoHardwareDecodeTestHandler = null;
    private TextureMediaPlayer mTextureMediaPlayer = null;
    private boolean mGotVideoFrame = false;
    /**
     * Set on the test thread by stop's cleanup runnable; stop's wait loop ends only once this is
     * true.
     */
    private boolean isFinishAllCallbacksAndMessages = false;
    private OnVideoHardwareDecodeCompatibilityTestResultListener mOnResultListener = null;

    public void setOnVideoHardwareDecodeCompatibilityTestResultListener(OnVideoHardwareDecodeCompatibilityTestResultListener listener) {
        mOnResultListener = listener;
    }

    public void startVideoHardwareDecodeTest(String libraryDir, OnNativeCrashListener nativeCrashListener) {
        mVideoHardwareDecodeTestCallLock.lock();

        // The lock is released explicitly before each early return, since no finally block covers
        // this method.
        if (isStarted) {
            mVideoHardwareDecodeTestCallLock.unlock();
            return;
        }

        mVideoHardwareDecodeTestLock = new ReentrantLock();
        mVideoHardwareDecodeTestCondition = mVideoHardwareDecodeTestLock.newCondition();
        mVideoHardwareDecodeTestThread = new HandlerThread(THREAD_NAME_REMOTE);
        mVideoHardwareDecodeTestThread.start();
        // Bound to the test thread's looper, so handleMessage and every posted runnable run on
        // that thread.
        mVideoHardwareDecodeTestHandler = new Handler(mVideoHardwareDecodeTestThread.getLooper()) {
            @Override
            public void handleMessage(Message msg) {
                switch (msg.what) {
                    case EVENT_START_TEST:
                        throw new RuntimeException();
                    case EVENT_TEST_RESULT: {
                        if (mOnResultListener != null)
                            mOnResultListener.onVideoHardwareDecodeCompatibilityTestResult(msg.arg1);

                        // The player is released after the listener is told, so the listener runs
                        // while it still exists.
                        if (mTextureMediaPlayer != null) {
                            mTextureMediaPlayer.stop(false);
                            mTextureMediaPlayer.release();
                            mTextureMediaPlayer = null;
                        }

                        mVideoHardwareDecodeTestLock.lock();
                        mGotVideoFrame = false;
                        mVideoHardwareDecodeTestLock.unlock();
                    }
                    break;
                    default:
                        break;
                }
            }
        };
        // Resets per-run state before the first message is queued, so the test thread never sees
        // values left from an earlier run.
        mTextureMediaPlayer = null;
        mGotVideoFrame = false;
        isFinishAllCallbacksAndMessages = false;
        mVideoHardwareDecodeTestHandler.sendEmptyMessage(EVENT_START_TEST);

        isStarted = true;
        mVideoHardwareDecodeTestCallLock.unlock();
    }

    public void stopVideoHardwareDecodeTest() {
        mVideoHardwareDecodeTestCallLock.lock();

        if (!isStarted) {
            mVideoHardwareDecodeTestCallLock.unlock();
            return;
        }

        // The test lock is held before the runnable is posted. The runnable then blocks until
        // await releases the lock, so its signal cannot fire before this thread is waiting.
        mVideoHardwareDecodeTestLock.lock();

        mVideoHardwareDecodeTestHandler.post(new Runnable() {
            @Override
            public void run() {
                if (mTextureMediaPlayer != null) {
                    mTextureMediaPlayer.stop(false);
                    mTextureMediaPlayer.release();
                    mTextureMediaPlayer = null;
                }

                // Drops every pending message and runnable, such as a queued start or result, so
                // none of them runs after stop.
                mVideoHardwareDecodeTestHandler.removeCallbacksAndMessages(null);
                mVideoHardwareDecodeTestLock.lock();
                isFinishAllCallbacksAndMessages = true;
                mVideoHardwareDecodeTestCondition.signalAll();
                mVideoHardwareDecodeTestLock.unlock();
            }
        });
        try {
            try {
                // The loop re-checks the flag after spurious wakeups and after each 10 ms timeout.
                while (!isFinishAllCallbacksAndMessages) {
                    mVideoHardwareDecodeTestCondition.await(10, TimeUnit.MILLISECONDS);
                }
            } catch (InterruptedException e) {
                Log.e(TAG, e.getLocalizedMessage());
            }
        } finally {
            mVideoHardwareDecodeTestLock.unlock();
        }

        // quitSafely exists from API 18 and lets messages that are already due finish; older
        // versions fall back to quit.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR2)
            mVideoHardwareDecodeTestThread.quitSafely();
        else
            mVideoHardwareDecodeTestThread.quit();

        // All per-run objects are cleared, so the next start builds a fresh thread, handler, lock
        // and condition.
        mVideoHardwareDecodeTestLock = null;
        mVideoHardwareDecodeTestCondition = null;
        mVideoHardwareDecodeTestThread = null;
        mVideoHardwareDecodeTestHandler = null;

        mTextureMediaPlayer = null;
        mGotVideoFrame = false;
        isFinishAllCallbacksAndMessages = false;
        isStarted = false;

        mVideoHardwareDecodeTestCallLock.unlock();
    }
}
