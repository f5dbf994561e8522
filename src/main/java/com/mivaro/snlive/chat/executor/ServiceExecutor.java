/*
 * Base executor that wraps each task in a FutureTaskRunnable and submits it to the ExecutorService
 * given by a package-level subclass.
 */
package com.mivaro.snlive.chat.executor;

import java.util.concurrent.ExecutorService;

public class ServiceExecutor implements TaskExecutor {
    private ExecutorService executor;

    ServiceExecutor() {
        this(null);
    }

    private boolean isUnavailable() {
        return executor == null || executor.isShutdown();
    }

    @Override
    public Cancellable execute(Runnable task) {
        FutureTaskRunnable futureTaskRunnable = new FutureTaskRunnable(task);
        // If there is no service, or it is shut down, the wrapper comes back unsubmitted. The task
        // never runs, and cancelling it does nothing.
        if (!isUnavailable()) {
            futureTaskRunnable.setFuture(executor.submit(futureTaskRunnable));
        }
        return futureTaskRunnable;
    }

    ServiceExecutor(ExecutorService executor) {
        this.executor = executor;
    }

    void setExecutor(ExecutorService executor) {
        this.executor = executor;
    }
}
