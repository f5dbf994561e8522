/*
 * Fetches a page of store appointments and hands the parsed payload to a callback. buildObservable
 * passes storeId, pageIndex and apptType straight to the repository. The subscriber maps the whole
 * response string onto StoreApptBean with Gson and calls onSuccess with its data. Stream errors,
 * parse errors and a null data field all fall back to onFail.
 */
package com.mivaro.xiaopai.deptstore.livesetting.service.usecase;

import com.google.gson.Gson;
import com.selterel.base.clean.base.BaseCallback;
import com.selterel.base.clean.base.BaseReqParameter;
import com.selterel.base.clean.base.BaseUseCase;
import com.selterel.base.clean.rx.SimpleSubscriber;
import com.selterel.tga.res.ResControlOwner;
import com.mivaro.xiaopai.deptstore.livesetting.service.api.LiveSettingRepository;
import com.mivaro.xiaopai.deptstore.livesetting.service.bean.StoreApptBean;

import io.reactivex.Observable;

public class QueryStoreApptCastUseCase extends BaseUseCase<LiveSettingRepository, QueryStoreApptCastUseCase.Req, QueryStoreApptCastUseCase.Callback, String> {
    public QueryStoreApptCastUseCase(ResControlOwner<Object> resControlOwner) {
        super(resControlOwner);
    }

    @Override
    public Observable<String> buildObservable(Req req, Callback callback) {
        // Req has no constructor defaults, so any field the caller leaves unset is sent as null.
        return dataRepository.queryStoreAppt(req.storeId, req.pageIndex,req.apptType);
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
                    Gson gson = new Gson();
                    // No status field is checked here; success depends only on data being present
                    // after Gson maps the full response.
                    StoreApptBean storeApptBean = gson.fromJson(s, StoreApptBean.class);
                    // Gson returns null for empty input, so an empty response string also ends in
                    // onFail.
                    if (storeApptBean != null && storeApptBean.data != null) {
                        if (listener != null) {
                            listener.onSuccess(storeApptBean.data);
                        }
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

    /**
     * All three values are strings, including pageIndex, and they are passed through without
     * checks.
     */
    public static class Req extends BaseReqParameter {
        public String storeId;
        public String pageIndex;
        public String apptType;

    }

    public interface Callback extends BaseCallback {
        void onSuccess(StoreApptBean.Data data);
        void onFail();
    }
}
