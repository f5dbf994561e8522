package com.mivaro.snlive.chat.executor;

/**
 * Runs a task on its thread; the result may cancel it (or be null where that isn't possible).
 */
public interface TaskExecutor {
    Cancellable execute(Runnable task);
}
