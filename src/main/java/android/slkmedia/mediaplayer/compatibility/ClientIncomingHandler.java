/*
 * Receives reply messages on the client side and passes the test result from msg.arg1 to a
 * registered listener. CompatibilityClient wraps this handler in the Messenger it sends as
 * replyTo, so the service's EVENT_TEST_RESULT replies arrive here.
 */
package android.slkmedia.mediaplayer.compatibility;

import android.os.Handler;
import android.os.Message;

public class ClientIncomingHandler extends Handler {
    private static final String TAG = ClientIncomingHandler.class.getSimpleName();

    private OnVideoHardwareDecodeCompatibilityTestResultListener mOnVideoHardwareDecodeCompatibilityTestResultListener = null;

    public void setOnVideoHardwareDecodeCompatibilityTestResultListener(OnVideoHardwareDecodeCompatibilityTestResultListener listener) {
        mOnVideoHardwareDecodeCompatibilityTestResultListener = listener;
    }

    @Override
    public void handleMessage(Message msg) {
        switch (msg.what) {
            case CompatibilityService.EVENT_TEST_RESULT:
                // With no listener set, the result is dropped.
                if (mOnVideoHardwareDecodeCompatibilityTestResultListener != null)
                    mOnVideoHardwareDecodeCompatibilityTestResultListener.onVideoHardwareDecodeCompatibilityTestResult(msg.arg1);
                break;
            // Any other message code falls through to the default Handler behaviour.
            default:
                super.handleMessage(msg);
                break;
        }
    }
}
