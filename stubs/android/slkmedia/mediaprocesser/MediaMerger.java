/*
 * Stand-in for the slkmedia processor's merger (android.slkmedia.mediaprocesser, part of a native
 * media SDK whose Java side came with the tree only in part; not served by the registry), written
 * from its callers. Cutting, joining, re-encoding and overlaying video is the SDK's native engine
 * and is not rebuilt here: every Start ends, on the main thread, with
 * onMediaProcesserError(ERROR_NO_ENGINE) and no output file.
 */
package android.slkmedia.mediaprocesser;

import android.os.Handler;
import android.os.Looper;

public class MediaMerger {

    /** The error of a merge that could not be made: there is no engine. */
    public static final int ERROR_NO_ENGINE = -1;

    private volatile MediaProcesserListener listener;

    public void setMediaProcesserListener(MediaProcesserListener listener) {
        this.listener = listener;
    }

    /** Reported after the call returns, so a listener set right after Start still hears it. */
    public void Start(MediaMaterial[] materials, MediaEffect[] effects, int algorithm, MediaProduct product) {
        new Handler(Looper.getMainLooper()).post(() -> {
            MediaProcesserListener l = listener;
            if (l != null) {
                l.onMediaProcesserError(ERROR_NO_ENGINE);
            }
        });
    }

    public void Stop() {
    }

    public void Release() {
        listener = null;
    }
}
