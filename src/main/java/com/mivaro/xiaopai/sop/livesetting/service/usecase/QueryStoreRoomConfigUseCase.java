/*
 * Looks up a store's live room configuration by storeId and delivers a StoreRoomInfoData to the
 * Callback. The raw response reaches onSafeNext unchanged. It counts as success only when "ok" is
 * present and true and a "data" field exists, in which case Gson converts the data text. Every
 * other outcome, including stream errors and parse exceptions, calls onFail without a cause.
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
import com.mivaro.xiaopai.sop.livesetting.service.bean.StoreRoomInfoData;

import io.reactivex.Observable;

import org.json.JSONObject;

/**
 * function:queryStoreRoomConfig
 * 根据storeId查询门店直播间配置
 */
public class QueryStoreRoomConfigUseCase extends BaseUseCase<LiveSettingRepository, QueryStoreRoomConfigUseCase.Req,
        QueryStoreRoomConfigUseCase.Callback, String> {

    public QueryStoreRoomConfigUseCase(ResControlOwner<Object> resControlOwner) {
        super(resControlOwner);
    }

    @Override
    public Observable<String> buildObservable(Req request, Callback listener) {
        // The argument order is storeId, appId, appKey, and it must match the repository method's
        // parameters.
        return dataRepository.queryStoreRoomConfig(request.storeId, request.appId, request.appKey);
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
                    // A missing "ok" falls through to onFail. A value getBoolean cannot read
                    // throws, and the catch below handles it.
                    if (responseObject.has("ok")) {
                        boolean ok = responseObject.getBoolean("ok");
                        if (ok && responseObject.has("data")) {
                            String data = responseObject.getString("data");
                            StoreRoomInfoData roomInfoData = new Gson().fromJson(data, StoreRoomInfoData.class);
                            if(listener != null) {
                                listener.onSuccess(roomInfoData);
                            }
                            // This return keeps the onFail call below from running after a
                            // successful parse.
                            return;
                        }

                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }

                if(listener != null) {
                    listener.onFail();
                }

            }
        };
    }

    public static class Req extends BaseReqParameter {
        public int storeId;
        public String appId = SopConstant.platformType;
        public String appKey = SopConstant.channelId;

        /**
         * storeId must be given at construction. appId and appKey are prefilled but public, so
         * they can be replaced before execution.
         */
        public Req(int storeId) {
            this.storeId = storeId;
        }
    }

    public interface Callback extends BaseCallback {
        void onSuccess(StoreRoomInfoData roomInfoData);

        void onFail();
    }
}
