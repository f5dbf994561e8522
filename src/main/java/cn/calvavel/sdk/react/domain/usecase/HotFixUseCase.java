/*
 * Asks the repository for hot-fix info and reports the outcome through HotFixCallback.
 * buildObservable passes the request's type to getHotFixInfo. The subscriber sends a delivered
 * HotFixBean to checkHotFixSuccess and any error signal to onCheckHotFixFailed.
 */
package cn.calvavel.sdk.react.domain.usecase;

import android.support.annotation.Nullable;

import cn.calvavel.sdk.react.domain.dataresp.StarkPluDataRepository;
import cn.calvavel.sdk.react.entity.HotFixBean;

import com.selterel.base.clean.base.BaseCallback;
import com.selterel.base.clean.base.BaseReqParameter;
import com.selterel.base.clean.base.BaseUseCase;
import com.selterel.base.clean.rx.SimpleSubscriber;
import com.selterel.tga.res.ResControlOwner;

import io.reactivex.Observable;

public class HotFixUseCase extends BaseUseCase<StarkPluDataRepository, HotFixUseCase.HotFixReq
        , HotFixUseCase.HotFixCallback, HotFixBean> {


    public HotFixUseCase(@Nullable ResControlOwner<Object> controlOwner) {
        super(controlOwner);
    }

    @Override
    public Observable<HotFixBean> buildObservable(HotFixReq hotFixReq, HotFixCallback hotFixCallback) {
        // No subscribeOn is added here, unlike DownloadFileUseCase, so the returned observable
        // runs on whatever scheduler it already carries.
        return dataRepository.getHotFixInfo(hotFixReq.type);
    }

    @Override
    public SimpleSubscriber<HotFixBean> buildSubscriber(HotFixReq hotFixReq, final HotFixCallback callback) {
        // The callback is optional: when it is null, the result is dropped after the base handling
        // in super has run.
        return new SimpleSubscriber<HotFixBean>() {
            @Override
            public void onSafeError(Throwable e) {
                super.onSafeError(e);
                if (callback == null) {
                    return;
                }
                callback.onCheckHotFixFailed();
            }

            @Override
            public void onSafeNext(HotFixBean hotFixBean) {
                super.onSafeNext(hotFixBean);
                if (callback == null) {
                    return;
                }
                callback.checkHotFixSuccess(hotFixBean);
            }
        };
    }

    /**
     * Holds the value that buildObservable reads directly; it is not checked.
     */
    public static class HotFixReq extends BaseReqParameter {
        private String type;

        public HotFixReq(String type) {
            this.type = type;
        }
    }

    public interface HotFixCallback extends BaseCallback {
        void checkHotFixSuccess(HotFixBean hotFixBean);

        void onCheckHotFixFailed();
    }
}
