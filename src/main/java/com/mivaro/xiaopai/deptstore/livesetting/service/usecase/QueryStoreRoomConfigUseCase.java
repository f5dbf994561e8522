/*
 * Reads the room configuration for a store and room type and reports it through a callback.
 * buildObservable sends roomType, storeId and channelId to the repository. The subscriber requires
 * a true ok flag and a data field in the response, maps data onto StoreRoomInfoData with Gson and
 * calls onSuccess. Stream errors, a false or missing ok, a missing data field and parse errors all
 * reach onFail.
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
import com.mivaro.xiaopai.deptstore.livesetting.service.bean.StoreRoomInfoData;

import io.reactivex.Observable;

import org.json.JSONObject;

public class QueryStoreRoomConfigUseCase extends BaseUseCase<LiveSettingRepository, QueryStoreRoomConfigUseCase.Req, QueryStoreRoomConfigUseCase.Callback, String> {
    public QueryStoreRoomConfigUseCase(ResControlOwner<Object> resControlOwner) {
        super(resControlOwner);
    }

    @Override
    public Observable<String> buildObservable(Req req, Callback callback) {
        return dataRepository.queryStoreRoomConfig(req.roomType, req.storeId, req.channelId);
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
                    // getBoolean throws for values other than booleans or the strings
                    // "true"/"false", and the catch below handles it. So {"ok":"yes"} ends in
                    // onFail just like {"ok":false}.
                    if (jsonObject.has("ok") && jsonObject.getBoolean("ok") && jsonObject.has("data")) {
                        Gson gson = new Gson();
                        // getString returns data as JSON text, which Gson then reads into
                        // StoreRoomInfoData.
                        StoreRoomInfoData storeRoomInfoData = gson.fromJson(jsonObject.getString("data"), StoreRoomInfoData.class);
                        if (listener != null) {
                            listener.onSuccess(storeRoomInfoData);
                        }
                        // Returning here stops the onFail after the catch from running on success.
                        return;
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
         * roomType and storeId are boxed Integers, so a null passed to the constructor is
         * forwarded to the repository as null.
         */
        public Integer roomType;
        public Integer storeId;
        public String channelId;

        /**
         * The constructor sets channelId from CommonConstant.extraData; the caller supplies only
         * storeId and roomType.
         */
        public Req(Integer storeId, Integer roomType) {
            String platformId = CommonConstant.extraTag;
            String tenantId = CommonConstant.extraInfo;
            this.channelId = CommonConstant.extraData;
            this.storeId = storeId;
            this.roomType = roomType;
        }
    }

    public interface Callback extends BaseCallback {
        void onSuccess(StoreRoomInfoData data);
        void onFail();
    }
}
