/*
 * Sends a chat message to a live room and turns the server reply into a success or failure
 * callback. buildObservable posts the message and maps each reply through validate, which throws
 * MsgException when the reply does not confirm delivery. The subscriber then calls onFail with the
 * server's message or a fixed default, or calls onSuccess with the content that was sent.
 */
package com.mivaro.xiaopai.sop.chatlist.service.usecase;

import androidx.annotation.Nullable;

import com.selterel.base.clean.base.BaseCallback;
import com.selterel.base.clean.base.BaseReqParameter;
import com.selterel.base.clean.base.BaseUseCase;
import com.selterel.base.clean.rx.SimpleSubscriber;
import com.selterel.tga.res.ResControlOwner;
import com.mivaro.xiaopai.sop.chatlist.service.api.LiveRoomRepository;
import com.mivaro.xiaopai.sop.chatlist.service.exception.MsgException;

import io.reactivex.Observable;
import io.reactivex.functions.Function;

import org.json.JSONObject;

public class SendMessageUseCase extends BaseUseCase<LiveRoomRepository, SendMessageUseCase.Req, SendMessageUseCase.Callback, String> {

    public SendMessageUseCase(@Nullable ResControlOwner<Object> resControlOwner) {
        super(resControlOwner);
    }

    @Override
    public Observable<String> buildObservable(Req req, Callback callback) {
        return dataRepository.sendLiveChatMessage(req.uname, req.roomId, req.appId, req.content)
                .map(new Function<String, String>() {
                    @Override
                    public String apply(String result) throws Exception {
                        // Throwing inside map turns the reply into an error signal, so a rejected
                        // send reaches onSafeError instead of onSafeNext.
                        validate(result);
                        return result;
                    }
                });
    }

    // 响应中没有 data 或 data.result 不为 true 时，以 error.message 抛出
    private void validate(String result) throws Exception {
        JSONObject jobject = new JSONObject(result);
        boolean sendResult = false;
        if (jobject.has("data")) {
            JSONObject object = jobject.getJSONObject("data");
            // A missing result counts as false, and optBoolean also accepts the string "true".
            sendResult = object.optBoolean("result");
        }
        if (!sendResult) {
            // For example, {"data":{"result":false},"error":{"message":"banned"}} throws
            // MsgException("banned"). If error or its message is missing, a JSONException is
            // thrown instead, and the subscriber falls back to the default text.
            String msg = jobject.getJSONObject("error").getString("message");
            throw new MsgException(msg);
        }
    }

    @Override
    public SimpleSubscriber<String> buildSubscriber(Req req, final Callback listener) {
        SimpleSubscriber<String> sub = new SimpleSubscriber<String>() {
            @Override
            public void onSafeError(Throwable throwable) {
                super.onSafeError(throwable);
                // Only a MsgException supplies its own text; network and parse errors get this
                // fixed default.
                String msg = "发送失败";
                if (throwable instanceof MsgException) {
                    msg = throwable.getMessage();
                }
                if (listener != null) {
                    listener.onFail(msg);
                }
            }

            @Override
            public void onSafeNext(String result) {
                super.onSafeNext(result);
                if (listener != null) {
                    // Reports the content from req rather than the server reply, so the caller
                    // gets back exactly what it sent.
                    listener.onSuccess(req.content);
                }
            }
        };
        return sub;
    }

    /**
     * Inputs for one send; roomId travels as an int in the JSON body.
     */
    public static class Req extends BaseReqParameter {
        /**
         * 昵称
         */
        public String uname;
        /**
         * 所在的直播间id
         */
        public int roomId;
        /**
         * appid
         */
        public String appId;
        /**
         * 内容
         */
        public String content;
    }

    /**
     * Receives the sent content on success, or a failure message.
     */
    public interface Callback extends BaseCallback {

        void onSuccess(String msg);

        void onFail(String msg);
    }
}
