/*
 * Queries an anchor's live status and reports it through a two-method callback. buildObservable
 * asks the repository using the request's clientId and sourceType. The subscriber from
 * buildSubscriber parses each emitted response string, and only a success envelope reaches
 * onSuccess. Stream errors, other error codes, a missing data field and parse exceptions all end
 * in onFail.
 */
package com.mivaro.xiaopai.deptstore.livesetting.service.usecase;

import android.text.TextUtils;

import com.google.gson.Gson;
import com.selterel.base.clean.base.BaseCallback;
import com.selterel.base.clean.base.BaseReqParameter;
import com.selterel.base.clean.base.BaseUseCase;
import com.selterel.base.clean.rx.SimpleSubscriber;
import com.selterel.tga.res.ResControlOwner;
import com.mivaro.video.common.CommonConstant;
import com.mivaro.xiaopai.deptstore.livesetting.service.api.LiveSettingRepository;
import com.mivaro.xiaopai.deptstore.livesetting.service.bean.AnchorLiveStatusData;

import io.reactivex.Observable;

import org.json.JSONObject;

public class QueryAnchorLiveStatusUseCase extends BaseUseCase<LiveSettingRepository, QueryAnchorLiveStatusUseCase.Req, QueryAnchorLiveStatusUseCase.Callback, String> {
    public QueryAnchorLiveStatusUseCase(ResControlOwner<Object> resControlOwner) {
        super(resControlOwner);
    }

    @Override
    public Observable<String> buildObservable(Req req, Callback callback) {
        // Req fields default to CommonConstant values, so a Req that is used unchanged still sends
        // both parameters.
        return dataRepository.queryAnchorLiveStatus(req.clientId, req.sourceType);
    }

    @Override
    public SimpleSubscriber<String> buildSubscriber(Req req, final Callback listener) {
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
                    // The response must carry errorCode equal to "0" and a data key. org.json's
                    // getString turns a numeric 0 into "0", so {"errorCode":0,"data":{...}}
                    // passes, while {"errorCode":"1"} falls through to onFail.
                    if (jsonObject.has("errorCode") && TextUtils.equals(jsonObject.getString("errorCode"), "0") && jsonObject.has("data")) {
                        Gson gson = new Gson();
                        // data is read back as JSON text and mapped onto AnchorLiveStatusData by
                        // Gson.
                        AnchorLiveStatusData anchorLiveStatusData = gson.fromJson(jsonObject.getString("data"), AnchorLiveStatusData.class);
                        if (listener != null) {
                            listener.onSuccess(anchorLiveStatusData);
                        }
                        // Returning here keeps the trailing onFail from firing after a success.
                        return;
                    }
                } catch (Exception e) {
                    // Parse errors are only logged; control then drops to the onFail below.
                    e.printStackTrace();
                }
                if (listener != null) {
                    listener.onFail();
                }
            }
        };
    }

    public static class Req extends BaseReqParameter {
        public String clientId = CommonConstant.extraTag;
        public String sourceType = CommonConstant.extraData;
    }

    public interface Callback extends BaseCallback {
        void onSuccess(AnchorLiveStatusData anchorLiveStatusData);
        void onFail();
    }
}
