/*
 * Fetches a message token and reports it to a callback. buildObservable supplies the repository
 * call, and buildSubscriber parses the JSON reply, extracting data.token. It calls onSuccess with
 * that token, or onFailure when the reply is unusable or the stream errors. Both methods receive
 * the same callback, which must implement the nested Callback interface because it is cast to it.
 */
package com.mivaro.xiaopai.suningpush.chatlist.service.usecase;

import android.text.TextUtils;

import com.selterel.base.clean.base.BaseCallback;
import com.selterel.base.clean.base.BaseReqParameter;
import com.selterel.base.clean.base.BaseUseCase;
import com.selterel.base.clean.rx.SimpleSubscriber;
import com.selterel.tga.res.ResControlOwner;
import com.mivaro.xiaopai.suningpush.chatlist.service.api.LiveRoomRepository;

import io.reactivex.Observable;

import org.json.JSONObject;

public class GetMessageTokenUseCase extends BaseUseCase<LiveRoomRepository, BaseReqParameter, BaseCallback, String> {

    public GetMessageTokenUseCase(ResControlOwner resControlOwner) {
        super(resControlOwner);
    }

    @Override
    public Observable buildObservable(BaseReqParameter baseReqParameter, BaseCallback baseCallback) {

        // The request parameter is not read; the token call takes no arguments.
        return dataRepository.getMessageToken();
    }

    @Override
    public SimpleSubscriber buildSubscriber(BaseReqParameter baseReqParameter, BaseCallback baseCallback) {
        // A BaseCallback that is not a Callback throws ClassCastException here; null passes the
        // cast and is checked before each use.
        final Callback typedCallback = (Callback) baseCallback;
        return new SimpleSubscriber<String>() {
            @Override
            public void onSafeNext(String data) {
                super.onSafeNext(data);

                try {
                    // Success needs a data object with a non-empty token, e.g.
                    // {"data":{"token":"abc"}} yields onSuccess("abc"); a missing data key, an
                    // empty token or unparsable JSON all fall through to onFailure below.
                    JSONObject jsonObject = new JSONObject(data);
                    if (jsonObject.has("data")) {
                        JSONObject obj = jsonObject.getJSONObject("data");
                        String token = obj.optString("token");

                        if (!TextUtils.isEmpty(token)) {
                            if (typedCallback != null) {
                                typedCallback.onSuccess(token);
                            }

                            // Returning here stops the trailing onFailure from also firing after a
                            // success.
                            return;
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }

                if (typedCallback != null) {
                    typedCallback.onFailure();
                }
            }

            @Override
            public void onSafeError(Throwable e) {
                super.onSafeError(e);

                // Network and stream errors reach the same argument-less onFailure as a bad reply,
                // so callers cannot tell the two apart.
                if (typedCallback != null) {
                    typedCallback.onFailure();
                }
            }
        };
    }

    public static class Req extends BaseReqParameter {
        public String userName;
        public String userId;
    }

    /**
     * Callers must implement this for the cast in buildSubscriber; onSuccess receives the
     * extracted token, not the full response.
     */
    public interface Callback extends BaseCallback {
        void onSuccess(String response);

        void onFailure();
    }
}
