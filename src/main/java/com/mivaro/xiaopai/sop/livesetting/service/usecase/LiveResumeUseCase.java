/*
 * Asks the repository to resume a live session and reports either the parsed resume data or a
 * LiveException to the Callback. buildObservable maps the raw JSON string first: a body whose "ok"
 * flag is not true becomes a LiveException carrying the server's error code and message, so only
 * successful bodies reach the subscriber. onSafeNext then takes the "data" object, converts it
 * with Gson into LiveResumeData, and passes both the bean and its JSON text. A missing "data" or a
 * parse error is reported through the failure method. onSafeError forwards LiveExceptions
 * unchanged and wraps any other error with code -1.
 */
package com.mivaro.xiaopai.sop.livesetting.service.usecase;

import android.text.TextUtils;

import com.google.gson.Gson;
import com.selterel.base.clean.base.BaseCallback;
import com.selterel.base.clean.base.BaseReqParameter;
import com.selterel.base.clean.base.BaseUseCase;
import com.selterel.base.clean.rx.SimpleSubscriber;
import com.selterel.tga.res.ResControlOwner;
import com.mivaro.live.pusher.server_api.LiveException;
import com.mivaro.xiaopai.sop.SopConstant;
import com.mivaro.xiaopai.sop.livesetting.service.api.LiveSettingRepository;
import com.mivaro.xiaopai.sop.livesetting.service.bean.LiveResumeData;

import io.reactivex.Observable;
import io.reactivex.functions.Function;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Description: 直播恢复请求，成功时回调恢复数据
 */

public class LiveResumeUseCase extends BaseUseCase<LiveSettingRepository, LiveResumeUseCase.Req,
        LiveResumeUseCase.Callback, String> {

    public LiveResumeUseCase(ResControlOwner<Object> resControlOwner) {
        super(resControlOwner);
    }

    @Override
    public Observable<String> buildObservable(Req request, Callback listener) {
        // The arguments go in the order liveType, appId, roomId, appKey, and this must match the
        // repository method's parameters.
        return dataRepository.liveResume(request.liveType, request.appId, request.roomId, request.appKey)
                .map(new Function<String, String>() {
                    @Override
                    public String apply(String response) throws Exception {
                        JSONObject rootObject = new JSONObject(response);
                        // optBoolean yields false when "ok" is absent, so a body without the flag
                        // is treated as a failed request.
                        boolean ok = rootObject.optBoolean("ok");
                        // On failure the "error" object must exist. If it is absent, getJSONObject
                        // throws a JSONException, which reaches onSafeError as a generic error
                        // with code -1 instead of the server's code.
                        if (!ok) {
                            //如果请求失败，则尝试从error中获取错误描述信息抛出异常
                            JSONObject error = rootObject.getJSONObject("error");
                            // optInt gives 0 when "code" is missing, so the exception then carries
                            // code 0.
                            int errorCode = error.optInt("code");
                            String errorMsg = error.optString("message");
                            if (TextUtils.isEmpty(errorMsg)) {
                                errorMsg = "直播恢复请求失败";
                            }
                            // Throwing inside map ends the stream with this exception, which is
                            // delivered to onSafeError below.
                            throw new LiveException(errorCode, errorMsg);
                        } else {
                            return response;//正常请求
                        }
                    }
                });
    }

    @Override
    public SimpleSubscriber<String> buildSubscriber(Req request, final Callback listener) {
        return new SimpleSubscriber<String>() {
            @Override
            public void onSafeError(Throwable e) {
                super.onSafeError(e);
                if (listener != null) {
                    LiveException exception;
                    // For example, a body {"ok":false,"error":{"code":7}} arrives here with code 7
                    // and the fixed default message, while a network or JSON error is replaced by
                    // code -1.
                    if (e instanceof LiveException) {
                        exception = (LiveException) e;
                    } else {
                        exception = new LiveException(-1, "开始直播请求异常");
                    }
                    listener.getLiveResumeDataFail(exception);
                }
            }


            @Override
            public void onSafeNext(String response) {
                super.onSafeNext(response);
                try {
                    JSONObject responseObject = new JSONObject(response);
                    // If "data" exists but is not a JSON object, getJSONObject throws. The catch
                    // below then lets control fall through to the failure report.
                    if (responseObject.has("data")) {
                        JSONObject data = responseObject.getJSONObject("data");
                        LiveResumeData liveData = new Gson().fromJson(data.toString(), LiveResumeData.class);
                        if (listener != null) {
                            listener.getLiveResumeData(liveData, data.toString());
                            // This return skips the failure block. With a null listener the code
                            // also falls through, but that block checks for null, so nothing is
                            // reported.
                            return;
                        }
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }

                if (listener != null) {
                    // The failure carries the whole raw response as its display message rather
                    // than a code.
                    LiveException exception = new LiveException();
                    exception.setDisplayMsg(response);
                    listener.getLiveResumeDataFail(exception);
                }
            }
        };
    }

    public static class Req extends BaseReqParameter {

        /**
         * appId and appKey are prefilled from SopConstant and may be overwritten. liveType stays 0
         * and roomId stays null unless the caller sets them.
         */
        public String appId = SopConstant.bizId;
        public String appKey = SopConstant.channelId;
        public int liveType;
        public String roomId;


    }

    public interface Callback extends BaseCallback {

        /**
         * str is the JSON text of the "data" object, the same text that was parsed into data.
         */
        void getLiveResumeData(LiveResumeData data, String str);

        void getLiveResumeDataFail(LiveException exc);
    }


}
