/*
 * Checks the request locally and throws a BaseError at the first missing value, checking room,
 * then title, then cover. The error wraps a failed BaseResponse that carries this interceptor's
 * error code. When all three are present, the response is returned unchanged.
 */
package com.mivaro.xiaopai.deptstore.livesetting.task.taskchain.interceptors;

import android.text.TextUtils;

import com.mivaro.video.common.task.error.BaseError;
import com.mivaro.video.common.task.taskchain.base.BaseResponse;
import com.mivaro.video.common.task.taskchain.baseinterceptors.MapRxInterceptor;
import com.mivaro.xiaopai.deptstore.livesetting.task.taskchain.LiveSettingRequest;

/**
 * title: 检查上播的参数信息
 */

public class CheckParamRxInterceptor extends MapRxInterceptor<LiveSettingRequest> {
    public CheckParamRxInterceptor(int errorCode) {
        super(errorCode);
    }

    @Override
    public BaseResponse<LiveSettingRequest> handleResponse(BaseResponse<LiveSettingRequest> request) {
        LiveSettingRequest response = request.getRequest();
        BaseResponse.Builder<LiveSettingRequest> builder = new BaseResponse.Builder<>();
        builder.setSuccess(false);
        builder.setErrorCode(getErrorCode());
        // A room counts as chosen when either id is positive: roomId 0 with storeRoomId 7 passes,
        // while both at 0 fails.
        if (response.getRoomId() <= 0  && response.getStoreRoomId() <= 0) {
            builder.setError(new BaseResponse.Error("", "请选择房间"));
            builder.build();
            throw new BaseError(builder.build());
        }
        if (TextUtils.isEmpty(response.getTitle())) {
            builder.setError(new BaseResponse.Error("", "请填写直播标题"));
            builder.build();
            throw new BaseError(builder.build());
        }
        if (TextUtils.isEmpty(response.getCover())) {
            builder.setError(new BaseResponse.Error("", "请上传封面"));
            builder.build();
            throw new BaseError(builder.build());
        }
        return request;
    }
}
