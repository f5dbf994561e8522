/*
 * Validates the start-live request before any network call. It requires a positive store room id,
 * a non-empty title and a non-empty cover URL, checked in that order. The first missing value
 * throws a BaseError wrapping a failed response with this interceptor's code and a user-facing
 * message; otherwise the response passes through unchanged.
 */
package com.mivaro.xiaopai.sop.livesetting.task.taskchain.interceptors;

import android.text.TextUtils;

import com.mivaro.xiaopai.sop.livesetting.task.error.BaseError;
import com.mivaro.xiaopai.sop.livesetting.task.taskchain.base.LiveSettingRequest;
import com.mivaro.xiaopai.sop.livesetting.task.taskchain.base.LiveSettingResponse;
import com.mivaro.xiaopai.sop.livesetting.task.taskchain.baseinterceptors.MapRxInterceptor;

/**
 * 检查校验各个参数
 */

public class CheckParamRxInterceptor extends MapRxInterceptor {

    public CheckParamRxInterceptor(int errorCode) {
        super(errorCode);
    }

    @Override
    public LiveSettingResponse processMap(LiveSettingResponse response) {
        LiveSettingRequest request = response.getRequest();
        LiveSettingResponse.Builder builder = new LiveSettingResponse.Builder();
        // The failed-response template is set up once and shared by all checks, and each check
        // only adds its own message. For example, store room 0 with an empty title reports only
        // "请选择房间", because the first failed check throws.
        builder.setSucceeded(false);
        builder.setCode(getErrorCode());
        // The settings screen sends store room -1 when no room has been chosen.
        if (request.getStoreRoomId() <= 0) {
            builder.setError(new LiveSettingResponse.Error("", "请选择房间"));
            builder.build();
            throw new BaseError(builder.build());
        }
        if (TextUtils.isEmpty(request.getTitle())) {
            builder.setError(new LiveSettingResponse.Error("", "请填写直播标题"));
            builder.build();
            throw new BaseError(builder.build());
        }
        if (TextUtils.isEmpty(request.getCoverUrl())) {
            builder.setError(new LiveSettingResponse.Error("", "请上传封面"));
            builder.build();
            throw new BaseError(builder.build());
        }
        return response;
    }
}
