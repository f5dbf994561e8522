/*
 * A runtime exception that carries a LiveSettingResponse, so a failure raised in the chain reaches
 * StartLiveTaskManager's observer with a response to pass to fail.
 */
package com.mivaro.xiaopai.sop.livesetting.task.error;

import com.mivaro.xiaopai.sop.livesetting.task.taskchain.base.LiveSettingResponse;

public class BaseError extends RuntimeException {
    private LiveSettingResponse response;

    public BaseError(LiveSettingResponse response) {
        super();
        this.response = response;
    }

    /**
     * Builds a response with succeeded false, the given code and an Error holding msg, then throws
     * it as a BaseError; inside an RxJava operator the throw becomes the stream's error.
     */
    public static BaseError generateError(int code,String msg){
        LiveSettingResponse.Builder builder = new LiveSettingResponse.Builder();
        builder.setSucceeded(false);
        builder.setCode(code);
        builder.setError( new LiveSettingResponse.Error(code + "", msg));
        LiveSettingResponse response = builder.build();
        throw new BaseError(response);
    }


    public LiveSettingResponse getResponse() {
        return response;
    }

    public void setResponse(LiveSettingResponse response) {
        this.response = response;
    }
}
