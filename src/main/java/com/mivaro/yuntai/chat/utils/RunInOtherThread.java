package com.mivaro.yuntai.chat.utils;

import android.os.Handler;
import android.os.HandlerThread;

/**
 * A background thread with its own looper, for work handed to it by post.
 */
public class RunInOtherThread {
    private HandlerThread thread;
    private Handler handler;

    public synchronized void startLooperThread() {
        if (thread == null) {
            thread = new HandlerThread("RunInOtherThread");
            thread.start();
            handler = new Handler(thread.getLooper());
        }
    }

    public synchronized void post(Runnable task) {
        startLooperThread();
        handler.post(task);
    }
}
