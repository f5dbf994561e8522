/*
 * Asks the server for one room's upstream push address. It builds a JSON request from the app id
 * and room id, adding account credentials when SERVER_TYPE is 2, then sends it through the
 * repository's queryUpStream. The reply is parsed into a LiveInfoBean with Gson, and
 * buildSubscriber turns the outcome into upStreamUrlSuccess or upStreamUrlFail on the Callback.
 */
package com.mivaro.live.pusher.server_api.stream;

import android.text.TextUtils;

import androidx.annotation.Nullable;

import com.google.gson.Gson;
import com.selterel.base.clean.base.BaseCallback;
import com.selterel.base.clean.base.BaseReqParameter;
import com.selterel.base.clean.base.BaseUseCase;
import com.selterel.base.clean.rx.SimpleSubscriber;
import com.selterel.tga.data.DataManager;
import com.selterel.tga.res.ResControlOwner;
import com.mivaro.live.pusher.constant.PusherConstant;
import com.mivaro.live.pusher.entity.LiveInfoBean;
import com.mivaro.live.pusher.server_api.LiveException;
import com.mivaro.live.pusher.server_api.repository.SulspApiRepository;

import io.reactivex.Observable;
import io.reactivex.functions.Function;

import okhttp3.MediaType;
import okhttp3.RequestBody;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 获取推流地址
 */
public class GetStreamUrlUseCase extends BaseUseCase<SulspApiRepository, GetStreamUrlUseCase.Req,
        GetStreamUrlUseCase.Callback, LiveInfoBean> {
    private  Gson gson = new Gson();

    public GetStreamUrlUseCase(@Nullable ResControlOwner<Object> owner) {
        super(owner);
    }

    @Override
    public Observable<LiveInfoBean> buildObservable(Req req, Callback callback) {
        // A null request or a null or empty roomId fails at once with a bare Throwable, before any
        // JSON is built or network call made.
        if (req == null || TextUtils.isEmpty(req.roomId)) {
            return Observable.error(new Throwable());
        }

        JSONObject json = new JSONObject();
        try {
            json.put("appId", PusherConstant.APP_ID);
            json.put("roomId", req.roomId);
            // Only type 2 reaches the sdk/v1 endpoint, and that endpoint is also sent the current
            // account's username and token.
            if (PusherConstant.SERVER_TYPE == 2){
                json.put("username", DataManager.instance().getAccountCache().getUserAccount().getUsername());
                json.put("token", DataManager.instance().getAccountCache().getUserAccount().getToken());
            }
        } catch (JSONException e) {
            // A JSONException is only printed; the request still goes out with whatever keys were
            // put before it.
            e.printStackTrace();
        }

        RequestBody body = RequestBody.create(MediaType.parse("application/json"), json.toString());
        return dataRepository.queryUpStream(body).map(new Function<String, LiveInfoBean>() {
            @Override
            public LiveInfoBean apply(String s) throws Exception {
                // The text is parsed without checking ok or error, so consumers of this observable
                // must inspect those fields themselves.
                return gson.fromJson(s, LiveInfoBean.class);
            }
        });
    }

    @Override
    public SimpleSubscriber<LiveInfoBean> buildSubscriber(Req req, Callback callback) {
        return new SimpleSubscriber<LiveInfoBean>() {
            @Override
            public void onSafeError(Throwable e) {
                super.onSafeError(e);
                if (callback != null) {
                    // Every failure, whether validation, network or parsing, is reported with the
                    // same code -11, and the original throwable is not passed on.
                    callback.upStreamUrlFail(new LiveException(-11, "获取推流地址失败"));
                }
            }

            @Override
            public void onSafeNext(LiveInfoBean t) {
                super.onSafeNext(t);
                if (callback != null) {
                    callback.upStreamUrlSuccess(t);
                }
            }
        };
    }

    public static class Req extends BaseReqParameter {

        /**
         * The constructor overwrites this default, so a null argument leaves roomId null, which
         * the TextUtils.isEmpty check also rejects.
         */
        private String roomId = "";

        public Req(String roomId) {
            this.roomId = roomId;
        }
    }

    public interface Callback extends BaseCallback {

        void upStreamUrlSuccess(LiveInfoBean t);

        void upStreamUrlFail(LiveException liveException);
    }
}
