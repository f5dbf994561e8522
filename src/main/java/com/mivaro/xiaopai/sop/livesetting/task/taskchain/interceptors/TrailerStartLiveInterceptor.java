/*
 * Starts a trailer broadcast as one step of the live-setting task chain. processFlatMap fills an
 * ApptStoreBroadCastUseCase request from request fields and two global constants, then calls the
 * use case. The reply string is mapped into a new LiveSettingResponse holding
 * LiveStoreBroadCastData. Unlike StartLiveInterceptor, success depends only on a "data" key being
 * present, and "ok" is never read. Other replies throw a BaseError with the server's message when
 * it has one, and with the fixed text otherwise.
 */
package com.mivaro.xiaopai.sop.livesetting.task.taskchain.interceptors;

import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;
import com.selterel.tga.res.UnUseResControlOwner;
import com.mivaro.xiaopai.sop.SopConstant;
import com.mivaro.xiaopai.sop.livesetting.service.bean.LiveStoreBroadCastData;
import com.mivaro.xiaopai.sop.livesetting.service.usecase.ApptStoreBroadCastUseCase;
import com.mivaro.xiaopai.sop.livesetting.task.error.BaseError;
import com.mivaro.xiaopai.sop.livesetting.task.taskchain.base.LiveSettingRequest;
import com.mivaro.xiaopai.sop.livesetting.task.taskchain.base.LiveSettingResponse;
import com.mivaro.xiaopai.sop.livesetting.task.taskchain.baseinterceptors.FlatMapRxInterceptor;

import io.reactivex.Observable;
import io.reactivex.functions.Function;

import org.json.JSONObject;

public class TrailerStartLiveInterceptor extends FlatMapRxInterceptor {

    public TrailerStartLiveInterceptor(int errorCode) {
        super(errorCode);
    }

    @Override
    public Observable<LiveSettingResponse> processFlatMap(final LiveSettingResponse tempResponse) {
        LiveSettingRequest request = tempResponse.getRequest();
        ApptStoreBroadCastUseCase liveStoreBroadCastUseCase =
                new ApptStoreBroadCastUseCase(new UnUseResControlOwner());
        ApptStoreBroadCastUseCase.Req.Builder builder =
                new ApptStoreBroadCastUseCase.Req.Builder();

        // The builder's setter names do not match the values passed in; the use case decides the
        // final field names.
        builder.storeRoomId(request.getStoreRoomId());
        builder.cid(request.getStoreCode());
        // The use case hands these on as storeRoomId, storeCode, cpId (the request type), sceneId,
        // lineId, tenantId and cid (the trailer's cid); title, cover and orientation are not sent.
        builder.sceneId(request.getRequestType());
        builder.liveType(request.getScene());
        // SopConstant.bizId and SopConstant.channelId are globals and must be set before this step
        // runs.
        builder.pushUrl(SopConstant.bizId);
        builder.storeCode(SopConstant.channelId);
        // The trailer's cid is sent as its string form.
        builder
                .title(String.valueOf(request.getPushCameraSource()));

        return liveStoreBroadCastUseCase
                .buildObservable(builder.build(), null).map(new Function<String, LiveSettingResponse>() {
                    @Override
                    public LiveSettingResponse apply(String s) throws Exception {

                        // Unparseable reply text throws a JSONException that reaches the stream as
                        // is.
                        JSONObject result = new JSONObject(s);
                        // Because "ok" is not checked, a reply holding both "ok": false and "data"
                        // takes this success branch.
                        if (result.has("data")) {
                            // A "data" value that is not an object throws a JSONException here,
                            // outside the try.
                            JSONObject dataJson = result.getJSONObject("data");
                            Gson gson = new Gson();
                            LiveStoreBroadCastData liveStoreBroadCastData = null;
                            // Only JsonSyntaxException is caught, which is narrower than
                            // StartLiveInterceptor's catch of Exception. Other runtime exceptions
                            // from Gson propagate unchanged.
                            try {
                                liveStoreBroadCastData = gson.fromJson(dataJson.toString(), LiveStoreBroadCastData.class);
                            } catch (JsonSyntaxException e) {
                                e.printStackTrace();
                                throw BaseError.generateError(getErrorCode(), "开播失败");
                            }

                            // The builder starts from tempResponse, so the request and the earlier
                            // fields carry through to the success response.
                            LiveSettingResponse.Builder builder = new LiveSettingResponse.Builder(tempResponse);
                            builder.setSucceeded(true);
                            builder.setCode(getErrorCode());
                            builder.setData(liveStoreBroadCastData);
                            return builder.build();
                        } else {
                            // An "error" value that is not an object throws a JSONException rather
                            // than a BaseError. A message that is not a string is converted to its
                            // string form.
                            if (result.has("error")) {
                                JSONObject errorJson = result.getJSONObject("error");
                                if (errorJson.has("message")) {
                                    String message = errorJson.getString("message");
                                    throw BaseError.generateError(getErrorCode(), message);
                                }
                            }
                            // Reached when there is no "error" object or it has no "message".
                            throw BaseError.generateError(getErrorCode(), "开播失败");
                        }
                    }
                });
    }

}
