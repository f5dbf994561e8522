package com.mivaro.xiaopai.suningpush.splash.service.usecase;

import android.text.TextUtils;

import com.selterel.base.clean.base.BaseCallback;
import com.selterel.base.clean.base.BaseReqParameter;
import com.selterel.base.clean.base.BaseUseCase;
import com.selterel.base.clean.rx.SimpleSubscriber;
import com.selterel.tga.res.ResControlOwner;
import com.mivaro.live.pusher.server_api.LiveException;
import com.mivaro.xiaopai.sop.splash.service.api.SplashRepository;

import io.reactivex.Observable;
import io.reactivex.functions.Function;

import org.json.JSONObject;

/**
 * description: 结束直播
 */

public class StopLiveUseCase extends BaseUseCase {
    public StopLiveUseCase(ResControlOwner resControlOwner) {
        super(resControlOwner);
    }

    @Override
    public Observable buildObservable(BaseReqParameter baseReqParameter, BaseCallback baseCallback) {
        Req req = (Req) baseReqParameter;
        SplashRepository repository = (SplashRepository) dataRepository;
        // The body must be a JSON string. A "result" of 0, or a missing "result", is treated as a
        // successful stop.
        return repository.stopLive(req.liveId).map(new Function() {
            @Override
            public Object apply(Object o) throws Exception {
                String body = (String) o;
                JSONObject json = new JSONObject(body);
                int response = json.optInt("result");
                if (response != 0) {
                    // A missing "errorCode" becomes 0.
                    int errorCode = json.optInt("errorCode");
                    String errorMessage = json.optString("msg");
                    // An empty or missing "msg" falls back to the default stop failure text.
                    if (TextUtils.isEmpty(errorMessage)) {
                        errorMessage = "结束直播请求失败";
                    }
                    throw new LiveException(errorCode, errorMessage);
                }
                // The body content is not needed; an empty string signals success to the
                // subscriber.
                return "";
            }
        });
    }

    @Override
    public SimpleSubscriber buildSubscriber(BaseReqParameter baseReqParameter, BaseCallback baseCallback) {
        final Callback callback = (Callback) baseCallback;
        return new SimpleSubscriber() {

            @Override
            public void onSafeNext(Object o) {
                String response = (String) o;
                super.onSafeNext(response);
                if (callback != null) {
                    callback.onStopped();
                }
            }

            @Override
            public void onSafeError(Throwable e) {
                super.onSafeError(e);
                if (callback != null) {
                    // Errors that are not LiveException, for example a JSON parse error, are
                    // wrapped with code -1 and a generic message.
                    LiveException exception = e instanceof LiveException ?
                            (LiveException) e : new LiveException(-1, "结束直播请求异常");
                    callback.onStopFailed(exception);
                }
            }
        };
    }

    public interface Callback extends BaseCallback {

        void onStopped();

        void onStopFailed(LiveException exception);
    }

    /**
     * liveId is sent to the repository as given.
     */
    public static class Req extends BaseReqParameter {

        public String liveId;

        public Req(String liveId) {
            super();
            this.liveId = liveId;
        }
    }
}
