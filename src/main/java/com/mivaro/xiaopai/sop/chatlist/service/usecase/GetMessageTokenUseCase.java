/*
 * Fetches a message token and reports it through a callback. buildObservable asks the repository
 * held in dataRepository for the token. The subscriber from buildSubscriber parses each response
 * and calls onSuccess with a non-empty token, or onFail otherwise, and it also calls onFail on any
 * stream error. Both builders are hooks that BaseUseCase calls, and a null listener silences every
 * report.
 */
package com.mivaro.xiaopai.sop.chatlist.service.usecase;

import android.text.TextUtils;

import com.selterel.base.clean.base.BaseCallback;
import com.selterel.base.clean.base.BaseReqParameter;
import com.selterel.base.clean.base.BaseUseCase;
import com.selterel.base.clean.rx.SimpleSubscriber;
import com.selterel.tga.res.ResControlOwner;
import com.mivaro.xiaopai.sop.chatlist.service.api.LiveRoomRepository;

import io.reactivex.Observable;

import org.json.JSONObject;

public class GetMessageTokenUseCase extends BaseUseCase<LiveRoomRepository, GetMessageTokenUseCase.Req, GetMessageTokenUseCase.Callback, String> {

    public GetMessageTokenUseCase(ResControlOwner<Object> resControlOwner) {
        super(resControlOwner);
    }

    @Override
    public Observable<String> buildObservable(Req req, Callback callback) {
        // Passes the request's uname and appId along, with null as the token argument.
        return dataRepository.getMessageToken(req.uname, req.appId, null);
    }

    @Override
    public SimpleSubscriber<String> buildSubscriber(Req req, final Callback listener) {
        SimpleSubscriber<String> subscriber = new SimpleSubscriber<String>() {
            @Override
            public void onSafeError(Throwable t) {
                super.onSafeError(t);
                if (listener != null) {
                    listener.onFail();
                }
            }

            @Override
            public void onSafeNext(String s) {
                super.onSafeNext(s);
                // Success needs a top-level data object holding a non-empty token; for example,
                // {"data":{"token":"abc"}} yields abc. A missing data key, an empty token or
                // unparsable JSON all fall through to onFail. Because onSuccess runs inside the
                // try, an exception it throws is caught and followed by onFail.
                try {
                    JSONObject jobject = new JSONObject(s);
                    if (jobject.has("data")) {
                        JSONObject obj = jobject.getJSONObject("data");
                        String token = obj.optString("token");
                        if (!TextUtils.isEmpty(token)) {
                            if (listener != null) {
                                listener.onSuccess(token);
                            }
                            // Returning here skips the onFail call below.
                            return;
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
                if (listener != null) {
                    listener.onFail();
                }
            }
        };
        return subscriber;
    }

    /**
     * Inputs for one token request.
     */
    public static class Req extends BaseReqParameter {
        /**
         * 昵称
         */
        public String uname;
        /**
         * appid
         */
        public String appId;

    }

    /**
     * Receives either the extracted token or a bare failure signal.
     */
    public interface Callback extends BaseCallback {

        void onSuccess(String token);

        void onFail();
    }
}
