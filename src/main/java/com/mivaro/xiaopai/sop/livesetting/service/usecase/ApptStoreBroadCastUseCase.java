/*
 * Submits a store live broadcast and returns its scene data. Req, built only through its Builder,
 * supplies eight values that buildObservable passes to LiveSettingRepository. The subscriber
 * accepts the reply only when "ok" is true and "data" is present. In that case Gson maps "data"
 * into a LiveStoreBroadCastData for onSuccess. Stream errors, any other reply shape and parse
 * exceptions all end in onFail.
 */
package com.mivaro.xiaopai.sop.livesetting.service.usecase;

import com.google.gson.Gson;
import com.selterel.base.clean.base.BaseCallback;
import com.selterel.base.clean.base.BaseReqParameter;
import com.selterel.base.clean.base.BaseUseCase;
import com.selterel.base.clean.rx.SimpleSubscriber;
import com.selterel.tga.res.ResControlOwner;
import com.mivaro.xiaopai.sop.livesetting.service.api.LiveSettingRepository;
import com.mivaro.xiaopai.sop.livesetting.service.bean.LiveStoreBroadCastData;

import io.reactivex.Observable;

import org.json.JSONObject;

public class ApptStoreBroadCastUseCase extends BaseUseCase<LiveSettingRepository, ApptStoreBroadCastUseCase.Req, ApptStoreBroadCastUseCase.Callback, String> {
    public ApptStoreBroadCastUseCase(ResControlOwner<Object> resControl) {
        super(resControl);
    }

    @Override
    public Observable<java.lang.String> buildObservable(Req reqParam, Callback callback) {
        // The argument order must match the repository method: storeRoomId, roomId, sceneId,
        // liveType, cid, pushUrl, storeCode, title.
        return dataRepository.apptStoreBroadCast(reqParam.storeRoomId, reqParam.roomId, reqParam.sceneId, reqParam.liveType, reqParam.cid, reqParam.pushUrl, reqParam.storeCode, reqParam.title);
    }

    @Override
    public SimpleSubscriber<String> buildSubscriber(final Req reqParam, final Callback resultCallback) {
        return new SimpleSubscriber<String>() {
            @Override
            public void onSafeError(Throwable e) {
                super.onSafeError(e);
                if (resultCallback != null) {
                    resultCallback.onFail();
                }
            }

            @Override
            public void onSafeNext(String s) {
                super.onSafeNext(s);
                try {
                    JSONObject jsonObject = new JSONObject(s);
                    // All three conditions must hold. {"ok":false,"data":{...}} and {"ok":true}
                    // both fail, while {"ok":true,"data":{...}} succeeds. has() is checked first
                    // so that getBoolean does not throw on a missing key.
                    if (jsonObject.has("ok") && jsonObject.getBoolean("ok") && jsonObject.has("data")) {
                        // The data value is read as a string and handed whole to Gson.
                        String data = jsonObject.getString("data");
                        Gson gson = new Gson();
                        LiveStoreBroadCastData liveStoreBroadCastData = gson.fromJson(data, LiveStoreBroadCastData.class);
                        if (resultCallback != null) {
                            resultCallback.onSuccess(liveStoreBroadCastData);
                        }
                    } else {
                        if (resultCallback != null) {
                            resultCallback.onFail();
                        }
                    }
                } catch (Exception e) {
                    // Any exception from org.json or Gson ends here, so the caller sees a failure
                    // rather than a crash.
                    e.printStackTrace();
                    if (resultCallback != null) {
                        resultCallback.onFail();
                    }
                }
            }
        };
    }

    public interface Callback extends BaseCallback {
        void onSuccess(LiveStoreBroadCastData data);

        void onFail();
    }

    public static class Req extends BaseReqParameter {
        private int storeRoomId;//门店房间号ID
        private int roomId;
        private int sceneId;//直播场次ID
        private int liveType;
        private String cid;
        private String pushUrl;
        private String storeCode;
        private String title;

        /**
         * Private, so a Req can be created only through Builder.build.
         */
        private Req() {
        }

        /**
         * Fields the caller never sets reach the repository as 0 or null. There is no
         * required-field check.
         */
        public static class Builder {
            private int storeRoomId;
            // no setter; always left at its default
            private int roomId;
            private int sceneId;
            private int liveType;
            private String cid;
            private String pushUrl;
            private String storeCode;
            private String title;

            public Builder() {
            }

            /**
             * Copies every builder field into a new Req. A reused builder therefore keeps its
             * earlier values for the next build, and later builder changes do not affect a Req
             * already built.
             */
            public Req build() {
                Req req = new Req();
                req.storeRoomId = storeRoomId;
                req.sceneId = sceneId;
                req.roomId = roomId;
                req.liveType = liveType;
                req.cid = cid;
                req.pushUrl = pushUrl;
                req.storeCode = storeCode;
                req.title = title;
                return req;
            }

            /**
             * Each setter returns the same builder so calls can be chained before build().
             */
            public Builder title(String title) {
                this.title = title;
                return this;
            }

            public Builder sceneId(int sceneId) {
                this.sceneId = sceneId;
                return this;
            }

            public Builder pushUrl(String pushUrl) {
                this.pushUrl = pushUrl;
                return this;
            }

            public Builder liveType(int liveType) {
                this.liveType = liveType;
                return this;
            }

            public Builder cid(String cid) {
                this.cid = cid;
                return this;
            }

            public Builder storeRoomId(int storeRoomId) {
                this.storeRoomId = storeRoomId;
                return this;
            }

            public Builder storeCode(String storeCode) {
                this.storeCode = storeCode;
                return this;
            }
        }
    }
}
