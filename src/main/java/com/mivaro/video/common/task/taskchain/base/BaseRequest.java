/*
 * Base request whose optional callback TaskManager notifies when its chain ends.
 */
package com.mivaro.video.common.task.taskchain.base;

public class BaseRequest {
    public Callback callback;

    public interface Callback {
        void success();

        void fail(BaseResponse response);
    }
}
