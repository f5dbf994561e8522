package com.mivaro.yuntai.groupchat.network;

/**
 * Result of a group chat request: whether it succeeded and the data it carries.
 */
public class SuningNetResult<T> {
    private boolean success;
    private T data;

    public SuningNetResult(boolean success, T data) {
        this.success = success;
        this.data = data;
    }

    public boolean isSuccess() {
        return success;
    }

    public T getData() {
        return data;
    }
}
