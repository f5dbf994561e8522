/*
 * Fetches the pull-stream address for a room. The repository query is sent with the app ID, the
 * room ID and the format. The response is then reduced to the pullUrl of the last entry in
 * data.pullUrls, or to empty text when any level is missing. The subscriber passes the result to
 * onGetLiveUrl. On error it passes null instead, so the callback can tell a failure (null) apart
 * from a response with no address ("").
 */
package com.mivaro.live.pusher.server_api.business;

import android.text.TextUtils;

import androidx.annotation.Nullable;

import com.selterel.base.clean.base.BaseCallback;
import com.selterel.base.clean.base.BaseReqParameter;
import com.selterel.base.clean.base.BaseUseCase;
import com.selterel.base.clean.rx.SimpleSubscriber;
import com.selterel.tga.res.ResControlOwner;
import com.selterel.utils.android.PluLog;
import com.mivaro.live.pusher.constant.PusherConstant;
import com.mivaro.live.pusher.server_api.repository.SulspApiRepository;

import io.reactivex.Observable;
import io.reactivex.functions.Function;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * describe：拉流地址
 * <p>
 */

public class LiveUrlUseCase extends BaseUseCase<SulspApiRepository, LiveUrlUseCase.Req, LiveUrlUseCase.Callback, String> {

    public LiveUrlUseCase(@Nullable ResControlOwner<Object> controlOwner) {
        super(controlOwner);
    }

    @Override
    public Observable<String> buildObservable(final Req req, final Callback callback) {
        return dataRepository.queryPullStream(PusherConstant.APP_ID, req.roomId, req.format)
                .map(new Function<String, String>() {
                    @Override
                    public String apply(String s) throws Exception {
                        if (TextUtils.isEmpty(s)) {
                            // An empty response becomes "" instead of an error.
                            return "";
                        }
                        // The raw response body is logged at error level on every call.
                        PluLog.error(">>>LiveUrlUseCase:" + s);
                        JSONObject json = new JSONObject(s);
                        if (json.has("data")) {
                            JSONObject dataJson = json.getJSONObject("data");
                            if (dataJson.has("pullUrls")) {
                                JSONArray dataArray = dataJson.getJSONArray("pullUrls");
                                // The last entry is the one chosen. An empty pullUrls array makes
                                // getJSONObject(-1) throw; the map step then fails, and the error
                                // ends in onSafeError.
                                JSONObject pullUrlJson = dataArray.getJSONObject(dataArray.length() - 1);
                                if (pullUrlJson.has("pullUrl")) {
                                    return pullUrlJson.getString("pullUrl");
                                }
                            }
                        }
                        return "";
                    }
                });
    }

    @Override
    public SimpleSubscriber<String> buildSubscriber(final Req req, final Callback callback) {
        return new SimpleSubscriber<String>() {
            @Override
            public void onSafeError(Throwable e) {
                super.onSafeError(e);
                if (callback != null) {
                    // null tells the callback that the request or the parsing failed.
                    callback.onGetLiveUrl(null);
                }
            }

            @Override
            public void onSafeNext(String result) {
                super.onSafeNext(result);
                if (callback != null) {
                    callback.onGetLiveUrl(result);
                }
            }
        };
    }

    public static class Req extends BaseReqParameter {
        private String roomId;
        private int format;

        public Req(String roomId) {
            this.roomId = "";
            // The one-argument constructor uses format 1; the "" given to roomId is overwritten on
            // the next line.
            this.format = 1;
            this.roomId = roomId;
        }

        public Req(String roomId, int format) {
            this.roomId = "";
            this.format = 1;
            this.roomId = roomId;
            this.format = format;
        }
    }

    public interface Callback extends BaseCallback {
        void onGetLiveUrl(String url);
    }
}
