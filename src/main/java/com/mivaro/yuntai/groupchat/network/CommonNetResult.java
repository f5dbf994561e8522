package com.mivaro.yuntai.groupchat.network;

/**
 * The result the group chat tasks build in parseResponse.
 */
public class CommonNetResult<T> extends SuningNetResult<T> {

    public CommonNetResult(boolean success, T data) {
        super(success, data);
    }
}
