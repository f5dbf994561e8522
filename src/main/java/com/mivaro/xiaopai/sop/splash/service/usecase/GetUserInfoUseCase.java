/*
 * Fetches the anchor info through the repository's talent call and turns the reply body into the
 * JSON string of its data object. A reply without that object becomes an error instead. The
 * subscriber then hands either outcome to the caller's Callback, after the base subscriber's own
 * handling has run.
 */
package com.mivaro.xiaopai.sop.splash.service.usecase;

import com.mivaro.live.pusher.server_api.LiveException;
import com.mivaro.xiaopai.sop.splash.service.api.SplashRepository;
import com.selterel.base.clean.base.BaseCallback;
import com.selterel.base.clean.base.BaseReqParameter;
import com.selterel.base.clean.base.BaseUseCase;
import com.selterel.base.clean.rx.SimpleSubscriber;
import com.selterel.tga.res.ResControlOwner;

import io.reactivex.Observable;
import io.reactivex.functions.Function;

import org.json.JSONObject;

/**
 * description: 主播信息 (anchor/talent.api): hands the reply's "data" object (faceUrl, nick, custNo)
 * on as a JSON string.
 */
public class GetUserInfoUseCase extends BaseUseCase<SplashRepository, GetUserInfoUseCase.Req, GetUserInfoUseCase.Callback, String> {
    public GetUserInfoUseCase(ResControlOwner<Object> resControlOwner) {
        super(resControlOwner);
    }

    @Override
    public Observable<String> buildObservable(Req req, Callback callback) {
        return dataRepository.talent().map(new Function<String, String>() {
            @Override
            public String apply(String body) throws Exception {
                // A body that isn't valid JSON makes this constructor throw JSONException, which
                // fails the stream like the missing-data case below.
                JSONObject json = new JSONObject(body);
                JSONObject data = json.optJSONObject("data");
                if (data == null) {
                    // The reply's code and msg become a LiveException. For example, a reply with
                    // neither field gives code -1 and the default Chinese failure text.
                    throw new LiveException(json.optInt("code", -1), json.optString("msg", "获取主播信息失败"));
                }
                return data.toString();
            }
        });
    }

    @Override
    public SimpleSubscriber<String> buildSubscriber(Req req, final Callback callback) {
        return new SimpleSubscriber<String>() {

            @Override
            public void onSafeNext(String s) {
                // The base subscriber handles the value first. A null callback means the result is
                // dropped after that.
                super.onSafeNext(s);
                if (callback != null) {
                    callback.onSuccess(s);
                }
            }

            @Override
            public void onSafeError(Throwable e) {
                // The error reaches the callback unchanged, whether it is a LiveException from the
                // map step or a failure of the talent call itself.
                super.onSafeError(e);
                if (callback != null) {
                    callback.onFail(e);
                }
            }
        };
    }

    /**
     * Success hands over the raw string; failure hands over the Throwable unchanged.
     */
    public interface Callback extends BaseCallback {
        void onSuccess(String s);

        void onFail(Throwable e);
    }

    /**
     * Carries no fields, since the talent call takes no parameters.
     */
    public static class Req extends BaseReqParameter {
    }
}
