/*
 * Resumes a live session as one step of the live-setting task chain. processFlatMap builds a
 * LiveResumeUseCase request from the request carried by the incoming response and calls the use
 * case. It then maps each reply string into a new LiveSettingResponse that holds the parsed
 * LiveResumeData. A failed reply, a missing "data" object or invalid fields all throw inside map,
 * so RxJava passes the BaseError downstream as a stream error instead of a response.
 */
package com.mivaro.xiaopai.sop.livesetting.task.taskchain.interceptors;

import android.text.TextUtils;

import com.google.gson.Gson;
import com.selterel.tga.res.UnUseResControlOwner;
import com.mivaro.xiaopai.sop.SopConstant;
import com.mivaro.xiaopai.sop.livesetting.service.bean.LiveResumeData;
import com.mivaro.xiaopai.sop.livesetting.service.usecase.LiveResumeUseCase;
import com.mivaro.xiaopai.sop.livesetting.task.error.BaseError;
import com.mivaro.xiaopai.sop.livesetting.task.taskchain.base.LiveSettingRequest;
import com.mivaro.xiaopai.sop.livesetting.task.taskchain.base.LiveSettingResponse;
import com.mivaro.xiaopai.sop.livesetting.task.taskchain.baseinterceptors.FlatMapRxInterceptor;

import io.reactivex.Observable;
import io.reactivex.functions.Function;

import org.json.JSONException;
import org.json.JSONObject;

public class ResumeLiveInterceptor extends FlatMapRxInterceptor {

    public ResumeLiveInterceptor(int errorCode) {
        super(errorCode);
    }

    /**
     * Rejects a displayMode below zero or an empty push URL. For example, displayMode -1 or
     * pushUrl "" throws a BaseError carrying this interceptor's error code.
     */
    private void validateParams(LiveResumeData liveResumeData)
            throws Exception {
        if (liveResumeData.getDisplayMode() < 0 || TextUtils.isEmpty(liveResumeData.getPushUrl())) {
            throw BaseError.generateError(getErrorCode(), "继续直播参数缺失");
        }
    }

    @Override
    public Observable<LiveSettingResponse> processFlatMap(final LiveSettingResponse tempResponse) {
        // The request is read from the response handed down the chain, so an earlier step must
        // have attached it.
        LiveSettingRequest request = tempResponse.getRequest();
        // A new use case is built on every call, so no state is carried between calls.
        LiveResumeUseCase getLiveResumeUrlUC =
                new LiveResumeUseCase(new UnUseResControlOwner());
        LiveResumeUseCase.Req req = new LiveResumeUseCase.Req();
        req.liveType = request.getRequestType();
        // appId comes from the global SopConstant.bizId, which must already be set when the chain
        // runs.
        req.appId = SopConstant.bizId;
        // The store room is sent as its decimal string.
        req.roomId = String.valueOf(request.getStoreRoomId());

        return getLiveResumeUrlUC.buildObservable(req, null)
                .map(new Function<String, LiveSettingResponse>() {
                    @Override
                    public LiveSettingResponse apply(String s) throws Exception {

                        // Malformed reply text throws a JSONException here, outside the try below,
                        // so it reaches the stream as that exception rather than as a BaseError.
                        JSONObject resObj = new JSONObject(s);
                        // optBoolean gives false when "ok" is absent, so such a reply takes the
                        // failure branch, with the fixed text when it lacks an "error" object.
                        Boolean ok = resObj.optBoolean("ok");
                        if (!ok) {
                            // optJSONObject returns null when "error" is missing or is not an
                            // object. The empty replacement then makes optInt and optString yield
                            // 0 and "".
                            JSONObject errorJson = resObj.optJSONObject("error");
                            if (errorJson == null) {
                                errorJson = new JSONObject();
                            }
                            int code = errorJson.optInt("code");
                            String message = errorJson.optString("message");
                            if (TextUtils.isEmpty(message)) {
                                message = "直播恢复请求失败";
                            }
                            throw BaseError.generateError(getErrorCode(), message);
                        }

                        // This try catches only JSONException, for example when "data" is present
                        // but is not an object. That case is printed and then falls through to the
                        // generic failure below.
                        try {
                            if (resObj.has("data")) {
                                JSONObject dataJson = resObj.getJSONObject("data");
                                Gson gson = new Gson();
                                // Gson's JsonSyntaxException is unchecked and is not a
                                // JSONException. A field of the wrong type therefore escapes this
                                // catch as a stream error.
                                LiveResumeData liveResumeData =
                                        gson.fromJson(dataJson.toString(),
                                                LiveResumeData.class);
                                validateParams(liveResumeData);

                                // Seeding the builder with tempResponse keeps the request and the
                                // other fields already set upstream.
                                LiveSettingResponse.Builder builder = new LiveSettingResponse.Builder(tempResponse);
                                builder.setSucceeded(true);
                                builder.setCode(getErrorCode());
                                builder.setData(liveResumeData);
                                return builder.build();
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                        // Reached when "data" is absent, or after a caught JSONException.
                        throw BaseError.generateError(getErrorCode(), "继续直播失败");
                    }
                });
    }

}
