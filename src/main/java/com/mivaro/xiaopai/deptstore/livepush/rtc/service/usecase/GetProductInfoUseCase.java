/*
 * Fetches product details for one product code through RTCRepository and reports them to a
 * Callback. Success and failure both end in onProductInfo, which gets the product or null, so the
 * listener tells them apart only by the null.
 */
package com.mivaro.xiaopai.deptstore.livepush.rtc.service.usecase;

import androidx.annotation.Nullable;

import com.selterel.base.clean.base.BaseCallback;
import com.selterel.base.clean.base.BaseReqParameter;
import com.selterel.base.clean.base.BaseUseCase;
import com.selterel.base.clean.rx.SimpleSubscriber;
import com.selterel.tga.res.ResControlOwner;
import com.mivaro.xiaopai.deptstore.livepush.rtc.service.api.RTCRepository;
import com.mivaro.xiaopai.deptstore.livepush.rtc.service.bean.ProductInfo;

import io.reactivex.Observable;

public class GetProductInfoUseCase extends BaseUseCase<RTCRepository, GetProductInfoUseCase.Req, GetProductInfoUseCase.Callback, ProductInfo> {
    public GetProductInfoUseCase(@Nullable ResControlOwner<Object> owner) {
        super(owner);
    }

    public Observable<ProductInfo> buildObservable(Req p, Callback callback) {
        return this.dataRepository.queryProductInfo(p.productCode);
    }

    public SimpleSubscriber<ProductInfo> buildSubscriber(final Req reqParameter, final Callback listener) {
        return new SimpleSubscriber<ProductInfo>() {
            // The base handler runs first, then null is reported; with no listener the error goes
            // only to the base handler.
            public void onSafeError(Throwable e) {
                super.onSafeError(e);
                if (listener != null) {
                    listener.onProductInfo(null);
                }
            }

            public void onSafeNext(ProductInfo info) {
                super.onSafeNext(info);
                if (listener != null) {
                    listener.onProductInfo(info);
                }
            }
        };
    }

    public static class Req extends BaseReqParameter {
        /**
         * Passed to queryProductInfo unchanged; no check is made here for an empty or null code.
         */
        public String productCode;
    }

    public interface Callback extends BaseCallback {
        void onProductInfo(ProductInfo productInfo);
    }
}
