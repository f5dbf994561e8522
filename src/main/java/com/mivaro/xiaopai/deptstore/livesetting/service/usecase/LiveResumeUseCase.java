/*
 * Requests that a live session be resumed by id and reports either the parsed data or a
 * LiveException. buildObservable checks the response inside the stream: when "ok" is not true it
 * throws a LiveException built from the "error" object, so failures reach onSafeError. onSafeError
 * passes a LiveException through and wraps anything else with code -1 and a fixed message.
 * onSafeNext maps "data" to LiveResumeData and passes on both the object and its JSON text. A
 * response without "data", or with bad JSON, yields a LiveException whose display message is the
 * raw response.
 */
package com.mivaro.xiaopai.deptstore.livesetting.service.usecase;

import android.text.TextUtils;

import com.google.gson.Gson;
import com.selterel.base.clean.base.BaseCallback;
import com.selterel.base.clean.base.BaseReqParameter;
import com.selterel.base.clean.base.BaseUseCase;
import com.selterel.base.clean.rx.SimpleSubscriber;
import com.selterel.tga.res.ResControlOwner;
import com.mivaro.live.pusher.server_api.LiveException;
import com.mivaro.video.common.CommonConstant;
import com.mivaro.xiaopai.deptstore.livesetting.service.api.LiveSettingRepository;
import com.mivaro.xiaopai.deptstore.livesetting.service.bean.LiveResumeData;

import io.reactivex.Observable;
import io.reactivex.functions.Function;

import org.json.JSONException;
import org.json.JSONObject;

public class LiveResumeUseCase extends BaseUseCase<LiveSettingRepository, LiveResumeUseCase.Req, LiveResumeUseCase.Callback, String> {

    public LiveResumeUseCase(ResControlOwner<Object> resControl) {
        super(resControl);
    }

    @Override
    public Observable<String> buildObservable(Req parameter, Callback listener) {
        return dataRepository.liveResume(parameter.liveId, parameter.deviceId, parameter.userId,parameter.tag)
                .map(new Function<String, String>() {
                    @Override
                    public String apply(String s) throws Exception {
                        JSONObject jsonObject = new JSONObject(s);
                        // optBoolean is false for a missing or non-boolean "ok". If "error" is
                        // then absent, getJSONObject throws a JSONException, which errors the
                        // stream and is wrapped as code -1 in onSafeError.
                        if (!jsonObject.optBoolean("ok")) {
                            JSONObject errJsonObject = jsonObject.getJSONObject("error");
                            // optInt gives 0 when "code" is missing. A missing or empty "message"
                            // is replaced by a fixed fallback text.
                            int errorCode = errJsonObject.optInt("code");
                            String errorMsg = errJsonObject.optString("message");
                            if (TextUtils.isEmpty(errorMsg)) {
                                errorMsg = "直播恢复请求失败";
                            }
                            throw new LiveException(errorCode, errorMsg);
                        }
                        // On success the whole response, not only "data", goes downstream, so the
                        // subscriber parses it again.
                        return s;
                    }
                });
    }

    @Override
    public SimpleSubscriber<String> buildSubscriber(Req parameter, final Callback listener) {
        return new SimpleSubscriber<String>() {
            @Override
            public void onSafeError(Throwable e) {
                super.onSafeError(e);
                if (listener != null) {
                    LiveException exc = null;
                    if (e instanceof LiveException) {
                        exc = (LiveException) e;
                    } else {
                        // Any other Throwable, such as a network error or the JSONException above,
                        // becomes code -1 with a fixed message, so the callback always receives a
                        // LiveException.
                        exc = new LiveException(-1, "开始直播请求异常");
                    }
                    listener.getLiveResumeDataFail(exc);
                }
            }

            @Override
            public void onSafeNext(String s) {
                super.onSafeNext(s);
                try {
                    JSONObject jsonObject = new JSONObject(s);
                    if (jsonObject.has("data")) {
                        JSONObject dataJsonObject = jsonObject.getJSONObject("data");
                        Gson gson = new Gson();
                        LiveResumeData liveResumeData = gson.fromJson(dataJsonObject.toString(), LiveResumeData.class);
                        if (listener != null) {
                            // Both the typed bean and the JSON text of "data" are passed, letting
                            // the callee keep the raw form as well.
                            listener.getLiveResumeData(liveResumeData, dataJsonObject.toString());
                        }
                        // This return is the only way out of the success path; a missing "data" or
                        // a caught JSONException falls through to the failure call below.
                        return;
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                if (listener != null) {
                    LiveException e = new LiveException();
                    // The raw response becomes the display message, so a body without "data" is
                    // shown as it was received.
                    e.setDisplayMsg(s);
                    listener.getLiveResumeDataFail(e);
                }
            }
        };
    }

    public static class Req extends BaseReqParameter {
        /**
         * liveId has no default, so it stays null unless the caller sets it; it is the first
         * repository argument.
         */
        public String liveId;
        public String deviceId = CommonConstant.extraInfo;;
        public String userId = CommonConstant.extraData;
        public String tag = CommonConstant.extraTag;
    }

    public interface Callback extends BaseCallback {
        void getLiveResumeData(LiveResumeData liveResumeData, String liveResumeDataJson);

        void getLiveResumeDataFail(LiveException e);
    }
}
