/*
 * Ends a live session through the repository's sceneSportEndLive and reports success or a
 * LiveException to the Callback. The map step passes on only bodies whose "ok" is true. Otherwise
 * it throws a LiveException with code 0, using the server's error message or a fixed default.
 * onSafeNext ignores the body and signals success. onSafeError forwards LiveExceptions and wraps
 * any other error with code -1, so code 0 marks a refusal reported in the body and -1 any other
 * failure, such as a network or JSON error.
 */
package com.mivaro.xiaopai.sop.livesetting.service.usecase;

import com.selterel.base.clean.base.BaseCallback;
import com.selterel.base.clean.base.BaseReqParameter;
import com.selterel.base.clean.base.BaseUseCase;
import com.selterel.base.clean.rx.SimpleSubscriber;
import com.selterel.tga.res.ResControlOwner;
import com.mivaro.live.pusher.server_api.LiveException;
import com.mivaro.xiaopai.sop.livesetting.service.api.LiveSettingRepository;

import io.reactivex.Observable;
import io.reactivex.functions.Function;

import org.json.JSONObject;

public class StopLiveUseCase extends BaseUseCase<LiveSettingRepository, StopLiveUseCase.Req, StopLiveUseCase.Callback, String> {

    public StopLiveUseCase(ResControlOwner<Object> resControlOwner) {
        super(resControlOwner);
    }

    @Override
    public Observable<String> buildObservable(Req request, Callback listener) {
        // The seven arguments go in the order type, reasonCode, streamType, appId, roomId, appKey,
        // sessionId, and this must match the repository method.
        return dataRepository.sceneSportEndLive(request.type, request.reasonCode, request.streamType, request.appId,request.roomId, request.appKey, request.sessionId)
                .map(new Function<String, String>() {
                    @Override
                    public String apply(String jsonStr) throws Exception {
                        JSONObject dataJson = new JSONObject(jsonStr);
                        // A body without "ok" is treated as a failure, the same as "ok":false.
                        if (dataJson.has("ok") && dataJson.getBoolean("ok")) {
                            return jsonStr;//正常请求
                        } else {//请求失败时从error中读取错误信息
                            String errMsg = "结束直播请求失败";
                            // For {"ok":false,"error":{"message":"x"}}, the exception is
                            // LiveException(0,"x"), and {"ok":false} keeps the default text. If
                            // "error" exists but is not an object, getJSONObject throws, and the
                            // failure arrives with code -1.
                            if (dataJson.has("error") && dataJson.getJSONObject("error").has("message")) {
                                errMsg = dataJson.getJSONObject("error").getString("message");
                            }
                            throw new LiveException(0, errMsg);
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
                    listener.stopStreamError(e instanceof LiveException ? (LiveException) e : new LiveException(-1, "结束直播请求异常"));
                }
            }


            @Override
            public void onSafeNext(String s) {
                super.onSafeNext(s);
                if (listener != null) {
                    // Success depends only on the map step above, and the body is not read again
                    // here.
                    listener.stopStreamSuccess();
                }
            }
        };

    }

    public static class Req extends BaseReqParameter {
        public int type;
        /**
         * reasonCode and streamType default to -1 when not set. appId, roomId, appKey and
         * sessionId have no defaults and stay null unless assigned.
         */
        public int reasonCode = -1;
        public int streamType = -1;
        public String appId;
        public String roomId;
        public String appKey;
        public String sessionId;

    }

    public interface Callback extends BaseCallback {
        void stopStreamSuccess();

        void stopStreamError(LiveException e);
    }

}
