package com.mivaro.snlive.chat.parse;

/**
 * Told the parse rate (messages per second) and the queue length.
 */
public interface ParseLogger {
    void parseCount(int count);

    void msgQueueSize(int size);
}
