/*
 * Polls the server for a live room's viewer count and reports it as a number. startPolling builds
 * one use case and one request, and an RxJava interval re-executes that same request on every tick
 * until stopPolling disposes it. Each response is parsed with Gson into LiveShowUserNumberBean,
 * and the first entry's string is converted to a long for Callback.onSuccess. Any missing piece
 * goes to onError instead.
 */
package com.mivaro.xiaopai.deptstore.livepush.service.usecase;

import com.google.gson.Gson;
import com.selterel.base.clean.base.BaseCallback;
import com.selterel.base.clean.base.BaseReqParameter;
import com.selterel.base.clean.base.BaseUseCase;
import com.selterel.base.clean.rx.SimpleSubscriber;
import com.selterel.tga.res.ResControlOwner;
import com.mivaro.video.common.CommonConstant;
import com.mivaro.xiaopai.deptstore.livepush.service.api.LivePushRepository;
import com.mivaro.xiaopai.deptstore.livepush.service.bean.LiveShowUserNumberBean;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;

import java.util.concurrent.TimeUnit;

import org.json.JSONArray;

/**
 * 获取直播间人数：延迟5s后每30s轮询一次
 */
public class GetLiveUserShowQtyByCidUseCase extends BaseUseCase<LivePushRepository, GetLiveUserShowQtyByCidUseCase.Req, GetLiveUserShowQtyByCidUseCase.Callback, String> {
    public GetLiveUserShowQtyByCidUseCase(ResControlOwner<Object> target) {
        super(target);
    }
    /**
     * Static, so at most one polling loop exists across all instances; startPolling and
     * stopPolling share it.
     */
    public static Disposable disposable;
    /**
     * 开始轮询
     */
    public static void startPolling(ResControlOwner<Object> resControlOwner, String cId, final Callback listener) {
        final GetLiveUserShowQtyByCidUseCase useCase = new GetLiveUserShowQtyByCidUseCase(resControlOwner);
        final Req req = new Req(cId, CommonConstant.extraData, CommonConstant.extraInfo);
        // Stopping first makes a second startPolling replace the running loop rather than add
        // another.
        stopPolling();
        // interval emits first after 5000 ms and then every 30000 ms on the io scheduler, giving
        // ticks at 5 s, 35 s, 65 s and so on. observeOn moves each tick to the main thread before
        // execute is called.
        disposable = Observable
                .interval(5000, 30 * 1000, TimeUnit.MILLISECONDS, Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<Long>() {
                    @Override
                    public void accept(Long aLong) throws Exception {
                        useCase.execute(req, listener);
                    }
                });
    }

    public static void stopPolling() {
        if (disposable != null) {
            disposable.dispose();
            // Clearing the field makes a repeated stopPolling call do nothing.
            disposable = null;
        }
    }

    @Override
    public Observable<String> buildObservable(Req request, Callback listener) {

        return dataRepository.getLiveUserShowQtyByCid(request.tenantId, request.cidList, request.lineId);
    }

    @Override
    public SimpleSubscriber<String> buildSubscriber(Req request, final Callback listener) {
        return new SimpleSubscriber<String>() {
            @Override
            public void onSafeError(Throwable e) {
                super.onSafeError(e);
                if (listener != null) {
                    listener.onError();
                }
            }

            @Override
            public void onSafeNext(String value) {
                super.onSafeNext(value);
                //解析
                LiveShowUserNumberBean liveShowUserNumberBean = new Gson().fromJson(value, LiveShowUserNumberBean.class);
                // Each link is checked for null because Gson leaves absent JSON fields null. An
                // empty list, or a first entry without its value, falls through to onError.
                if (liveShowUserNumberBean != null && liveShowUserNumberBean.a != null && liveShowUserNumberBean.a.size() > 0 && liveShowUserNumberBean.a.get(0).a != null) {
                    if (listener != null) {
                        // Long.parseLong needs a plain integer string, so "128" gives 128; a
                        // non-numeric value throws NumberFormatException here.
                        listener.onSuccess(Long.parseLong(liveShowUserNumberBean.a.get(0).a));
                    }
                    return;
                }
                if (listener != null) {
                    listener.onError();
                }
            }
        };
    }

    public static class Req extends BaseReqParameter {

        public JSONArray cidList;
        public String tenantId;
        public String lineId;


        /**
         * The single cid is wrapped in a one-element JSON array to fill cidList. The argument
         * order is cid, then tenantId, then lineId.
         */
        public Req(String cidList, String tenantId, String lineId) {
            this.cidList = new JSONArray();
            this.cidList.put(cidList);
            this.tenantId = tenantId;
            this.lineId = lineId;

        }
    }


    public interface Callback extends BaseCallback {

        void onSuccess(long count);

        void onError();
    }
}
