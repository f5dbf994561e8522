/*
 * Use case that fetches the coupon window list through the live-push repository and hands the
 * response string to its callback unchanged. buildObservable makes the request from the Req
 * fields. buildSubscriber turns the result into onSuccess with the string, or into onError with
 * the exception's message.
 */
package com.mivaro.xiaopai.sop.livepush.service.usecase;

import com.selterel.base.clean.base.BaseCallback;
import com.selterel.base.clean.base.BaseReqParameter;
import com.selterel.base.clean.base.BaseUseCase;
import com.selterel.base.clean.rx.SimpleSubscriber;
import com.selterel.tga.res.ResControlOwner;
import com.mivaro.xiaopai.sop.livepush.service.api.LivePushRepository;

import io.reactivex.Observable;
import io.reactivex.functions.Function;

public class CouponUpListUseCase extends BaseUseCase<LivePushRepository, CouponUpListUseCase.Req, CouponUpListUseCase.Callback, String> {

    public CouponUpListUseCase(ResControlOwner<Object> owner) {
        super(owner);
    }

    @Override
    public Observable<String> buildObservable(Req req, Callback callback) {
        // Req fields are passed in the repository's argument order, and any field the caller did
        // not set is passed as null.
        return dataRepository.upList(req.cId,req.custNo, req.roomId, req.lineId, req.tenantId, req.storeRoomId).map(new Function<String, String>() {

            @Override
            public String apply(String o) throws Exception {
                return passThrough(o);
            }

            public String passThrough(String s) throws Exception {
                return s;
            }
        });
    }

    @Override
    public SimpleSubscriber<String> buildSubscriber(Req req, final Callback callback) {
        return new SimpleSubscriber<String>() {
            @Override
            public void onSafeError(Throwable e) {
                // The base handling runs before the callback. A null callback is tolerated, and
                // the message passed on is null when the exception carries none.
                super.onSafeError(e);
                if (callback != null) {
                    callback.onError(e.getMessage());
                }

            }

            @Override
            public void onSafeNext(String s) {
                super.onSafeNext(s);
                if (callback != null) {
                    callback.onSuccess(s);
                }
            }
        };
    }

    /**
     * The request fields are public and are filled in by the caller after construction.
     */
    public static class Req extends BaseReqParameter{
        public String cId;
        public String custNo;
        public String roomId;
        public String lineId;
        public String tenantId;
        public String storeRoomId;
    }

    public interface Callback extends BaseCallback {
        void onError(String msg);

        void onSuccess(String data);
    }
}
