/*
 * Looks up a store appointment and copies its cover URL onto the request before handing the
 * response down the chain. The request's remark is sent as the page index and
 * CommonConstant.extraInfo as the appointment type. Failures of the query are swallowed:
 * onErrorReturnItem turns an upstream error into an empty string, which Gson parses to null, so
 * the original response continues unchanged.
 */
package com.mivaro.xiaopai.deptstore.livesetting.task.taskchain.interceptors;

import com.google.gson.Gson;
import com.mivaro.video.common.CommonConstant;
import com.mivaro.video.common.task.taskchain.base.BaseResponse;
import com.mivaro.video.common.task.taskchain.baseinterceptors.FlatMapRxInterceptor;
import com.mivaro.xiaopai.deptstore.livesetting.service.bean.StoreApptBean;
import com.mivaro.xiaopai.deptstore.livesetting.service.usecase.QueryStoreApptCastUseCase;
import com.mivaro.xiaopai.deptstore.livesetting.task.taskchain.LiveSettingRequest;

import io.reactivex.Observable;
import io.reactivex.annotations.NonNull;
import io.reactivex.functions.Function;

public class QueryStoreApptInterceptor extends FlatMapRxInterceptor<LiveSettingRequest> {
    public QueryStoreApptInterceptor(int errorCode) {
        super(errorCode);
    }

    @Override
    public Observable<BaseResponse<LiveSettingRequest>> handleResponse(final BaseResponse<LiveSettingRequest> response) {
        LiveSettingRequest pRequest = response.getRequest();
        QueryStoreApptCastUseCase useCase = new QueryStoreApptCastUseCase(pRequest.getResControlOwner());
        QueryStoreApptCastUseCase.Req req = new QueryStoreApptCastUseCase.Req();
        req.pageIndex = pRequest.getRemark();
        req.apptType = CommonConstant.extraInfo;
        // Because of onErrorReturnItem(""), a network or server error never reaches subscribers;
        // only a non-empty reply that Gson cannot parse makes map emit an error.
        return useCase.buildObservable(req, null).onErrorReturnItem("").map(new Function<String, BaseResponse<LiveSettingRequest>>() {
            @Override
            public BaseResponse<LiveSettingRequest> apply(@NonNull String s) throws Exception {
                StoreApptBean storeApptBean = new Gson().fromJson(s, StoreApptBean.class);
                // Both the bean and its data must be present; a reply without data leaves the
                // cover as it was.
                if (storeApptBean != null && storeApptBean.data != null) {
                    LiveSettingRequest.Builder requestBuilder = new LiveSettingRequest.Builder(response.getRequest());
                    requestBuilder.setCover(storeApptBean.data.coverUrl);
                    LiveSettingRequest request = requestBuilder.build();
                    BaseResponse.Builder<LiveSettingRequest> responseBuilder = new BaseResponse.Builder<>(response);
                    responseBuilder.setRequest(request);
                    return responseBuilder.build();
                } else {
                    //错误只需直接返回
                    return response;
                }
            }
        });
    }
}
