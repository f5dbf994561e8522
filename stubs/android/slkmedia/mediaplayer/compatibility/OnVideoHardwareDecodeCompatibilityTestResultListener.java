/*
 * Stand-in for the slkmedia player's hardware-decode test callback (android.slkmedia.mediaplayer,
 * part of a native media SDK whose Java side came with the tree only in part; not served by the
 * registry), written from its callers.
 */
package android.slkmedia.mediaplayer.compatibility;

public interface OnVideoHardwareDecodeCompatibilityTestResultListener {

    void onVideoHardwareDecodeCompatibilityTestResult(int result);
}
