/*
 * Wraps a print result listener so that each result is posted to the main thread instead of
 * running on the thread that reports it.
 */
package com.dorsaza.upos.sdk.printer;

import android.os.Handler;
import android.os.Looper;

/**
 * Delivers print results to the wrapped listener on the main thread.
 */
public class OnPrintResultListenerWrapper implements OnPrintResultListener {
    private OnPrintResultListener listener;
    private Handler handler;

    public OnPrintResultListenerWrapper(OnPrintResultListener listener) {
        this.listener = listener;
        // Bound to the main looper, so callbacks run there whichever thread built the wrapper.
        this.handler = new Handler(Looper.getMainLooper());
    }

    @Override
    public void onPrintResult(final int result) {
        this.handler.post(new Runnable() {
            @Override
            public void run() {
                listener.onPrintResult(result);
            }
        });
    }
}
