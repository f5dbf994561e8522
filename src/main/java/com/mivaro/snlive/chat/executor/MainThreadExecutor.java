/*
 * Lazily created singleton that posts tasks to the Android main thread through a Handler bound to
 * the main looper.
 */
package com.mivaro.snlive.chat.executor;

import android.os.Handler;
import android.os.Looper;

public class MainThreadExecutor implements TaskExecutor {

    private static volatile MainThreadExecutor instance;
    private Handler handler;

    private MainThreadExecutor() {
        handler = new Handler(Looper.getMainLooper());
    }

    /**
     * Double-checked locking on the volatile field yields one instance even when first called from
     * several threads at once.
     */
    public static MainThreadExecutor getInstance() {
        if (instance == null) {
            synchronized (MainThreadExecutor.class) {
                if (instance == null) {
                    instance = new MainThreadExecutor();
                }
            }
        }
        return instance;
    }

    @Override
    public Cancellable execute(Runnable task) {
        handler.post(task);
        // No Cancellable is returned, so callers must accept null and cannot cancel a posted task.
        return null;
    }
}
