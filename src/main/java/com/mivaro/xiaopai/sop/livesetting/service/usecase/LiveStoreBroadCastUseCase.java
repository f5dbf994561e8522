/*
 * Sends a broadcast request built from the ten Req fields through LiveSettingRepository and
 * delivers either a parsed LiveStoreBroadCastData or a bare failure signal to the Callback. Req
 * has a private constructor, so callers must assemble it with Req.Builder. buildObservable can
 * still read its private fields directly because Req is nested in this class. There is no map
 * step: the raw string goes straight to onSafeNext, which checks "ok" and "data" itself. A missing
 * or false flag, missing data, a JSON or Gson error, or a stream error all end in onFail, which
 * gives no reason.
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

public class LiveStoreBroadCastUseCase extends BaseUseCase<LiveSettingRepository, LiveStoreBroadCastUseCase.Req,
        LiveStoreBroadCastUseCase.Callback, String> {

    public LiveStoreBroadCastUseCase(ResControlOwner<Object> resControlOwner) {
        super(resControlOwner);
    }

    @Override
    public Observable<String> buildObservable(Req request, Callback listener) {
        // The argument order is type, title, cover, categoryId, width, height, notice, location,
        // tagOne, tagTwo, and it must match the repository method's parameters.
        return dataRepository.liveStoreBroadCast(request.type, request.title,request.cover,request.categoryId,
                request.width,request.height,request.notice,request.location,request.tagOne,request.tagTwo);
    }

    @Override
    public SimpleSubscriber<String> buildSubscriber(Req request, final Callback listener) {
        return new SimpleSubscriber<String>() {
            @Override
            public void onSafeError(Throwable e) {
                // Stream errors are collapsed into onFail, and the Throwable is not passed on.
                super.onSafeError(e);
                if (listener != null) {
                    listener.onFail();
                }
            }

            @Override
            public void onSafeNext(String response) {
                super.onSafeNext(response);
                try {
                    JSONObject responseObject = new JSONObject(response);
                    // A body without "ok" skips straight to onFail. getBoolean throws on a value
                    // it cannot read as a boolean, and that is caught below.
                    if (responseObject.has("ok")) {
                        boolean ok = responseObject.getBoolean("ok");
                        if (ok && responseObject.has("data")) {
                            // getString returns the text form of the "data" value, which Gson then
                            // parses into the bean.
                            String data = responseObject.getString("data");
                            LiveStoreBroadCastData broadCastData = new Gson().fromJson(data, LiveStoreBroadCastData.class);
                            if(listener != null) {
                                listener.onSuccess(broadCastData);
                            }
                            // This return runs even when listener is null, so the onFail call
                            // below is never reached after a successful parse.
                            return;
                        }

                    }
                } catch (Exception e) {
                    // The catch covers both JSONException and Gson parse errors. Either one falls
                    // through to onFail.
                    e.printStackTrace();
                }
                if(listener != null) {
                    listener.onFail();
                }
            }
        };
    }

    public static class Req extends BaseReqParameter {
        /**
         * Each field keeps 0 or null when its Builder setter is never called, because build copies
         * every field whether it was set or not.
         */
        private int type;
        private String title;
        private String cover;
        private int categoryId;
        private int width;
        private int height;
        private String notice;
        private String location;
        private String tagOne;
        private String tagTwo;
        /**
         * The private constructor leaves Builder as the only way to create a Req.
         */
        private Req(){}

        /**
         * Builder holds the same ten fields as Req, and each setter returns this so calls can be
         * chained.
         */
        public static class Builder{
            private int type;
            private String title;
            private String cover;
            private int categoryId;
            private int width;
            private int height;
            private String notice;
            private String location;
            private String tagOne;
            private String tagTwo;

            public Builder setType(int type) {
                this.type = type;
                return this;
            }

            public Builder setTitle(String title) {
                this.title = title;
                return this;
            }

            public Builder setCover(String cover) {
                this.cover = cover;
                return this;
            }

            public Builder setCategoryId(int categoryId) {
                this.categoryId = categoryId;
                return this;
            }

            public Builder setWidth(int width) {
                this.width = width;
                return this;
            }

            public Builder setHeight(int height) {
                this.height = height;
                return this;
            }

            public Builder setNotice(String notice) {
                this.notice = notice;
                return this;
            }

            public Builder setLocation(String location) {
                this.location = location;
                return this;
            }

            public Builder setTagOne(String tagOne) {
                this.tagOne = tagOne;
                return this;
            }

            public Builder setTagTwo(String tagTwo) {
                this.tagTwo = tagTwo;
                return this;
            }

            /**
             * build copies the builder's current values into a new Req. Setter calls made
             * afterwards change only later builds, and the same builder can produce several
             * requests.
             */
            public Req build(){
                Req req = new Req();
                req.type = this.type;
                req.height = this.height;
                req.width = this.width;
                req.title = this.title;
                req.cover = this.cover;
                req.categoryId = this.categoryId;
                req.notice = this.notice;
                req.location = this.location;
                req.tagOne = this.tagOne;
                req.tagTwo = this.tagTwo;
                return req;
            }
        }
    }

    public interface Callback extends BaseCallback {
        void onSuccess(LiveStoreBroadCastData broadCastData);

        /**
         * onFail carries no cause, so callers cannot tell a network error from a refused or
         * malformed response.
         */
        void onFail();
    }
}
