/*
 * Sends a live store broadcast request built from a Req and reports the parsed
 * LiveStoreBroadCastData. Req can only be made through Req.Builder, which copies ten fields; tag
 * always comes from CommonConstant.extraTag. buildObservable passes all eleven values to the
 * repository. The subscriber needs "ok" to be true and a "data" key to be present, then maps
 * "data" with Gson and calls onSuccess. Stream errors, parse exceptions and every other response
 * end in onFail.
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

public class LiveStoreBroadCastUseCase extends BaseUseCase<LiveSettingRepository, LiveStoreBroadCastUseCase.Req, LiveStoreBroadCastUseCase.Callback, String> {

    public LiveStoreBroadCastUseCase(ResControlOwner<Object> resControl) {
        super(resControl);
    }

    @Override
    public Observable<String> buildObservable(Req parameter, Callback listener) {
        // Arguments must follow the repository method's parameter order exactly; most are Strings,
        // so swapping title and address, for example, would still compile but send the wrong
        // values.
        return dataRepository.liveStoreBroadCast(parameter.type,
                parameter.title,
                parameter.userId,
                parameter.pageSize,
                parameter.status,
                parameter.storeCode,
                parameter.token,
                parameter.address,
                parameter.cover,
                parameter.tag,
                parameter.remark
        );
    }

    @Override
    public SimpleSubscriber<String> buildSubscriber(Req parameter, final Callback listener) {
        return new SimpleSubscriber<String>() {
            @Override
            public void onSafeNext(String s) {
                super.onSafeNext(s);
                try {
                    JSONObject jsonObject = new JSONObject(s);
                    // A missing "ok" and an "ok" of false both fail. A value getBoolean cannot
                    // read as a boolean throws into the catch below, which also calls onFail.
                    if (!jsonObject.has("ok") || !jsonObject.getBoolean("ok")) {
                        if (listener != null) {
                            listener.onFail();
                        }
                        return;
                    }
                    if (jsonObject.has("data")) {
                        // getString gives a nested "data" object as its JSON text, which Gson then
                        // maps onto LiveStoreBroadCastData.
                        String dataJsonString = jsonObject.getString("data");
                        Gson gson = new Gson();
                        LiveStoreBroadCastData storeBroadCastData = gson.fromJson(dataJsonString, LiveStoreBroadCastData.class);
                        if (listener != null) {
                            listener.onSuccess(storeBroadCastData);
                        }
                    } else {
                        // An "ok" of true without "data" still counts as failure.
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

            @Override
            public void onSafeError(Throwable e) {
                super.onSafeError(e);
                if (listener != null) {
                    listener.onFail();
                }
            }
        };
    }

    public static class Req extends BaseReqParameter {
        private int type;
        private String title;
        private String userId;
        private int pageSize;
        /**
         * status is a primitive int here, so an unset status is sent as 0;
         * ApptStoreBroadCastUseCase's Integer status can stay null instead.
         */
        private int status;
        private String storeCode;
        private String token;
        private String address;
        private String cover;
        private String remark;
        /**
         * There is no Builder setter for tag and build never touches it, so each Req carries
         * CommonConstant.extraTag as read at construction.
         */
        private String tag = CommonConstant.extraTag;

        /**
         * Private, so every Req comes from Req.Builder.build.
         */
        private Req() {
        }

        /**
         * Setters return the builder for chaining, and calling one twice keeps the last value.
         * Unset ints are sent as 0 and unset Strings as null.
         */
        public static class Builder {
            private int type;
            private String title;
            private String userId;
            private int pageSize;
            private int status;
            private String storeCode;
            private String token;
            private String address;
            private String cover;
            private String remark;

            public Builder token(String token) {
                this.token = token;
                return this;
            }

            public Builder userId(String userId) {
                this.userId = userId;
                return this;
            }

            public Builder pageSize(int pageSize) {
                this.pageSize = pageSize;
                return this;
            }

            public Builder address(String address) {
                this.address = address;
                return this;
            }

            public Builder status(int status) {
                this.status = status;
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

            public Builder remark(String remark) {
                this.remark = remark;
                return this;
            }

            public Builder cover(String cover) {
                this.cover = cover;
                return this;
            }

            public Builder title(String title) {
                this.title = title;
                return this;
            }

            /**
             * Each call copies the current builder values into a new Req, so later setter calls
             * leave requests that were already built unchanged.
             */
            public Req build() {
                Req req = new Req();
                req.type = this.type;
                req.status = this.status;
                req.title = this.title;
                req.userId = this.userId;
                req.pageSize = this.pageSize;
                req.storeCode = this.storeCode;
                req.token = this.token;
                req.address = this.address;
                req.cover = this.cover;
                req.remark = this.remark;
                return req;
            }
        }
    }

    public interface Callback extends BaseCallback {

        void onSuccess(LiveStoreBroadCastData liveSettingData);

        void onFail();
    }
}
