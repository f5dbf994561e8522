/*
 * Sends a store broadcast request built from a Req and reports the parsed LiveStoreBroadCastData.
 * Req can only be made through Req.Builder because its constructor is private. build copies seven
 * builder fields, while tag always comes from CommonConstant.extraTag. The subscriber needs "ok"
 * to be true and a "data" key to be present, then maps "data" with Gson and calls onSuccess. Every
 * other outcome, including stream errors and parse exceptions, ends in onFail.
 */
package com.mivaro.xiaopai.deptstore.livesetting.service.usecase;

import com.google.gson.Gson;
import com.selterel.base.clean.base.BaseCallback;
import com.selterel.base.clean.base.BaseReqParameter;
import com.selterel.base.clean.base.BaseUseCase;
import com.selterel.base.clean.rx.SimpleSubscriber;
import com.selterel.tga.res.ResControlOwner;
import com.mivaro.video.common.CommonConstant;
import com.mivaro.xiaopai.deptstore.livesetting.service.api.LiveSettingRepository;
import com.mivaro.xiaopai.deptstore.livesetting.service.bean.LiveStoreBroadCastData;

import io.reactivex.Observable;

import org.json.JSONObject;

public class ApptStoreBroadCastUseCase extends BaseUseCase<LiveSettingRepository, ApptStoreBroadCastUseCase.Req, ApptStoreBroadCastUseCase.Callback, String> {

    public ApptStoreBroadCastUseCase(ResControlOwner<Object> resControl) {
        super(resControl);
    }

    @Override
    public Observable<String> buildObservable(Req parameter, Callback listener) {
        // Arguments must follow the repository method's parameter order exactly; several are
        // Strings, so swapping storeCode and userId would still compile but send the wrong values.
        return dataRepository.apptStoreBroadCast(parameter.type,
                parameter.status,
                parameter.pageSize,
                parameter.storeCode,
                parameter.userId,
                parameter.token,
                parameter.liveTitle,
                parameter.tag
        );
    }

    @Override
    public SimpleSubscriber<String> buildSubscriber(Req parameter, final Callback listener) {
        return new SimpleSubscriber<String>() {
            @Override
            public void onSafeError(Throwable e) {
                super.onSafeError(e);
                if (listener != null) {
                    listener.onFail();
                }
            }

            @Override
            public void onSafeNext(String s) {
                super.onSafeNext(s);
                try {
                    JSONObject jsonObject = new JSONObject(s);
                    // A missing "ok" and an "ok" of false both fail here. If "ok" holds something
                    // getBoolean cannot read as a boolean, it throws into the catch below, which
                    // also calls onFail.
                    if (!jsonObject.has("ok") || !jsonObject.getBoolean("ok")) {
                        if (listener != null) {
                            listener.onFail();
                        }
                        return;
                    }
                    if (jsonObject.has("data")) {
                        // getString gives the "data" value as text; for a nested object that is
                        // its JSON serialization, which Gson can parse directly.
                        String dataJsonString = jsonObject.getString("data");
                        Gson gson = new Gson();
                        LiveStoreBroadCastData storeBroadCastData = gson.fromJson(dataJsonString, LiveStoreBroadCastData.class);
                        if (listener != null) {
                            listener.onSuccess(storeBroadCastData);
                        }
                    } else {
                        if (listener != null) {
                            listener.onFail();
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    if (listener != null) {
                        listener.onFail();
                    }
                }

            }
        };
    }

    public static class Req extends BaseReqParameter {
        /**
         * Private, so every Req comes from Req.Builder.build.
         */
        private Req() {
        }

        private int type;
        /**
         * Boxed Integer, unlike the int fields: it stays null when the builder's status setter is
         * never called, whereas unset ints are 0.
         */
        private Integer status;
        private int pageSize;
        private String storeCode;
        private String userId;
        private String token;
        private String liveTitle;
        /**
         * There is no Builder setter for tag and build never touches it, so each Req carries
         * CommonConstant.extraTag as read at construction.
         */
        private String tag = CommonConstant.extraTag;

        /**
         * Setters return the builder for chaining. Calling a setter twice keeps the last value.
         * Fields never set stay 0 or null.
         */
        public static class Builder {
            private int type;
            private Integer status;
            private int pageSize;
            private String storeCode;
            private String userId;
            private String token;
            private String liveTitle;

            public Builder liveTitle(String liveTitle) {
                this.liveTitle = liveTitle;
                return this;
            }

            public Builder userId(String userId) {
                this.userId = userId;
                return this;
            }

            public Builder status(Integer status) {
                this.status = status;
                return this;
            }

            public Builder pageSize(int pageSize) {
                this.pageSize = pageSize;
                return this;
            }

            public Builder storeCode(String storeCode) {
                this.storeCode = storeCode;
                return this;
            }

            public Builder type(int type) {
                this.type = type;
                return this;
            }

            public Builder token(String token) {
                this.token = token;
                return this;
            }

            /**
             * Each call creates a fresh Req, so the builder can be reused and later setter calls
             * leave requests that were already built unchanged.
             */
            public ApptStoreBroadCastUseCase.Req build() {
                ApptStoreBroadCastUseCase.Req req = new ApptStoreBroadCastUseCase.Req();
                req.type = this.type;
                req.status = this.status;
                req.pageSize = this.pageSize;
                req.storeCode = this.storeCode;
                req.userId = this.userId;
                req.token = this.token;
                req.liveTitle = this.liveTitle;
                return req;
            }
        }
    }

    public interface Callback extends BaseCallback {

        void onSuccess(LiveStoreBroadCastData liveSettingData);

        void onFail();
    }
}
