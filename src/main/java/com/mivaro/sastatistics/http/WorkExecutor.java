package com.mivaro.sastatistics.http;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * The thread on which config fetches and uploads run, one at a time.
 */
public final class WorkExecutor {
    private static final WorkExecutor INSTANCE = new WorkExecutor();
    private final ExecutorService executor = Executors.newSingleThreadExecutor();

    public static WorkExecutor getInstance() {
        return INSTANCE;
    }

    public void execute(Runnable runnable) {
        executor.execute(runnable);
    }
}
