/*
 * Fetches a store's live room info and passes a QueryStoreRoomInfoData to the Callback. Unlike the
 * sibling queries, it checks no "ok" or "errorCode" flag: a "data" JSON object in the response is
 * enough for success. With a null listener, onSafeNext returns before parsing anything. Stream
 * errors, a missing "data" field and parse exceptions all end in onFail.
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
import com.mivaro.xiaopai.sop.livesetting.service.bean.QueryStoreRoomInfoData;

import io.reactivex.Observable;

import org.json.JSONObject;

/**
 * Function:queryStoreRoomInfo
 * 根据storeId查询门店直播间信息
 */
public class QueryStoreRoomInfoUseCase extends BaseUseCase<LiveSettingRepository, QueryStoreRoomInfoUseCase.Req,
        QueryStoreRoomInfoUseCase.Callback, String> {

    public QueryStoreRoomInfoUseCase(ResControlOwner<Object> resControlOwner) {
        super(resControlOwner);
    }

    @Override
    public Observable<String> buildObservable(Req request, Callback listener) {
        return dataRepository.queryStoreRoomInfo(request.storeId, request.appId, request.appKey);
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
                // Returning early means the response is not parsed at all when no one listens.
                if (listener == null) {
                    return;
                }

                try {
                    JSONObject responseObject = new JSONObject(response);
                    if (responseObject.has("data")) {
                        // getJSONObject throws when "data" is not an object, for example a string
                        // or JSON null, and the catch turns that into onFail.
                        JSONObject dataJson = responseObject.getJSONObject("data");
                        QueryStoreRoomInfoData xpusData = new Gson().fromJson(dataJson.toString(), QueryStoreRoomInfoData.class);
                        listener.onSuccess(xpusData);
                    } else {
                        listener.onFail();
                    }
                } catch (Exception e) {
                    // The try also encloses listener.onSuccess, so an exception thrown inside the
                    // callback leads to onFail after onSuccess has already been entered.
                    e.printStackTrace();
                    listener.onFail();
                }
            }
        };
    }

    public static class Req extends BaseReqParameter {
        /**
         * storeId is 1014 unless the caller assigns another value, and appId and appKey come from
         * SopConstant.
         */
        public int storeId = 1014;
        public String appId = SopConstant.bizId;
        public String appKey = SopConstant.channelId;

    }

    public interface Callback extends BaseCallback {
        void onSuccess(QueryStoreRoomInfoData roomInfoData);

        void onFail();

    }

}
