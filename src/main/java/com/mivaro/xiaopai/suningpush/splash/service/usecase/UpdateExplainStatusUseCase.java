package com.mivaro.xiaopai.suningpush.splash.service.usecase;

import com.selterel.base.clean.base.BaseCallback;
import com.selterel.base.clean.base.BaseReqParameter;
import com.selterel.base.clean.base.BaseUseCase;
import com.selterel.base.clean.rx.SimpleSubscriber;
import com.selterel.tga.res.ResControlOwner;
import com.mivaro.xiaopai.sop.splash.service.api.SplashRepository;

import io.reactivex.Observable;
import io.reactivex.functions.Function;

import org.json.JSONObject;

/**
 * description: 更新解说状态
 */

public class UpdateExplainStatusUseCase extends BaseUseCase {
    public UpdateExplainStatusUseCase(ResControlOwner resControlOwner) {
        super(resControlOwner);
    }

    @Override
    public Observable buildObservable(BaseReqParameter baseReqParameter, BaseCallback baseCallback) {
        Req req = (Req) baseReqParameter;
        SplashRepository repository = (SplashRepository) dataRepository;
        // The reply body is parsed as a JSON string; a "result" of 0, or a missing one, counts as
        // success.
        return repository.updateExplainStatus(req.liveId, req.explainId, req.status).map(new Function() {
            @Override
            public Object apply(Object o) throws Exception {
                String body = (String) o;
                JSONObject json = new JSONObject(body);
                int response = json.optInt("result");
                if (response != 0) {
                    // If "msg" is present it is used even when empty; only a missing key gives the
                    // default text.
                    String errorMessage = json.has("msg") ? json.optString("msg") : "操作失败";
                    // A plain Exception is thrown, so the callback receives only its message, not
                    // a code.
                    throw new Exception(errorMessage);
                }
                return "";
            }
        });
    }

    @Override
    public SimpleSubscriber buildSubscriber(BaseReqParameter baseReqParameter, BaseCallback baseCallback) {
        final Callback callback = (Callback) baseCallback;
        return new SimpleSubscriber() {

            @Override
            public void onSafeNext(Object o) {
                String response = (String) o;
                super.onSafeNext(response);
                if (callback != null) {
                    callback.onSucceeded();
                }
            }

            @Override
            public void onSafeError(Throwable e) {
                super.onSafeError(e);
                if (callback != null) {
                    // For other errors getMessage may be null.
                    callback.onUpdateFailed(e.getMessage());
                }
            }
        };
    }

    public interface Callback extends BaseCallback {

        void onSucceeded();

        void onUpdateFailed(String errorMessage);
    }

    /**
     * The private fields are read directly by the enclosing use case.
     */
    public static class Req extends BaseReqParameter {

        private String liveId;

        private String explainId;

        /**
         * The constructor always overwrites this initial "0", so a null status argument stays
         * null.
         */
        private String status = "0";

        public Req(String liveId, String explainId, String status) {
            super();
            this.liveId = liveId;
            this.explainId = explainId;
            this.status = status;
        }

    }
}
