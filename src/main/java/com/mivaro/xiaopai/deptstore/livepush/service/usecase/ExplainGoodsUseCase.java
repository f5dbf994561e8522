/*
 * Sends a start or end explain-goods request and turns the server's JSON reply into success or
 * failure for a Callback. buildObservable calls the repository and maps the raw body: a true
 * data.result becomes an empty value, and anything else becomes an exception that carries the
 * server's error message. buildSubscriber then sends the value to onSuccess and the exception's
 * message to onError.
 */
package com.mivaro.xiaopai.deptstore.livepush.service.usecase;

import com.selterel.base.clean.base.BaseCallback;
import com.selterel.base.clean.base.BaseReqParameter;
import com.selterel.base.clean.base.BaseUseCase;
import com.selterel.base.clean.rx.SimpleSubscriber;
import com.selterel.tga.res.ResControlOwner;
import com.mivaro.video.common.CommonConstant;
import com.mivaro.xiaopai.deptstore.livepush.service.api.LivePushRepository;

import io.reactivex.Observable;
import io.reactivex.functions.Function;

import org.json.JSONObject;

/**
 * 讲解商品
 */
public class ExplainGoodsUseCase extends BaseUseCase<LivePushRepository, ExplainGoodsUseCase.Req, ExplainGoodsUseCase.Callback, String> {
    public ExplainGoodsUseCase(ResControlOwner<Object> target) {
        super(target);
    }

    @Override
    public Observable<String> buildObservable(Req request, Callback listener) {

        return dataRepository.explainGoods(request.cid, request.productCode, request.providerCode, request.explainStatus, request.lineId, request.tenantId, request.accountType)
                .map(new Function<String, String>() {
                    @Override
                    public String apply(String s) throws Exception {
                        JSONObject data = new JSONObject(s);
                        // Success needs both a data object and a boolean result of true. If data
                        // is present but has no boolean result, getBoolean throws a JSONException,
                        // and that exception's message also ends up in onError.
                        if (data.has("data") && data.getJSONObject("data").getBoolean("result")) {
                            // The emitted value carries no information, and the callback's
                            // onSuccess() receives nothing from it.
                            return "";
                        } else {
                            // Default message used when the reply has no error.message, as with a
                            // reply whose data.result is false and which has no error object.
                            String errorMsg = "操作失败";
                            if (data.has("error")) {
                                JSONObject errorJson = data.getJSONObject("error");
                                if (errorJson.has("message")) {
                                    errorMsg = errorJson.optString("message");
                                }
                            }
                            // Throwing inside map turns the emission into an error, so onSafeError
                            // receives this message.
                            throw new Exception(errorMsg);
                        }
                    }
                });
    }

    @Override
    public SimpleSubscriber<String> buildSubscriber(Req request, final Callback listener) {
        return new SimpleSubscriber<String>() {
            @Override
            public void onSafeError(Throwable e) {
                super.onSafeError(e);
                if (listener != null) {
                    listener.onError(e.getMessage());
                }
            }

            @Override
            public void onSafeNext(String value) {
                super.onSafeNext(value);
                if (listener != null) {
                    listener.onSuccess();
                }
            }
        };
    }

    public static class Req extends BaseReqParameter {

        public String cid;

        public String productCode;
        public String providerCode;

        public String explainStatus;//讲解的状态 0 结束讲解

        public String lineId;
        public String tenantId;
        public String accountType;

        /**
         * accountType is not a parameter; it is always taken from CommonConstant.extraTag when the
         * request is built.
         */
        public Req(String cid, String productCode, String providerCode, String explainStatus, String lineId, String tenantId) {
            this.cid = cid;
            this.productCode = productCode;
            this.providerCode = providerCode;
            this.explainStatus = explainStatus;
            this.lineId = lineId;
            this.tenantId = tenantId;
            this.accountType = CommonConstant.extraTag;
        }
    }


    public interface Callback extends BaseCallback {

        void onSuccess();

        void onError(String s);
    }
}
