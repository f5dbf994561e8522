/*
 * Fetches anchor information for a user, store and tag and hands the parsed result to a Callback.
 * buildObservable only issues the repository query. The subscriber from buildSubscriber parses the
 * returned string, maps its "data" object to AnchorInfo with Gson and calls onSuccess. A missing
 * "data" key, a parse exception or a stream error ends in onFail. Req fields take their defaults
 * from CommonConstant, so a caller that sets nothing still sends those shared values.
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
import com.mivaro.xiaopai.deptstore.livesetting.service.bean.AnchorInfo;

import io.reactivex.Observable;

import org.json.JSONObject;

public class AnchorInfoUseCase extends BaseUseCase<LiveSettingRepository, AnchorInfoUseCase.Req, AnchorInfoUseCase.Callback, String> {

    public AnchorInfoUseCase(ResControlOwner<Object> resControl) {
        super(resControl);
    }

    @Override
    public Observable<String> buildObservable(Req parameter, Callback listener) {
        // The raw response string is passed on unchanged and all parsing happens in the
        // subscriber, so a body that is not JSON surfaces as onFail rather than as a stream error.
        return dataRepository.queryAnchorInfo(parameter.userId, parameter.storeId,parameter.tag);
    }

    @Override
    public SimpleSubscriber<String> buildSubscriber(Req parameter, final Callback listener) {
        return new SimpleSubscriber<String>() {
            @Override
            public void onSafeNext(String jsonStr) {
                super.onSafeNext(jsonStr);
                // With no listener the response is not parsed at all and is dropped without any
                // callback.
                if (listener == null) {
                    return;
                }
                try {
                    JSONObject jsonObject = new JSONObject(jsonStr);
                    // Success is decided only by the presence of a "data" key; no "ok" field is
                    // read here.
                    if (jsonObject.has("data")) {
                        JSONObject dataJsonObject = jsonObject.getJSONObject("data");
                        Gson gson = new Gson();
                        // The data object is turned back into text so Gson can map it onto
                        // AnchorInfo.
                        AnchorInfo anchorInfo = gson.fromJson(dataJsonObject.toString(), AnchorInfo.class);
                        listener.onSuccess(anchorInfo);
                    }else {
                        listener.onFail();
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    if (listener != null){
                        listener.onFail();
                    }
                }

            }

            @Override
            public void onSafeError(Throwable e) {
                super.onSafeError(e);
                if (listener != null){
                    listener.onFail();
                }
            }
        };
    }

    public static class Req extends BaseReqParameter {
        /**
         * These defaults are read when each Req is constructed, so a Req keeps the values
         * CommonConstant held at that moment.
         */
        public String userId = CommonConstant.extraInfo; //用户id
        public String storeId = CommonConstant.extraData; //门店编码
        public String tag = CommonConstant.extraTag; //应用列表编码
    }

    public interface Callback extends BaseCallback {
        void onSuccess(AnchorInfo result);

        void onFail();
    }
}
