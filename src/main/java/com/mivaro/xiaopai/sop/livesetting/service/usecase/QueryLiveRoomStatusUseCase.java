/*
 * Fetches a live room's status from the live-setting repository and reduces the server's JSON
 * envelope to just its "data" text. queryRoomStatus does the network call and unwrapping, and
 * other classes can call it directly. When the class runs as a base use case, buildObservable
 * feeds that stream into the subscriber from buildSubscriber. That subscriber parses the text into
 * a LiveRoomStatus with Gson and hands it to the Callback.
 */
package com.mivaro.xiaopai.sop.livesetting.service.usecase;

import android.text.TextUtils;

import com.google.gson.Gson;
import com.selterel.base.clean.base.BaseCallback;
import com.selterel.base.clean.base.BaseReqParameter;
import com.selterel.base.clean.base.BaseUseCase;
import com.selterel.base.clean.rx.SimpleSubscriber;
import com.selterel.tga.res.ResControlOwner;
import com.mivaro.xiaopai.sop.livesetting.bean.LiveRoomStatus;
import com.mivaro.xiaopai.sop.livesetting.service.api.LiveSettingRepository;

import io.reactivex.Observable;
import io.reactivex.functions.Function;

import org.json.JSONObject;

/**
 * Description:查询直播间状态
 */
public class QueryLiveRoomStatusUseCase extends BaseUseCase {


    @Override
    public Observable buildObservable(BaseReqParameter reqParameter, BaseCallback baseCallback) {
        // The parameter must be a Req; any other BaseReqParameter subclass fails with a
        // ClassCastException before any request is made.
        return queryRoomStatus((Req) reqParameter);
    }

    @Override
    public SimpleSubscriber buildSubscriber(BaseReqParameter reqParameter, BaseCallback baseCallback) {
        final Callback callback = (Callback) baseCallback;
        return new SimpleSubscriber() {

            @Override
            public void onSafeNext(Object o) {
                super.onSafeNext(o);
                // The value is the unwrapped "data" text from queryRoomStatus. Parsing is skipped
                // when there is no callback or the text is empty.
                if (callback != null && !TextUtils.isEmpty((String) o)) {
                    Gson gson = new Gson();
                    LiveRoomStatus roomStatus = gson.fromJson((String) o, LiveRoomStatus.class);
                    callback.onStatusLoaded(roomStatus);
                }
            }

            @Override
            public void onSafeError(Throwable e) {
                // Errors reach only the base subscriber, because Callback declares no error
                // method.
                super.onSafeError(e);
            }
        };
    }


    public QueryLiveRoomStatusUseCase(ResControlOwner controlOwner) {
        super(controlOwner);
    }

    /**
     * 查询当前房间的状态
     */
    public final Observable<String> queryRoomStatus(Req req) {
        // dataRepository is inherited from the base use case and must be a LiveSettingRepository
        // for this cast to succeed.
        return ((LiveSettingRepository) dataRepository).queryLiveRoomStatus(req.roomId, req.type)
                .map(new Function<Object, String>() {
                    @Override
                    public String apply(Object object) throws Exception {
                        String body = (String) object;
                        JSONObject jsonObject = new JSONObject(body);
                        // For example, {"ok":true,"data":{"playStatus":0}} yields the text
                        // {"playStatus":0}, because getString renders an object value as its JSON
                        // text.
                        if (jsonObject.optBoolean("ok") && jsonObject.has("data")) {
                            return jsonObject.getString("data");
                        }
                        // A server error surfaces as an exception carrying error.message, which
                        // ends the stream with onError.
                        if (jsonObject.has("error")) {
                            JSONObject errorObj = jsonObject.getJSONObject("error");
                            throw new Exception(errorObj.getString("message"));
                        }
                        // A body with neither usable data nor an error object still fails the
                        // stream, with an exception that has no message.
                        throw new Exception();
                    }
                });
    }

    public interface Callback extends BaseCallback {
        void onStatusLoaded(LiveRoomStatus status);
    }

    /**
     * roomId and type are passed unchanged as the two arguments of queryLiveRoomStatus.
     */
    public static class Req extends BaseReqParameter {
        public String roomId;
        public int type;

        public Req(String roomId, int type) {
            this.roomId = roomId;
            this.type = type;
        }
    }
}
