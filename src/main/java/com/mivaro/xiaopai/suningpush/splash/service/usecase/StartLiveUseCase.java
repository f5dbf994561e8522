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
 * description: 开始直播
 */

public class StartLiveUseCase extends BaseUseCase {
    public StartLiveUseCase(ResControlOwner resControlOwner) {
        super(resControlOwner);
    }

    @Override
    public Observable buildObservable(BaseReqParameter baseReqParameter, BaseCallback baseCallback) {
        Req req = (Req) baseReqParameter;
        SplashRepository repository = (SplashRepository) dataRepository;
        // The reply body is parsed as a JSON string. "result" 0 means success, and a missing
        // "result" also reads as 0 and so counts as success.
        return repository.startLive(req.liveId).map(new Function() {
            @Override
            public Object apply(Object o) throws Exception {
                String body = (String) o;
                JSONObject json = new JSONObject(body);
                int response = json.optInt("result");
                if (response != 0) {
                    // A missing "errorCode" becomes 0.
                    int errorCode = json.optInt("errorCode");
                    String errorMessage = json.optString("msg");
                    // An empty or missing "msg" is replaced by the default failure text.
                    if (TextUtils.isEmpty(errorMessage)) {
                        errorMessage = "开始直播请求失败";
                    }
                    throw new LiveException(errorCode, errorMessage);
                }
                // Only success matters, so an empty string is emitted and the subscriber casts it
                // to String.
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
                    callback.onStarted();
                }
            }

            @Override
            public void onSafeError(Throwable e) {
                super.onSafeError(e);
                if (callback != null) {
                    // Errors other than LiveException, such as a JSON parse error, are wrapped
                    // with code -1 and a generic message, so the callback always gets a
                    // LiveException.
                    LiveException exception = e instanceof LiveException ?
                            (LiveException) e : new LiveException(-1, "开始直播请求异常");
                    callback.onStartFailed(exception);
                }
            }
        };
    }

    public interface Callback extends BaseCallback {

        void onStarted();

        void onStartFailed(LiveException exception);
    }

    /**
     * liveId is passed to the repository as given, without checks.
     */
    public static class Req extends BaseReqParameter {

        public String liveId;

        public Req(String liveId) {
            super();
            this.liveId = liveId;
        }
    }
}
