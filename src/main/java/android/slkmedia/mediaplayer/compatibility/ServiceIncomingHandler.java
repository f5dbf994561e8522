/*
 * Runs on the service side, turning client requests into test runs and test results into replies.
 * A start request remembers the sender's replyTo messenger, discards any running test, and starts
 * a new VideoHardwareDecodeCompatibilityTest with this handler as its result listener. The test
 * reports from its own thread. onVideoHardwareDecodeCompatibilityTestResult reposts the result
 * onto this handler. There it is given to the service's listener, sent to the client, and the test
 * is stopped.
 */
package android.slkmedia.mediaplayer.compatibility;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.os.Messenger;
import android.os.RemoteException;
import android.slkmedia.mediaplayer.nativehandler.OnNativeCrashListener;

public class ServiceIncomingHandler extends Handler implements OnVideoHardwareDecodeCompatibilityTestResultListener {
    private static final String TAG = ServiceIncomingHandler.class.getSimpleName();

    private OnNativeCrashListener mNativeCrashListener = null;
    private VideoHardwareDecodeCompatibilityTest mVideoHardwareDecodeCompatibilityTest = null;
    /**
     * Taken from the most recent start request, so only the client that last started a test gets
     * the result.
     */
    private Messenger mReplyMessenger = null;
    private OnVideoHardwareDecodeCompatibilityTestResultListener mOnVideoHardwareDecodeCompatibilityTestResultListener = null;

    public ServiceIncomingHandler(OnNativeCrashListener listener) {
        mNativeCrashListener = listener;
    }

    public void setOnVideoHardwareDecodeCompatibilityTestResultListener(OnVideoHardwareDecodeCompatibilityTestResultListener listener) {
        mOnVideoHardwareDecodeCompatibilityTestResultListener = listener;
    }

    public void releaseVideoHardwareDecodeCompatibilityTest() {
        if (mVideoHardwareDecodeCompatibilityTest != null) {
            mVideoHardwareDecodeCompatibilityTest.stopVideoHardwareDecodeTest();
            mVideoHardwareDecodeCompatibilityTest = null;
        }
    }

    @Override
    public void onVideoHardwareDecodeCompatibilityTestResult(int result) {
        // stopVideoHardwareDecodeTest waits for a runnable to run on the test thread, so it must
        // not run on that thread. Reposting the result here moves the stop onto this handler's
        // looper.
        Message msg = obtainMessage(CompatibilityService.EVENT_TEST_RESULT, result, 0, null);
        msg.sendToTarget();
    }

    @Override
    public void handleMessage(Message msg) {
        switch (msg.what) {
            case CompatibilityService.EVENT_START_TEST:
                mReplyMessenger = msg.replyTo;
                Bundle b = msg.getData();

                // Discards any earlier run first, so at most one test thread exists at a time.
                releaseVideoHardwareDecodeCompatibilityTest();
                mVideoHardwareDecodeCompatibilityTest = new VideoHardwareDecodeCompatibilityTest();
                mVideoHardwareDecodeCompatibilityTest.setOnVideoHardwareDecodeCompatibilityTestResultListener(this);
                // The directory is read from the "libraryDir" key that CompatibilityClient puts in
                // the bundle.
                mVideoHardwareDecodeCompatibilityTest.startVideoHardwareDecodeTest(b.getString("libraryDir"), mNativeCrashListener);
                break;
            case CompatibilityService.EVENT_TEST_RESULT: {
                if (mOnVideoHardwareDecodeCompatibilityTestResultListener != null)
                    mOnVideoHardwareDecodeCompatibilityTestResultListener.onVideoHardwareDecodeCompatibilityTestResult(msg.arg1);

                // A new Message is built, because msg is still being dispatched by this looper and
                // cannot be sent again.
                Message msgT = Message.obtain(null, CompatibilityService.EVENT_TEST_RESULT, msg.arg1, 0);
                try {
                    mReplyMessenger.send(msgT);
                } catch (RemoteException e) {
                    e.printStackTrace();
                }

                // Stopping after the reply ends the test thread once its result has been
                // delivered.
                if (mVideoHardwareDecodeCompatibilityTest != null) {
                    mVideoHardwareDecodeCompatibilityTest.stopVideoHardwareDecodeTest();
                    mVideoHardwareDecodeCompatibilityTest = null;
                }
            }
            break;
            default:
                super.handleMessage(msg);
                break;
        }
    }
}
