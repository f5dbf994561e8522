/*
 * Asks the server to resume an existing live session and, on success, stores the parsed
 * LiveResumeData in the response for the next interceptor, which ResumeJumpToLivePageInterceptor
 * reads. The live id comes from the room id for self-run rooms and from the store room id
 * otherwise. A successful reply must contain a data object with a non-negative display mode and a
 * push URL, and its cid is copied into the request's remark. Each failure path throws a BaseError
 * with this interceptor's code, which map turns into an error emission that stops the chain.
 */
package com.mivaro.xiaopai.deptstore.livesetting.task.taskchain.interceptors;

import android.text.TextUtils;

import com.google.gson.Gson;
import com.selterel.tga.res.UnUseResControlOwner;
import com.mivaro.video.common.task.error.BaseError;
import com.mivaro.video.common.task.taskchain.base.BaseResponse;
import com.mivaro.video.common.task.taskchain.baseinterceptors.FlatMapRxInterceptor;
import com.mivaro.xiaopai.deptstore.livesetting.service.bean.LiveResumeData;
import com.mivaro.xiaopai.deptstore.livesetting.service.usecase.LiveResumeUseCase;
import com.mivaro.xiaopai.deptstore.livesetting.task.taskchain.LiveSettingRequest;

import io.reactivex.Observable;
import io.reactivex.functions.Function;

import org.json.JSONException;
import org.json.JSONObject;

public class ResumeLiveInterceptor extends FlatMapRxInterceptor<LiveSettingRequest> {
    public ResumeLiveInterceptor(int errorCode) {
        super(errorCode);
    }

    /**
     * Rejects a resume result that cannot drive the push page: a negative display mode or a null
     * or empty push URL throws a BaseError.
     */
    private void checkParams(LiveResumeData liveResumeData) throws Exception{
        if (liveResumeData.getDisplayMode() < 0
                || TextUtils.isEmpty(liveResumeData.getPushUrl())) {
            //数据异常
            throw BaseError.generateError(getErrorCode(),"继续直播参数缺失");
        }
    }

    @Override
    public Observable<BaseResponse<LiveSettingRequest>> handleResponse(final BaseResponse<LiveSettingRequest> response) {
        LiveSettingRequest pRequest = response.getRequest();
        // This use case gets a fresh UnUseResControlOwner rather than the request's own owner.
        LiveResumeUseCase useCase = new LiveResumeUseCase(new UnUseResControlOwner());
        LiveResumeUseCase.Req req = new LiveResumeUseCase.Req();
        // The id is turned into a string by concatenation, e.g. room id 123 becomes "123".
        if(pRequest.isPersonRoom()) {
            req.liveId = pRequest.getRoomId()+"";
        }else{
            req.liveId = pRequest.getStoreRoomId()+"";
        }
        return useCase.buildObservable(req,null)
                .map(new Function<String, BaseResponse<LiveSettingRequest>>() {

                    @Override
                    public BaseResponse<LiveSettingRequest> apply(String s) throws Exception {
                        // Malformed reply text throws JSONException here, outside the try, so it
                        // surfaces directly as the stream's error rather than as the generic
                        // resume message.
                        JSONObject jsonObject = new JSONObject(s);
                        // optBoolean yields false when ok is absent or not a boolean, which routes
                        // such replies to the server-failure branch.
                        if (jsonObject.optBoolean("ok")) {
                            try {
                                if (jsonObject.has("data")) {
                                    JSONObject data = jsonObject.getJSONObject("data");
                                    Gson gson = new Gson();
                                    LiveResumeData liveResumeData = gson.fromJson(data.toString(),LiveResumeData.class);
                                    checkParams(liveResumeData);
                                    LiveSettingRequest.Builder requestBuilder = new LiveSettingRequest.Builder(response.getRequest());
                                    requestBuilder.setRemark(liveResumeData.getCid());
                                    LiveSettingRequest request = requestBuilder.build();
                                    BaseResponse.Builder<LiveSettingRequest> responseBuilder = new BaseResponse.Builder<>(response);
                                    responseBuilder.setRequest(request);
                                    responseBuilder.setSuccess(true);
                                    responseBuilder.setErrorCode(getErrorCode());
                                    //传递结果给下一个拦截器
                                    responseBuilder.setData(liveResumeData);
                                    return responseBuilder.build();
                                } else {
                                    throw BaseError.generateError(getErrorCode(), "继续直播失败");
                                }
                            } catch (JSONException ex) {
                                ex.printStackTrace();
                            }
                            throw BaseError.generateError(getErrorCode(), "继续直播失败");
                        } else {
                            //服务端返回失败
                            JSONObject error = jsonObject.optJSONObject("error");
                            // A missing error object is replaced by an empty one so the opt
                            // lookups return defaults instead of failing; the server message is
                            // used when non-empty, otherwise a fixed fallback text.
                            if (error == null) {
                                error = new JSONObject();
                            }
                            int code = error.optInt("code");
                            String pMessage = error.optString("message");
                            if (TextUtils.isEmpty(pMessage)) {
                                pMessage = "直播恢复请求失败";
                            }
                            throw BaseError.generateError(getErrorCode(),pMessage);
                        }
                    }
                });

    }

}
