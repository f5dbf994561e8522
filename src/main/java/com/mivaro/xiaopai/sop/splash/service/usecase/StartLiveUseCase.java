/*
 * Starts a live room through SplashRepository.startLive and reports the outcome to a Callback.
 * buildObservable passes each raw response through a check that throws LiveException when the ok
 * flag is not true, moving server-side failures onto the error path. buildSubscriber turns errors
 * into startStreamFail and parses the data object of a passing response into StartLiveData for
 * startStreamSuccess. Both sides tolerate a null listener by dropping the result.
 */
package com.mivaro.xiaopai.sop.splash.service.usecase;

import android.text.TextUtils;

import com.google.gson.Gson;
import com.selterel.base.clean.base.BaseCallback;
import com.selterel.base.clean.base.BaseReqParameter;
import com.selterel.base.clean.base.BaseUseCase;
import com.selterel.base.clean.rx.SimpleSubscriber;
import com.selterel.tga.res.ResControlOwner;
import com.mivaro.live.pusher.server_api.LiveException;
import com.mivaro.xiaopai.sop.splash.service.api.SplashRepository;
import com.mivaro.xiaopai.sop.splash.service.bean.StartLiveData;

import io.reactivex.Observable;
import io.reactivex.functions.Function;

import org.json.JSONException;
import org.json.JSONObject;

public class StartLiveUseCase extends BaseUseCase<SplashRepository, StartLiveUseCase.Req, StartLiveUseCase.Callback, String> {
    public StartLiveUseCase(ResControlOwner<Object> resControlOwner) {
        super(resControlOwner);
    }

    @Override
    public Observable<String> buildObservable(Req req, final Callback listener) {
        return dataRepository.startLive(req.appId,req.roomId,req.sceneId).map(new Function<String, String>() {
            @Override
            public String apply(String s) throws Exception {
                parseStartLiveResponse(s);
                return s;
            }

            private void parseStartLiveResponse(String s) throws Exception {
                JSONObject jsonObject = new JSONObject(s);
                // optBoolean treats a missing or non-boolean ok as false; getJSONObject then
                // throws JSONException when error is absent, and onSafeError reports that as the
                // generic -1 failure instead of a server code.
                if (!jsonObject.optBoolean("ok")) {
                    JSONObject error = jsonObject.getJSONObject("error");
                    int code = error.optInt("code");
                    String msg = error.optString("message");
                    // optInt gives 0 for a missing code and optString gives "" for a missing
                    // message, which is replaced by a fixed failure text.
                    if (TextUtils.isEmpty(msg))
                        msg = "开始直播请求失败";
                    throw new LiveException(code, msg);
                }
            }
        });
    }

    @Override
    public SimpleSubscriber<String> buildSubscriber(Req req, final Callback listener) {
        return new SimpleSubscriber<String>() {
            @Override
            public void onSafeError(Throwable e) {
                super.onSafeError(e);
                if (listener == null)
                    return;

                LiveException exception;
                // Errors that are not LiveException, such as network or JSON failures, are wrapped
                // with code -1 and a fixed message, so the callback always receives a
                // LiveException.
                if (e instanceof LiveException)
                    exception = (LiveException) e;
                else {
                    exception = new LiveException(-1, "开始直播请求异常");
                }
                listener.startStreamFail(exception);
            }

            @Override
            public void onSafeNext(String s) {
                super.onSafeNext(s);
                try {
                    JSONObject jsonObject = new JSONObject(s);
                    // A response counts as success only if it has a data object; e.g.
                    // {"ok":true,"data":{"videoId":"v1"}} yields StartLiveData with videoId "v1"
                    // and every other field null.
                    if (jsonObject.has("data")){
                        JSONObject data = jsonObject.getJSONObject("data");
                        StartLiveData startLiveData = new Gson().fromJson(data.toString(), StartLiveData.class);
                        if (listener != null)
                            listener.startStreamSuccess(startLiveData);
                        return;
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                // Reached when data is missing or not an object; the whole raw response becomes
                // the display message of a LiveException made with the no-argument constructor.
                if (listener == null)
                    return;
                LiveException liveException = new LiveException();
                liveException.setDisplayMsg(s);
                listener.startStreamFail(liveException);

            }
        };
    }

    /**
     * roomId and sceneId are primitive ints, so unset values are sent as 0.
     */
    public static class Req extends BaseReqParameter {
        public String appId;
        public int roomId;
        public int sceneId;
    }


    /**
     * For a non-null listener, each emitted response or error triggers exactly one of these two
     * methods.
     */
    public interface Callback extends BaseCallback {
        void startStreamSuccess(StartLiveData startLiveData);

        void startStreamFail(LiveException exception);
    }
}
