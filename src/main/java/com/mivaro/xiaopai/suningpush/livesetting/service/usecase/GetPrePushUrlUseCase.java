/*
 * Wraps the pre-push URL request as a use case. buildObservable turns a Req into the repository
 * call, and buildSubscriber parses the JSON text that the call emits and reports the result
 * through the Callback. A missing field, a parse error and a stream error all reach the caller as
 * onPushUrlFailed.
 */
package com.mivaro.xiaopai.suningpush.livesetting.service.usecase;

import android.support.annotation.Nullable;

import com.selterel.base.clean.base.BaseCallback;
import com.selterel.base.clean.base.BaseReqParameter;
import com.selterel.base.clean.base.BaseUseCase;
import com.selterel.base.clean.rx.SimpleSubscriber;
import com.selterel.tga.res.ResControlOwner;
import com.mivaro.xiaopai.suningpush.livesetting.service.api.LiveSettingRepository;

import io.reactivex.Observable;

import org.json.JSONException;
import org.json.JSONObject;

public class GetPrePushUrlUseCase extends BaseUseCase<LiveSettingRepository, BaseReqParameter, BaseCallback, String> {

    @Override
    public Observable buildObservable(BaseReqParameter parameter, BaseCallback callback) {
        // The parameter must be a Req; any other BaseReqParameter fails this cast.
        Req reqParameter = (Req) parameter;
        return dataRepository
                .queryPrePushUrl(reqParameter.appId, reqParameter.roomId);
    }

    @Override
    public SimpleSubscriber buildSubscriber(BaseReqParameter reqParameter, BaseCallback b) {
        final Callback callback = (Callback) b;
        return new SimpleSubscriber() {

            @Override
            public void onSafeNext(Object o) {
                String json = (String) o;
                super.onSafeNext(json);
                try {
                    JSONObject data = new JSONObject(json);
                    // Success needs ok to be true and a data object holding pushUrl, and that
                    // string is passed on. A body with ok false, no data, or data without pushUrl
                    // goes to onPushUrlFailed.
                    if (data.has("ok") && data.getBoolean("ok")
                            && data.has("data") && data.getJSONObject("data").has("pushUrl")) {
                        if (callback != null) {
                            callback.onPushUrlReceived(data.getJSONObject("data").getString("pushUrl"));
                        }
                    }else {
                        if (callback != null) {
                            callback.onPushUrlFailed();
                        }
                    }
                } catch (JSONException e) {
                    // Text that is not JSON, or an ok that is not a boolean, lands here; the error
                    // goes to the base subscriber and the caller is told the request failed.
                    e.printStackTrace();
                    super.onSafeError(e);
                    if (callback != null) {
                        callback.onPushUrlFailed();
                    }

                }


            }

            @Override
            public void onSafeError(Throwable e) {
                super.onSafeError(e);
                if (callback != null) {
                    callback.onPushUrlFailed();
                }
            }
        };
    }

    /**
     * controlOwner may be null, as the annotation allows; it is handed to BaseUseCase unchanged.
     */
    public GetPrePushUrlUseCase(@Nullable ResControlOwner controlOwner) {
        super(controlOwner);
    }


    /**
     * Fields are public and read directly in buildObservable; Retrofit leaves a null field out of
     * the query.
     */
    public static class Req extends BaseReqParameter {
        public String appId;
        public String roomId;
    }

    /**
     * The subscriber null-checks this callback, so passing null just drops the result.
     */
    public interface Callback extends BaseCallback {
        void onPushUrlReceived(String prePushUrl);
        void onPushUrlFailed();
    }
}
