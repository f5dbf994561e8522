/*
 * Fills in the store name on a resume flow's LiveResumeData by querying the store room
 * configuration for its store room id. The response must carry LiveResumeData; otherwise "开播流程错误"
 * is thrown before any query is built. The lookup is best effort: the name is written into the
 * existing data object in place. A failed or unparsable reply leaves the name unchanged, and the
 * response still passes on.
 */
package com.mivaro.xiaopai.sop.livesetting.task.taskchain.interceptors;

import com.google.gson.Gson;
import com.selterel.tga.res.UnUseResControlOwner;
import com.mivaro.xiaopai.sop.livesetting.service.bean.LiveResumeData;
import com.mivaro.xiaopai.sop.livesetting.service.bean.StoreRoomInfoData;
import com.mivaro.xiaopai.sop.livesetting.service.usecase.QueryStoreRoomConfigUseCase;
import com.mivaro.xiaopai.sop.livesetting.task.error.BaseError;
import com.mivaro.xiaopai.sop.livesetting.task.taskchain.base.LiveSettingResponse;
import com.mivaro.xiaopai.sop.livesetting.task.taskchain.baseinterceptors.FlatMapRxInterceptor;

import io.reactivex.Observable;
import io.reactivex.functions.Function;

import org.json.JSONObject;

/**
 * 获取卖场名称
 */

public class QueryStoreInfoInterceptor extends FlatMapRxInterceptor {

    public QueryStoreInfoInterceptor(int errorCode) {
        super(errorCode);
    }

    @Override
    public Observable<LiveSettingResponse> processFlatMap(final LiveSettingResponse response) {
        if (!(response.getData() instanceof LiveResumeData)) {
            throw BaseError.generateError(getErrorCode(), "开播流程错误");
        }
        final LiveResumeData liveResumeData = (LiveResumeData) response.getData();
        // The store room id comes from the resume data, not from the request, and the query uses a
        // fresh UnUseResControlOwner.
        QueryStoreRoomConfigUseCase.Req req = new QueryStoreRoomConfigUseCase.Req(liveResumeData.getStoreRoomId());
        QueryStoreRoomConfigUseCase queryStoreRoomConfigUseCase = new QueryStoreRoomConfigUseCase(new UnUseResControlOwner());
        return queryStoreRoomConfigUseCase.buildObservable(req, null)
                .map(new Function<String, LiveSettingResponse>() {
                    @Override
                    public LiveSettingResponse apply(final String userResData) throws Exception {
                        try {
                            JSONObject resultObj = new JSONObject(userResData);
                            if (resultObj.has("ok") && resultObj.getBoolean("ok")
                                    && resultObj.has("data")) {
                                Gson gson = new Gson();
                                StoreRoomInfoData storeRoomInfoData = gson.fromJson(resultObj.getString("data")
                                        , StoreRoomInfoData.class);
                                // setStoreName changes the object the response already holds, so
                                // no copy of the response is built.
                                liveResumeData.setStoreName(storeRoomInfoData.getStoreName());
                            }
                        } catch (Exception e) {
                            // Errors are only logged, so a missing store name never stops the
                            // resume; the storeName later read from this data simply stays as it
                            // was.
                            e.printStackTrace();
                        }
                        return response;
                    }
                });
    }
}
