package com.mivaro.snlive.chat.executor;

/**
 * A task handed to an executor that can still be called off.
 */
public interface Cancellable {
    void cancelFuture();
}
