/*
 * Checks a trailer start request synchronously within the chain. It returns the incoming response
 * unchanged when every check passes. Otherwise it throws a BaseError that wraps a failed response
 * carrying this interceptor's code. Every check runs and each failure overwrites errorMsg, so only
 * the last failing check's message is reported. For example, an empty storeCode together with
 * scene 0 reports the scene message.
 */
package com.mivaro.xiaopai.sop.livesetting.task.taskchain.interceptors;

import android.text.TextUtils;

import com.mivaro.xiaopai.sop.SopConstant;
import com.mivaro.xiaopai.sop.livesetting.task.error.BaseError;
import com.mivaro.xiaopai.sop.livesetting.task.taskchain.base.LiveSettingRequest;
import com.mivaro.xiaopai.sop.livesetting.task.taskchain.base.LiveSettingResponse;
import com.mivaro.xiaopai.sop.livesetting.task.taskchain.baseinterceptors.MapRxInterceptor;

public class TrailerCheckParamRxInterceptor extends MapRxInterceptor {

    public TrailerCheckParamRxInterceptor(int errorCode) {
        super(errorCode);
    }

    @Override
    public LiveSettingResponse processMap(LiveSettingResponse tempResponse) {
        LiveSettingRequest request = tempResponse.getRequest();
        // The builder is not seeded with tempResponse, so the error response does not carry the
        // request.
        LiveSettingResponse.Builder builder = new LiveSettingResponse.Builder();
        boolean hasError = false;
        String errorMsg = "";
        builder.setSucceeded(false);
        builder.setCode(getErrorCode());

        // Side effect: the store room is stored globally once it is non-zero, even if a later check
        // fails.
        if (request.getStoreRoomId() == 0) {
            errorMsg = "店铺Id为空，开播失败";
            hasError = true;
        } else {
            SopConstant.sourceType = request.getStoreRoomId();
        }

        // Each of the next checks treats zero or an empty string as missing.
        if (TextUtils.isEmpty(request.getStoreCode())) {
            errorMsg = "storeCode为空,开播失败";
            hasError = true;
        }
        if (request.getRequestType() == 0) {
            errorMsg = "cpId为空,开播失败";
            hasError = true;
        }
        if (request.getScene() == 0) {
            errorMsg = "sceneId为空,开播失败";
            hasError = true;
        }
        // Together with the next check, only an orientation greater than zero passes.
        if (request.getOrientation() < 0) {
            errorMsg = "开播方向参数为空,开播失败";
            hasError = true;
        }
        // Because this check comes after the negative check, an orientation of 0 reports its own
        // message rather than the missing-parameter one.
        if (request.getOrientation() == 0) {
            errorMsg = "暂不支持横屏开播";
            hasError = true;
        }
        if (hasError) {
            // The error carries an empty code string and the last message set above.
            builder.setError(new LiveSettingResponse.Error("", errorMsg));
            builder.build();
            throw new BaseError(builder.build());
        }
        // The same response object is passed on untouched.
        return tempResponse;
    }

}
