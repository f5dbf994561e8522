/*
 * Starts a store broadcast: request fields go into a LiveStoreBroadCastUseCase.Req, the reply is
 * parsed, and on success the LiveStoreBroadCastData is placed in the response data for the next
 * interceptor while the request stays unchanged. A reply without ok true and a data entry fails
 * the chain with the server's error message when one is given, otherwise with the fixed "开播失败"
 * text.
 */
package com.mivaro.xiaopai.deptstore.livesetting.task.taskchain.interceptors;

import com.google.gson.Gson;
import com.mivaro.video.common.CommonConstant;
import com.mivaro.video.common.task.error.BaseError;
import com.mivaro.video.common.task.taskchain.base.BaseResponse;
import com.mivaro.video.common.task.taskchain.baseinterceptors.FlatMapRxInterceptor;
import com.mivaro.xiaopai.deptstore.DSConstant;
import com.mivaro.xiaopai.deptstore.livesetting.service.bean.LiveStoreBroadCastData;
import com.mivaro.xiaopai.deptstore.livesetting.service.usecase.LiveStoreBroadCastUseCase;
import com.mivaro.xiaopai.deptstore.livesetting.task.taskchain.LiveSettingRequest;

import io.reactivex.Observable;
import io.reactivex.functions.Function;

import org.json.JSONObject;

/**
 * Starts a store broadcast from the room, store, scene tag, cover, orientation, title and remark
 * on the request, plus this app's line id and the chosen tenant.
 */
public class StartLiveInterceptor extends FlatMapRxInterceptor<LiveSettingRequest> {
    public StartLiveInterceptor(int errorCode) {
        super(errorCode);
    }

    @Override
    public Observable<BaseResponse<LiveSettingRequest>> handleResponse(final BaseResponse<LiveSettingRequest> response) {
        LiveSettingRequest request = response.getRequest();
        LiveStoreBroadCastUseCase useCase = new LiveStoreBroadCastUseCase(request.getResControlOwner());
        // Each setter stores the value shown under its own name, e.g. type gets the store room id,
        // token the scene tag and userId the cover, so the Req field names do not describe their
        // contents here.
        LiveStoreBroadCastUseCase.Req.Builder reqBucilder = new LiveStoreBroadCastUseCase.Req.Builder();
        reqBucilder.type(request.getStoreRoomId());
        reqBucilder.storeCode(request.getStoreCode());
        reqBucilder.token(request.getSceneTag());
        reqBucilder.userId(request.getCover());
        reqBucilder.pageSize(request.getOrientation());
        reqBucilder.status(request.getRoomId());
        // Fixed values complete the request: DSConstant.appId under address and
        // CommonConstant.extraData under cover.
        reqBucilder.address(DSConstant.appId);
        reqBucilder.cover(CommonConstant.extraData);
        reqBucilder.remark(request.getRemark());
        reqBucilder.title(request.getTitle());

        LiveStoreBroadCastUseCase.Req req = reqBucilder.build();
        return useCase.buildObservable(req,null).map(new Function<String, BaseResponse<LiveSettingRequest>>() {
            @Override
            public BaseResponse<LiveSettingRequest> apply(String s) throws Exception {
                JSONObject jsonObject = new JSONObject(s);
                String message = "开播失败";
                // getBoolean throws a JSONException when ok is present but not a boolean, which
                // map emits as an error instead of the failure message.
                if(jsonObject.has("ok")&&jsonObject.getBoolean("ok")&&jsonObject.has("data")) {
                    JSONObject data = jsonObject.getJSONObject("data");
                    Gson gson = new Gson();
                    LiveStoreBroadCastData liveStoreBroadCastData = null;
                    // A Gson mapping failure is logged and converted to the generic failure, so no
                    // success response is built without data.
                    try {
                        liveStoreBroadCastData = gson.fromJson(data.toString(),LiveStoreBroadCastData.class);
                    } catch (Exception e) {
                        e.printStackTrace();
                        throw BaseError.generateError(getErrorCode(), message);
                    }
                    BaseResponse.Builder<LiveSettingRequest> responseBuilder = new BaseResponse.Builder<>(response);
                    responseBuilder.setSuccess(true);
                    responseBuilder.setErrorCode(getErrorCode());
                    //传递结果给下一个拦截器
                    responseBuilder.setData(liveStoreBroadCastData);
                    return responseBuilder.build();
                } else {
                    //请求出错
                    if(jsonObject.has("error")){
                        JSONObject e = jsonObject.getJSONObject("error");
                        if(e.has("message")){
                            message = e.getString("message");
                        }
                    }
                    throw BaseError.generateError(getErrorCode(),message);
                }

            }
        });
    }
}
