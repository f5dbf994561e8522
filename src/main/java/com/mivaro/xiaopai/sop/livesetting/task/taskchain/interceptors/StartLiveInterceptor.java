/*
 * Starts a store broadcast as one step of the live-setting task chain. processFlatMap copies
 * fields of the incoming request, together with two global constants, onto a
 * LiveStoreBroadCastUseCase request and calls the use case. The reply string is mapped into a new
 * LiveSettingResponse holding LiveStoreBroadCastData. Success needs "ok" to be true and a "data"
 * object to be present. Any other reply throws a BaseError with the server's message when it has
 * one, and with the fixed text otherwise.
 */
package com.mivaro.xiaopai.sop.livesetting.task.taskchain.interceptors;

import com.google.gson.Gson;
import com.selterel.tga.res.UnUseResControlOwner;
import com.selterel.utils.android.StringUtil;
import com.mivaro.xiaopai.sop.SopConstant;
import com.mivaro.xiaopai.sop.livesetting.service.bean.LiveStoreBroadCastData;
import com.mivaro.xiaopai.sop.livesetting.service.usecase.LiveStoreBroadCastUseCase;
import com.mivaro.xiaopai.sop.livesetting.task.error.BaseError;
import com.mivaro.xiaopai.sop.livesetting.task.taskchain.base.LiveSettingRequest;
import com.mivaro.xiaopai.sop.livesetting.task.taskchain.base.LiveSettingResponse;
import com.mivaro.xiaopai.sop.livesetting.task.taskchain.baseinterceptors.FlatMapRxInterceptor;

import io.reactivex.Observable;
import io.reactivex.functions.Function;

import org.json.JSONObject;

public class StartLiveInterceptor extends FlatMapRxInterceptor {

    public StartLiveInterceptor(int errorCode) {
        super(errorCode);
    }

    @Override
    public Observable<LiveSettingResponse> processFlatMap(final LiveSettingResponse tempResponse) {
        LiveSettingRequest request = tempResponse.getRequest();
        LiveStoreBroadCastUseCase liveStoreBroadCastUseCase =
                new LiveStoreBroadCastUseCase(new UnUseResControlOwner());
        LiveStoreBroadCastUseCase.Req.Builder builder =
                new LiveStoreBroadCastUseCase.Req.Builder();
        // The use case hands its members on as storeRoomId, title, coverUrl, displayMode, roomId,
        // cpId (the request type), storeCode, lineId, tenantId and tempCid.
        builder.setType(request.getStoreRoomId());
        builder.setTitle(request.getTitle());
        builder.setCover(request.getCoverUrl());
        builder.setCategoryId(request.getOrientation());
        // The room id string is converted to an int by StringUtil.parseIntSafe before it is passed
        // on.
        builder.setWidth(StringUtil.parseIntSafe(request.getRoomId()));
        builder
                .setHeight(request.getRequestType());
        builder.setNotice(request.getStoreCode());
        // SopConstant.bizId and SopConstant.channelId are globals and must be set before this step
        // runs. The page name is taken from the request.
        builder.setLocation(SopConstant.bizId);
        builder.setTagOne(SopConstant.channelId);
        builder.setTagTwo(request.getPageName());

        return liveStoreBroadCastUseCase.buildObservable(builder.build(), null)
                .map(new Function<String, LiveSettingResponse>() {
                    @Override
                    public LiveSettingResponse apply(String s) throws Exception {
                        // Unparseable reply text throws a JSONException that reaches the stream as
                        // is.
                        JSONObject result = new JSONObject(s);
                        // If "ok" is missing, the else branch runs. If "ok" holds something that
                        // is neither a boolean nor "true"/"false", for example 1, getBoolean
                        // throws a JSONException instead of a BaseError.
                        if (result.has("ok") && result.getBoolean("ok")
                                && result.has("data")) {
                            // A "data" value that is not an object throws a JSONException here,
                            // outside the try.
                            JSONObject dataJson = result.getJSONObject("data");
                            Gson gson = new Gson();
                            LiveStoreBroadCastData liveStoreBroadCastData = null;
                            // Any exception from Gson is caught here, so every mapping failure
                            // turns into the fixed failure text.
                            try {
                                liveStoreBroadCastData = gson.fromJson(dataJson.toString(), LiveStoreBroadCastData.class);
                            } catch (Exception e) {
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
                            // An "error" value that is not an object makes getJSONObject throw a
                            // JSONException rather than a BaseError. A message that is not a
                            // string is converted to its string form by getString.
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
