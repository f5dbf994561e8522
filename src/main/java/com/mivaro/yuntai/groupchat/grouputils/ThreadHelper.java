/*
 * Runs a task on a background pool and then posts a follow-up Runnable to the main thread.
 */
package com.mivaro.yuntai.groupchat.grouputils;

import android.os.Handler;
import android.os.Looper;

import java.util.concurrent.Executor;
import java.util.concurrent.Executors;
import java.util.concurrent.SynchronousQueue;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

public class ThreadHelper {

    /**
     * With a SynchronousQueue, each task goes straight to an idle thread or a new one, so the
     * thread count is unbounded; idle threads beyond the first end after 60 seconds.
     */
    private static Executor executor = new ThreadPoolExecutor(1, Integer.MAX_VALUE, 60, TimeUnit.SECONDS, new SynchronousQueue<Runnable>());

    private static Executor singleExecutor = Executors.newSingleThreadExecutor();

    private static Handler mainHandler = new Handler(Looper.getMainLooper());

    public interface ThreadTask {
        void start();
    }

    public static void runInBackground(final ThreadTask task, final Runnable callback) {
        executor.execute(new Runnable() {
            @Override
            public void run() {
                task.start();
                // The callback is posted only after start returns normally; an exception from
                // start skips it.
                mainHandler.post(callback);
            }
        });
    }
}
