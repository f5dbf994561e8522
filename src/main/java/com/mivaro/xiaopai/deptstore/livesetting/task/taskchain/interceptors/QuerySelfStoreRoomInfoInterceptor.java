/*
 * Fills in the store code and store name for a self-run room ("自营") by querying anchor info, and
 * passes every other request through untouched. The query's reply arrives as a JSON string. When
 * it reports ok with a data payload that Gson maps to an AnchorInfo, a copy of the request
 * carrying the two store fields replaces the original inside a copied response. A parse failure or
 * a negative reply falls back to the incoming response, so bad reply content never fails the
 * chain, though an error emitted by the query's own Observable is not caught here.
 */
package com.mivaro.xiaopai.deptstore.livesetting.task.taskchain.interceptors;

import com.google.gson.Gson;
import com.mivaro.video.common.task.taskchain.base.BaseResponse;
import com.mivaro.video.common.task.taskchain.baseinterceptors.FlatMapRxInterceptor;
import com.mivaro.xiaopai.deptstore.livesetting.service.bean.AnchorInfo;
import com.mivaro.xiaopai.deptstore.livesetting.service.usecase.AnchorInfoUseCase;
import com.mivaro.xiaopai.deptstore.livesetting.task.taskchain.LiveSettingRequest;

import io.reactivex.Observable;
import io.reactivex.functions.Function;

import org.json.JSONObject;

public class QuerySelfStoreRoomInfoInterceptor extends FlatMapRxInterceptor<LiveSettingRequest> {
    public QuerySelfStoreRoomInfoInterceptor(int errorCode) {
        super(errorCode);
    }

    @Override
    public Observable<BaseResponse<LiveSettingRequest>> handleResponse(final BaseResponse<LiveSettingRequest> response) {
        // Rooms that are not self-run skip the network call entirely and are re-emitted as a
        // one-item Observable.
        if (!response.getRequest().isPersonRoom()) {//不是自营
            return Observable.just(response);
        }
        // The use case is bound to the request's resource owner, and the Req is sent with no
        // fields set.
        AnchorInfoUseCase anchorInfoUseCase = new AnchorInfoUseCase(response.getRequest().getResControlOwner());
        AnchorInfoUseCase.Req req = new AnchorInfoUseCase.Req();
        return anchorInfoUseCase.buildObservable(req, null)
                .map(new Function<String, BaseResponse<LiveSettingRequest>>() {
                    @Override
                    public BaseResponse<LiveSettingRequest> apply(String reply) throws Exception {
                        BaseResponse<LiveSettingRequest> resp = response;
                        try {
                            JSONObject json = new JSONObject(reply);
                            if (json.has("ok") && json.getBoolean("ok")
                                    && json.has("data")) {
                                Gson gson = new Gson();
                                AnchorInfo anchorInfo = gson.fromJson(json.getString("data"), AnchorInfo.class);
                                if (anchorInfo != null) {
                                    final LiveSettingRequest request = response.getRequest();
                                    LiveSettingRequest.Builder rb = new LiveSettingRequest.Builder(request);
                                    rb.setStoreCode(anchorInfo.storeCode);//门店号
                                    rb.setStoreName(anchorInfo.storeName);//门店名称
                                    LiveSettingRequest request1 = rb.build();
                                    BaseResponse.Builder<LiveSettingRequest> b = new BaseResponse.Builder<>(response);
                                    b.setRequest(request1);
                                    return b.build();
                                }
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                        // Reached when ok is missing or false, data is absent, Gson yields null,
                        // or an exception was caught above; the original response then continues
                        // unchanged.
                        return resp;
                    }
                });

    }
}
