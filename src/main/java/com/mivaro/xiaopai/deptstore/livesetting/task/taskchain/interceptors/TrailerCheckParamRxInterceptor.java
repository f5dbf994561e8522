/*
 * Validates a trailer start request before any network call: a live type of 0 or a negative
 * orientation stops the chain with a BaseError carrying this interceptor's code and a failure
 * message, and valid requests pass through unchanged.
 */
package com.mivaro.xiaopai.deptstore.livesetting.task.taskchain.interceptors;

import com.mivaro.video.common.task.error.BaseError;
import com.mivaro.video.common.task.taskchain.base.BaseResponse;
import com.mivaro.video.common.task.taskchain.baseinterceptors.MapRxInterceptor;
import com.mivaro.xiaopai.deptstore.livesetting.task.taskchain.LiveSettingRequest;

public class TrailerCheckParamRxInterceptor extends MapRxInterceptor<LiveSettingRequest> {
    public TrailerCheckParamRxInterceptor(int errorCode) {
        super(errorCode);
    }

    @Override
    public BaseResponse<LiveSettingRequest> handleResponse(BaseResponse<LiveSettingRequest> response) {
        LiveSettingRequest request = response.getRequest();
        boolean isErrorReq = false;
        BaseResponse.Builder<LiveSettingRequest> b = new BaseResponse.Builder<>();
        b.setSuccess(false);
        b.setErrorCode(getErrorCode());
        String message = "参数错误，开播失败";
        // The checks run in order and each overwrites message, so when both fail, e.g. live type 0
        // and orientation -1, the orientation message is the one reported.
        if (request.getLiveType() == 0) {
            isErrorReq = true;
            message = "sceneId为空,开播失败";
        }
        if (request.getOrientation()<0) {
            isErrorReq = true;
            message = "开播方向参数为空,开播失败";
        }
        if(isErrorReq){
            b.setError(new BaseResponse.Error("",message));
            b.build();
            throw new BaseError(b.build());
        } else {
            return response;
        }
    }
}
