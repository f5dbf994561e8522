/*
 * Queries the anchor's live status using only appId and appKey, and hands the parsed
 * AnchorLiveStatusData to the Callback. Success is judged in onSafeNext rather than in a map step.
 * The response must carry "errorCode" equal to "0" as text and must have a "data" field. Any other
 * body, a parse error or a stream error ends in onFail with no details.
 */
package com.mivaro.xiaopai.sop.livesetting.service.usecase;

import android.text.TextUtils;

import com.google.gson.Gson;
import com.selterel.base.clean.base.BaseCallback;
import com.selterel.base.clean.base.BaseReqParameter;
import com.selterel.base.clean.base.BaseUseCase;
import com.selterel.base.clean.rx.SimpleSubscriber;
import com.selterel.tga.res.ResControlOwner;
import com.mivaro.xiaopai.sop.SopConstant;
import com.mivaro.xiaopai.sop.livesetting.service.api.LiveSettingRepository;
import com.mivaro.xiaopai.sop.livesetting.service.bean.AnchorLiveStatusData;

import io.reactivex.Observable;

import org.json.JSONObject;

/**
 * Function:queryAnchorLiveStatus
 * 查询主播直播的状态
 */
public class QueryAnchorLiveStatusUseCase extends BaseUseCase<LiveSettingRepository, QueryAnchorLiveStatusUseCase.Req,
        QueryAnchorLiveStatusUseCase.Callback, String> {

    public QueryAnchorLiveStatusUseCase(ResControlOwner<Object> resControlOwner) {
        super(resControlOwner);
    }

    @Override
    public Observable<String> buildObservable(Req request, Callback listener) {
        // The argument order is appId then appKey.
        return dataRepository.queryAnchorLiveStatus(request.appId, request.appKey);
    }

    @Override
    public SimpleSubscriber<String> buildSubscriber(Req request, final Callback listener) {
        return new SimpleSubscriber<String>() {
            @Override
            public void onSafeError(Throwable e) {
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
                    // getString turns a numeric value into text, so both {"errorCode":0} and
                    // {"errorCode":"0"} pass, while {"errorCode":"1"} or a body without errorCode
                    // goes to onFail.
                    if (responseObject.has("errorCode") && TextUtils.equals(responseObject.getString("errorCode"), "0")) {
                        if (responseObject.has("data")) {
                            String data = responseObject.getString("data");
                            AnchorLiveStatusData accountData = new Gson().fromJson(data, AnchorLiveStatusData.class);
                            if (listener != null) {
                                listener.onSuccess(accountData);
                            }
                            // This return prevents the onFail call below after a successful parse,
                            // even when listener is null.
                            return;
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }


                if (listener != null) {
                    listener.onFail();
                }

            }
        };
    }

    public static class Req extends BaseReqParameter {
        /**
         * Both fields are prefilled from SopConstant. Here appId takes platformType, while
         * LiveResumeUseCase uses bizId.
         */
        public String appKey = SopConstant.channelId;
        public String appId = SopConstant.platformType;
    }

    public interface Callback extends BaseCallback {
        void onSuccess(AnchorLiveStatusData data);

        void onFail();
    }
}
