/*
 * Makes sure the request carries the anchor's user id before later steps need it. When the request
 * already has one, the response is passed through untouched. Otherwise the anchor info use case is
 * queried, and the producerId from the reply's data object becomes the user id of a rebuilt
 * request, wrapped in a rebuilt response. A reply without data, or one that fails to parse, ends
 * the chain with "获取producerId失败" under this interceptor's error code.
 */
package com.mivaro.xiaopai.sop.livesetting.task.taskchain.interceptors;

import android.text.TextUtils;

import com.google.gson.Gson;
import com.mivaro.xiaopai.sop.livesetting.service.bean.AnchorInfo;
import com.mivaro.xiaopai.sop.livesetting.service.usecase.AnchorInfoUseCase;
import com.mivaro.xiaopai.sop.livesetting.task.error.BaseError;
import com.mivaro.xiaopai.sop.livesetting.task.taskchain.base.LiveSettingRequest;
import com.mivaro.xiaopai.sop.livesetting.task.taskchain.base.LiveSettingResponse;
import com.mivaro.xiaopai.sop.livesetting.task.taskchain.baseinterceptors.FlatMapRxInterceptor;

import io.reactivex.Observable;
import io.reactivex.functions.Function;

import org.json.JSONObject;

/**
 * 获取主播的UserId
 */

public class QueryAnchorInfoInterceptor extends FlatMapRxInterceptor {

    public QueryAnchorInfoInterceptor(int errorCode) {
        super(errorCode);
    }

    @Override
    public Observable<LiveSettingResponse> processFlatMap(LiveSettingResponse response) {
        final LiveSettingRequest request = response.getRequest();
        //已传入userId时不再查询用户信息
        if (!TextUtils.isEmpty(request.getUserId())) {
            // Observable.just keeps the flat-map contract while skipping the network call.
            return Observable.just(response);
        }
        AnchorInfoUseCase anchorInfoUseCase = new AnchorInfoUseCase(request.getResControlOwner());
        AnchorInfoUseCase.Req req = new AnchorInfoUseCase.Req();
        return anchorInfoUseCase.buildObservable(req, null)
                .map(new Function<String, LiveSettingResponse>() {
                    @Override
                    public LiveSettingResponse apply(String userResData) throws Exception {
                        try {
                            JSONObject jsonObject = new JSONObject(userResData);
                            if (jsonObject.has("data")) {
                                JSONObject dataObject = jsonObject.getJSONObject("data");
                                Gson gson = new Gson();
                                AnchorInfo anchorInfo = gson.fromJson(dataObject.toString(), AnchorInfo.class);
                                // The request and response are copied through their builders
                                // rather than edited, and only the copies carry the new user id
                                // downstream.
                                LiveSettingRequest.Builder builder = new LiveSettingRequest.Builder(request);
                                builder.setUserId(anchorInfo.producerId);
                                LiveSettingRequest liveRequestData = builder.build();
                                LiveSettingResponse.Builder newbuilder = new LiveSettingResponse.Builder(response);
                                newbuilder.setRequest(liveRequestData);
                                return newbuilder.build();
                            }
                        } catch (Exception e) {
                            // Any exception while parsing, such as a JSONException when data is
                            // not an object, is logged and falls through to the error below.
                            e.printStackTrace();
                        }
                        throw BaseError.generateError(getErrorCode(), "获取producerId失败");
                    }
                });
    }
}
