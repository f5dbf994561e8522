/*
 * Runs runnables and numbered messages on one dedicated looper thread, so they execute one after
 * another in the order they were sent.
 */
package com.mivaro.sastatistics.tools;

import android.os.Handler;
import android.os.HandlerThread;
import android.os.Message;

/**
 * One background thread on which the statistics work runs in order; messages go to the callback.
 */
public class TaskRunner {
    public interface MessageCallback {
        boolean handleMessage(Message message);
    }

    private final Handler handler;

    public TaskRunner(final MessageCallback callback) {
        HandlerThread thread = new HandlerThread("sa-task");
        // The thread must be started before getLooper is called, because getLooper returns null
        // for a thread that is not running.
        thread.start();
        handler = new Handler(thread.getLooper(), new Handler.Callback() {
            @Override
            public boolean handleMessage(Message msg) {
                // The callback's result becomes the handler's result: true marks the message as
                // handled.
                return callback.handleMessage(msg);
            }
        });
    }

    public void post(Runnable runnable) {
        handler.post(runnable);
    }

    public void sendMessage(int what) {
        handler.sendEmptyMessage(what);
    }
}
