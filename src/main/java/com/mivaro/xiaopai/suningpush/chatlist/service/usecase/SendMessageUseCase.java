/*
 * Sends a chat message to a live room and turns the server's JSON reply into success or a readable
 * error. buildObservable calls the repository and maps each reply, throwing MsgException with the
 * server's text when data.result is not true. buildSubscriber then reports the sent content on
 * success, or a failure reason. Both methods cast their parameters to the nested Req and Callback
 * types.
 */
package com.mivaro.xiaopai.suningpush.chatlist.service.usecase;

import android.support.annotation.Nullable;

import com.selterel.base.clean.base.BaseCallback;
import com.selterel.base.clean.base.BaseReqParameter;
import com.selterel.base.clean.base.BaseUseCase;
import com.selterel.base.clean.rx.SimpleSubscriber;
import com.selterel.tga.res.ResControlOwner;
import com.mivaro.xiaopai.suningpush.chatlist.service.api.LiveRoomRepository;
import com.mivaro.xiaopai.sop.chatlist.service.exception.MsgException;

import io.reactivex.Observable;
import io.reactivex.functions.Function;

import org.json.JSONObject;

public class SendMessageUseCase extends BaseUseCase<LiveRoomRepository, BaseReqParameter, BaseCallback, String> {
    public SendMessageUseCase(@Nullable ResControlOwner resControlOwner) {
        super(resControlOwner);
    }

    @Override
    public Observable buildObservable(BaseReqParameter baseReqParameter, BaseCallback baseCallback) {
        // Throws ClassCastException unless the caller passes this class's Req.
        Req req = (Req) baseReqParameter;

        // Req.roomId fills the liveId parameter and Req.appId the messageToken parameter, which
        // the repository sends under the key appId.
        return dataRepository.sendMessage(req.userName, req.roomId, req.appId, req.content)
                .map(new Function<String, String>() {
                    @Override
                    public String apply(String response) throws Exception {

                        JSONObject jsonObject = new JSONObject(response);
                        // isSuccess stays false when data is absent, and optBoolean gives false
                        // when result is missing or not a boolean: {"data":{"result":true}}
                        // passes, {"data":{}} does not.
                        boolean isSuccess = false;

                        if (jsonObject.has("data")) {
                            JSONObject obj = jsonObject.getJSONObject("data");
                            isSuccess = obj.optBoolean("result");
                        }

                        if (!isSuccess) {
                            // A failed reply must carry error.message; without it, getJSONObject
                            // or getString throws JSONException instead, and the subscriber falls
                            // back to the default text.
                            JSONObject obj = jsonObject.getJSONObject("error");
                            String errorMessage = obj.getString("message");
                            // Throwing inside map turns the reply into a stream error that reaches
                            // onSafeError, carrying the server's message.
                            throw new MsgException(errorMessage);
                        }

                        return response;
                    }
                });
    }

    @Override
    public SimpleSubscriber buildSubscriber(BaseReqParameter baseReqParameter, BaseCallback baseCallback) {
        final Req req = (Req) baseReqParameter;
        final Callback typedCallback = (Callback)baseCallback;

        return new SimpleSubscriber<String>() {
            @Override
            public void onSafeNext(String data) {
                super.onSafeNext(data);

                if (typedCallback != null) {
                    // Passes back the content from Req rather than the server reply, so the caller
                    // can echo the message it sent.
                    typedCallback.onSuccess(req.content);
                }
            }

            @Override
            public void onSafeError(Throwable e) {
                super.onSafeError(e);
                // Any error other than MsgException, such as a network or JSON parsing failure,
                // reports this fixed default text.
                String msg = "发送失败";

                if (e instanceof MsgException) {
                    msg = e.getMessage();
                }

                if (typedCallback != null) {
                    typedCallback.onFailure(msg);
                }
            }
        };
    }

    public static class Req extends BaseReqParameter {
        public String userName;
        public int roomId;
        public String appId;
        public String content;
    }

    /**
     * onFailure's reason is either the server's error message or the default text.
     */
    public interface Callback extends BaseCallback {
        void onSuccess(String response);

        void onFailure(String reason);
    }
}
