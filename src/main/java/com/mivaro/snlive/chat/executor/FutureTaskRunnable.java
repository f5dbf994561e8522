/*
 * Wraps a task so that it can be cancelled. The wrapper records the thread that runs it, prints
 * and swallows the task's exceptions, and cancels its Future once the task ends. ServiceExecutor
 * submits the wrapper and then passes the returned Future back through setFuture.
 */
package com.mivaro.snlive.chat.executor;

import java.util.concurrent.Future;
import java.util.concurrent.atomic.AtomicReference;

public class FutureTaskRunnable extends AtomicReference<Thread> implements Cancellable, Runnable {

    private Runnable task;
    private Future future;

    public FutureTaskRunnable(Runnable task) {
        this.task = task;
    }

    public void setFuture(Future future) {
        this.future = future;
    }

    @Override
    public void run() {
        try {
            // The stored thread lets cancelFuture tell whether it is being called from the task's
            // own thread.
            lazySet(Thread.currentThread());
            task.run();
        } catch (Throwable e) {
            e.printStackTrace();
        }
        cancelFuture();
    }

    public void cancelFuture() {
        if (future != null && !future.isCancelled()) {
            // On the running thread this cancels without interrupting itself. From another thread,
            // or before the task starts (stored thread still null), it interrupts. While setFuture
            // has not been called, nothing is cancelled.
            future.cancel(Thread.currentThread() != get());
        }
    }
}
