/*
 * Makes sure the request carries a producerId before later steps run. If one is already set, the
 * response passes straight on. Otherwise AnchorInfoUseCase is queried and the "data" object of its
 * JSON reply is parsed into AnchorInfo with Gson. A request copied from the old one, with that
 * producerId, then replaces the request in a copy of the response.
 */
package com.mivaro.xiaopai.deptstore.livesetting.task.taskchain.interceptors;

import android.text.TextUtils;

import com.google.gson.Gson;
import com.mivaro.video.common.task.error.BaseError;
import com.mivaro.video.common.task.taskchain.base.BaseResponse;
import com.mivaro.video.common.task.taskchain.baseinterceptors.FlatMapRxInterceptor;
import com.mivaro.xiaopai.deptstore.livesetting.service.bean.AnchorInfo;
import com.mivaro.xiaopai.deptstore.livesetting.service.usecase.AnchorInfoUseCase;
import com.mivaro.xiaopai.deptstore.livesetting.task.taskchain.LiveSettingRequest;

import io.reactivex.Observable;
import io.reactivex.functions.Function;

import org.json.JSONObject;

/**
 * title: 获取主播Info
 */

public class QueryAnchorInfoInterceptor extends FlatMapRxInterceptor<LiveSettingRequest> {

    public QueryAnchorInfoInterceptor(int errorCode) {
        super(errorCode);
    }

    @Override
    public Observable<BaseResponse<LiveSettingRequest>> handleResponse(BaseResponse<LiveSettingRequest> t) {
        LiveSettingRequest response = t.getRequest();
        // A non-empty producerId skips the network call; an empty string counts as missing.
        if (!TextUtils.isEmpty(response.getProducerId())) {
            return Observable.just(t);
        }

        AnchorInfoUseCase anchorInfoUseCase = new AnchorInfoUseCase(response.getResControlOwner());

        return anchorInfoUseCase
                .buildObservable(new AnchorInfoUseCase.Req(), null)
                .map(new Function<String, BaseResponse<LiveSettingRequest>>() {
                    @Override
                    public BaseResponse<LiveSettingRequest> apply(String responseS) throws Exception {
                        try {
                            JSONObject jsonObject = new JSONObject(responseS);
                            if (jsonObject.has("data")) {
                                JSONObject producerObject = jsonObject.getJSONObject("data");
                                Gson gson = new Gson();
                                AnchorInfo anchorInfo = gson.fromJson(producerObject.toString(), AnchorInfo.class);
                                // Rebuilt through the copy constructor so that every other field
                                // and the callback are kept.
                                LiveSettingRequest.Builder builder = new LiveSettingRequest.Builder(response);
                                builder.setProducerId(anchorInfo.producerId);
                                LiveSettingRequest request = builder.build();
                                // Copying t keeps the response's other values; only the request is
                                // swapped.
                                BaseResponse.Builder<LiveSettingRequest> responseBuilder = new BaseResponse.Builder<>(t);
                                responseBuilder.setRequest(request);
                                return responseBuilder.build();
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                        // Reached when the reply has no data key or any step in the try threw,
                        // since the catch only logs.
                        throw BaseError.generateError(getErrorCode(), "获取producerId失败");
                    }
                });
    }
}
