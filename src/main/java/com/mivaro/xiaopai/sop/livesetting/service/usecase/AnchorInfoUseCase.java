/*
 * Fetches the current anchor's profile and reports it through a two-outcome callback.
 * buildObservable asks LiveSettingRepository for a raw JSON string keyed by the three Req values.
 * The subscriber then extracts the "data" object and lets Gson turn it into an AnchorInfo. Stream
 * errors, a missing "data" key and parse failures all end in onFail.
 */
package com.mivaro.xiaopai.sop.livesetting.service.usecase;

import com.google.gson.Gson;
import com.selterel.base.clean.base.BaseCallback;
import com.selterel.base.clean.base.BaseReqParameter;
import com.selterel.base.clean.base.BaseUseCase;
import com.selterel.base.clean.rx.SimpleSubscriber;
import com.selterel.tga.res.ResControlOwner;
import com.mivaro.xiaopai.sop.SopConstant;
import com.mivaro.xiaopai.sop.livesetting.service.api.LiveSettingRepository;
import com.mivaro.xiaopai.sop.livesetting.service.bean.AnchorInfo;

import io.reactivex.Observable;

import org.json.JSONObject;

public class AnchorInfoUseCase extends BaseUseCase<LiveSettingRepository, AnchorInfoUseCase.Req, AnchorInfoUseCase.Callback, String> {
    public AnchorInfoUseCase(ResControlOwner<Object> resControl) {
        super(resControl);
    }

    @Override
    public Observable<String> buildObservable(Req reqParam, Callback callback) {
        // The three strings are passed in this order: bizType, channelKey, platformKey. They come
        // from Req's public fields, so a caller can override them before execution.
        return dataRepository.queryAnchorInfo(reqParam.bizType, reqParam.channelKey, reqParam.platformKey);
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
            public void onSafeNext(String bean) {
                super.onSafeNext(bean);

                // With no callback there is nobody to inform, so parsing is skipped entirely.
                if (resultCallback == null) {
                    return;
                }

                try {
                    JSONObject jsonObject = new JSONObject(bean);
                    // Only the presence of "data" is checked. For example, {"data":{"roomId":5}}
                    // yields an AnchorInfo with roomId 5 and null strings. A non-object "data"
                    // makes getJSONObject throw, which the catch turns into onFail.
                    if (jsonObject.has("data")) {
                        JSONObject data = jsonObject.getJSONObject("data");
                        Gson gson = new Gson();
                        // The object is turned back into text so that Gson, not org.json, does the
                        // field mapping.
                        AnchorInfo anchorInfo = gson.fromJson(data.toString(), AnchorInfo.class);
                        resultCallback.onSuccess(anchorInfo);
                    } else {
                        resultCallback.onFail();
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    if (resultCallback != null) {
                        resultCallback.onFail();
                    }
                }
            }
        };
    }

    /**
     * Defaults are fixed when the object is created, and the fields are public, so callers may
     * replace them.
     */
    public static class Req extends BaseReqParameter {
        public String bizType = String.valueOf(1014);
        public String channelKey = SopConstant.bizId;
        public String platformKey = SopConstant.channelId;
    }

    public interface Callback extends BaseCallback {
        void onSuccess(AnchorInfo anchorInfo);

        void onFail();
    }
}
