/*
 * Supplies the default executors that ParseConfig.Builder uses for parsing and for callbacks.
 */
package com.mivaro.snlive.chat.executor;

public class Schedulers2 {

    static {
        new CachedThreadExecutor();
    }

    public static TaskExecutor singleThread() {
        // Each call creates a new executor with its own thread.
        return new SingleThreadExecutor();
    }

    public static TaskExecutor mainThread() {
        return MainThreadExecutor.getInstance();
    }
}
