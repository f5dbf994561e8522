/*
 * Ends a live session and tells the caller whether the server accepted the request.
 * buildObservable sends the stop request and runs each response through checkStopResponse inside
 * map, so a server-side rejection becomes a LiveException on the stream. The subscriber calls
 * stopStreamSuccess for any response that gets through, and stopStreamError for any error. Errors
 * that are not a LiveException are wrapped in one with code -1.
 */
package com.mivaro.xiaopai.deptstore.livesetting.service.usecase;

import com.selterel.base.clean.base.BaseCallback;
import com.selterel.base.clean.base.BaseReqParameter;
import com.selterel.base.clean.base.BaseUseCase;
import com.selterel.base.clean.rx.SimpleSubscriber;
import com.selterel.tga.res.ResControlOwner;
import com.mivaro.live.pusher.server_api.LiveException;
import com.mivaro.video.common.CommonConstant;
import com.mivaro.xiaopai.deptstore.livesetting.service.api.LiveSettingRepository;

import io.reactivex.Observable;
import io.reactivex.functions.Function;

import org.json.JSONObject;

public class StopLiveUseCase extends BaseUseCase<LiveSettingRepository, StopLiveUseCase.Req, StopLiveUseCase.Callback, String> {
    public StopLiveUseCase(ResControlOwner<Object> resControlOwner) {
        super(resControlOwner);
    }

    @Override
    public Observable<String> buildObservable(Req req, Callback callback) {
        // Checking inside map turns a rejected response into a stream error, so onSafeNext only
        // sees accepted responses.
        return dataRepository.sceneSportEndLive(req.roomId, req.liveType, req.liveToken, req.stopReason, req.appKey, req.userId, req.deviceId).map(new Function<String, String>() {
            @Override
            public String apply(String response) throws Exception {
                checkStopResponse(response);
                return response;
            }
        });
    }

    @Override
    public SimpleSubscriber<String> buildSubscriber(Req req, final Callback listener) {
        return new SimpleSubscriber<String>() {
            @Override
            public void onSafeError(Throwable e) {
                super.onSafeError(e);
                if (listener != null) {
                    // Errors that are already a LiveException keep their code and message, such as
                    // code 0 from checkStopResponse. Network failures or JSON parse errors get
                    // code -1 and a fixed message.
                    LiveException liveException = e instanceof LiveException ? (LiveException) e : new LiveException(-1, "结束直播请求异常");
                    listener.stopStreamError(liveException);
                }
            }

            @Override
            public void onSafeNext(String s) {
                super.onSafeNext(s);
                if (listener != null) {
                    listener.stopStreamSuccess();
                }
            }
        };
    }

    private String checkStopResponse(String response) throws Exception {
        // new JSONObject throws JSONException for text that is not a JSON object, and that error
        // reaches the subscriber as a non-LiveException error.
        JSONObject jsonObject = new JSONObject(response);
        // A missing ok field counts as failure. For example, {"ok":false,"error":{"message":"x"}}
        // throws LiveException(0, "x"), and {"ok":false} throws with the fixed fallback message.
        if (!jsonObject.has("ok") || !jsonObject.getBoolean("ok")) {
            String errorMessage;
            if (jsonObject.has("error") && jsonObject.getJSONObject("error").has("message")) {
                errorMessage = jsonObject.getJSONObject("error").getString("message");
            } else {
                errorMessage = "结束直播请求失败";
            }
            throw new LiveException(0, errorMessage);
        }
        return response;
    }

    public static class Req extends BaseReqParameter {
        public int roomId;
        public int liveType;
        public int stopReason;
        public String liveToken;
        public String appKey;
        public String userId;
        public String deviceId;

        /**
         * roomId, liveType and stopReason start at -1 and liveToken at null, and they are sent
         * that way unless the caller sets them. appKey, userId and deviceId come from
         * CommonConstant.
         */
        public Req() {
            this.roomId = -1;
            this.liveType = -1;
            this.stopReason = -1;
            this.liveToken = null;
            this.appKey = CommonConstant.extraInfo;
            this.userId = CommonConstant.extraData;
            this.deviceId = CommonConstant.extraTag;
        }
    }

    public interface Callback extends BaseCallback {
        void stopStreamSuccess();
        void stopStreamError(LiveException exception);
    }
}
