/*
 * Runtime exception that carries a BaseResponse, so a failure travels down the Rx stream and
 * TaskManager can pass that response to the request's fail callback.
 */
package com.mivaro.video.common.task.error;

import com.mivaro.video.common.task.taskchain.base.BaseResponse;

public class BaseError extends RuntimeException {

    private BaseResponse mResponse;

    public BaseError(BaseResponse response) {
        mResponse = response;
    }

    /**
     * Always throws instead of returning. For example, generateError(404, "x") throws a BaseError
     * whose response has success false, errorCode 404 and message "x".
     */
    public static BaseError generateError(int errorCode, String errorMessage) {
        BaseResponse.Builder builder = new BaseResponse.Builder();
        builder.setSuccess(false);
        builder.setErrorCode(errorCode);
        BaseResponse.Error error = new BaseResponse.Error("" + errorCode,
                errorMessage);
        builder.setError(error);
        BaseResponse response = builder.build();
        throw new BaseError(response);
    }

    public BaseResponse getResponse() {
        return mResponse;
    }

    public void setResponse(BaseResponse response) {
        mResponse = response;
    }
}
