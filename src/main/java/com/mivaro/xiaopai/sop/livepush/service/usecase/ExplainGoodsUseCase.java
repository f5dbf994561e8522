/*
 * Use case that reports the start or stop of a goods explanation through the live-push repository
 * and turns the JSON reply into a success or an error for its callback. buildObservable maps the
 * reply and throws when the server did not confirm. buildSubscriber routes that error, or the
 * empty success value, to the callback.
 */
package com.mivaro.xiaopai.sop.livepush.service.usecase;

import com.selterel.base.clean.base.BaseCallback;
import com.selterel.base.clean.base.BaseReqParameter;
import com.selterel.base.clean.base.BaseUseCase;
import com.selterel.base.clean.rx.SimpleSubscriber;
import com.selterel.tga.res.ResControlOwner;
import com.mivaro.xiaopai.sop.livepush.service.api.LivePushRepository;

import io.reactivex.Observable;
import io.reactivex.functions.Function;

import org.json.JSONObject;

public class ExplainGoodsUseCase extends BaseUseCase<LivePushRepository, ExplainGoodsUseCase.Req, ExplainGoodsUseCase.Callback, String> {

    public ExplainGoodsUseCase(ResControlOwner<Object> owner) {
        super(owner);
    }

    @Override
    public Observable<String> buildObservable(Req req, Callback callback) {
        return dataRepository.explainGoods(req.cpId,req.cid,req.productCode,req.providerCode,req.explainStatus,req.lineId,req.tenantId).map(new Function<String, String>() {
            @Override
            public String apply(String s) throws Exception {
                // A reply that is not JSON, or whose data is not an object or lacks a usable
                // result, throws a JSONException here and also ends in onError with that
                // exception's message.
                JSONObject resultJson = new JSONObject(s);
                // Success needs a data object whose result is true. The empty string returned is
                // only a signal, since onSuccess takes no value.
                if(resultJson.has("data") && resultJson.getJSONObject("data").getBoolean("result")){
                    return "";
                }
                String message ;
                // Otherwise the server's error message is used, or a fixed fallback if there is
                // none. The thrown exception reaches onSafeError, so a reply with result false and
                // error message X yields onError(X).
                if(resultJson.has("error") && resultJson.getJSONObject("error").has("message")){
                    message = resultJson.getJSONObject("error").optString("message");
                }else{
                    message = "操作失败";
                }
                throw new Exception(message);
            }
        });
    }

    @Override
    public SimpleSubscriber<String> buildSubscriber(Req req, final Callback callback) {
        return new SimpleSubscriber<String>() {
            @Override
            public void onSafeError(Throwable e) {
                super.onSafeError(e);
                if (callback != null) {
                    callback.onError(e.getMessage());
                }

            }

            @Override
            public void onSafeNext(String s) {
                super.onSafeNext(s);
                if (callback != null) {
                    callback.onSuccess();
                }
            }
        };
    }

    public static class Req extends BaseReqParameter{
        public int cpId;
        public String cid;
        public String productCode;
        public String providerCode;
        public String explainStatus;
        public String lineId;
        public String tenantId;

        public Req(int cpId,String cid,String productCode,String providerCode,String explainStatus, String lineId, String tenantId){
            this.cpId=cpId;
            this.cid=cid;
            this.productCode=productCode;
            this.providerCode=providerCode;
            this.explainStatus=explainStatus;
            this.lineId=lineId;
            this.tenantId=tenantId;
        }
    }

    public interface Callback extends BaseCallback {
        void onError(String msg);

        void onSuccess();
    }
}
