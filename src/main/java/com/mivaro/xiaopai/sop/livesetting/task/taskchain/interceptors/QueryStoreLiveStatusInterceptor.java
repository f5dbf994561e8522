/*
 * A task-chain step that blocks starting a broadcast when the store's room is already live.
 * intercept reads the store id from the request and asks QueryStoreRoomConfigUseCase for the room
 * config. It then parses the raw response: a liveStatus of 1 turns the stream into a BaseError
 * carrying this interceptor's error code. Otherwise the same response passes on to the next step.
 * Any parse failure also becomes a BaseError, so the chain stops instead of continuing with an
 * unknown status.
 */
package com.mivaro.xiaopai.sop.livesetting.task.taskchain.interceptors;

import com.google.gson.Gson;
import com.selterel.tga.res.UnUseResControlOwner;
import com.mivaro.xiaopai.sop.livesetting.service.bean.StoreRoomInfoData;
import com.mivaro.xiaopai.sop.livesetting.service.usecase.QueryStoreRoomConfigUseCase;
import com.mivaro.xiaopai.sop.livesetting.task.error.BaseError;
import com.mivaro.xiaopai.sop.livesetting.task.taskchain.base.LiveSettingRequest;
import com.mivaro.xiaopai.sop.livesetting.task.taskchain.base.LiveSettingResponse;
import com.mivaro.xiaopai.sop.livesetting.task.taskchain.baseinterceptors.FlatMapRxInterceptor;

import io.reactivex.Observable;
import io.reactivex.functions.Function;

import org.json.JSONObject;

/**
 * 查询门店主播开播状态，如果门店设置状态为直播中则不允许重复开播
 */
public class QueryStoreLiveStatusInterceptor extends FlatMapRxInterceptor {

    public QueryStoreLiveStatusInterceptor(int type) {
        super(type);
    }

    @Override
    public final Observable<LiveSettingResponse> intercept(LiveSettingResponse response) {
        //处理网络请求


        LiveSettingRequest request = response.getRequest();
        // Only the store id from the chain's request is needed for this lookup.
        QueryStoreRoomConfigUseCase.Req req = new QueryStoreRoomConfigUseCase.Req(request.getStoreId());

        // A fresh use case is built on every intercept call, so no state is carried between runs.
        QueryStoreRoomConfigUseCase configUseCase = new QueryStoreRoomConfigUseCase(new UnUseResControlOwner());
        return configUseCase.queryStoreRoomConfig(req)
                .map(new Function<String, LiveSettingResponse>() {
                    @Override
                    public LiveSettingResponse apply(String o) throws Exception {

                        //解析
                        return parse(o);
                    }

                    private LiveSettingResponse parse(String body) throws Exception {
                        try {
                            JSONObject jsonObject = new JSONObject(body);
                            // The live check runs only when "ok" is present and true. A body with
                            // ok false, or with no data, falls through and lets the chain
                            // continue.
                            if (jsonObject.has("ok") && jsonObject.getBoolean("ok")) {
                                if (jsonObject.has("data")) {
                                    Gson gson = new Gson();
                                    StoreRoomInfoData info = gson.fromJson(jsonObject.getString("data"), StoreRoomInfoData.class);
                                    // Example: data {"liveStatus":1} throws the
                                    // duplicate-broadcast error, while any other value, such as 0,
                                    // passes.
                                    if (info.getLiveStatus() == 1) { //1表示直播中
                                        throw BaseError.generateError(QueryStoreLiveStatusInterceptor.this.getErrorCode(), "当前房间正在直播中,不可重复开播");
                                    }
                                }

                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                            // The BaseError thrown above is rethrown as is so its message
                            // survives. Other failures, such as malformed JSON or a Gson error,
                            // are replaced by a generic failure with the same error code.
                            if (e instanceof BaseError) {
                                throw e;
                            } else {

                                throw BaseError.generateError(QueryStoreLiveStatusInterceptor.this.getErrorCode(), "获取房间状态失败");
                            }
                        }
                        // The incoming response object is returned unchanged; this step only
                        // decides whether the chain may go on.
                        return response;
                    }
                });
    }

}
