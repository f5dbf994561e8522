/*
 * Loads the starting link-mic state of a room from RTCRepository and hands the LinkmicInit.Data to
 * the Callback's initLinkMic. On failure only the base handler runs and the stack trace is
 * printed, so the callback gets no signal.
 */
package com.mivaro.xiaopai.deptstore.livepush.rtc.service.usecase;

import androidx.annotation.Nullable;

import com.selterel.base.clean.base.BaseCallback;
import com.selterel.base.clean.base.BaseReqParameter;
import com.selterel.base.clean.base.BaseUseCase;
import com.selterel.base.clean.rx.SimpleSubscriber;
import com.selterel.tga.res.ResControlOwner;
import com.mivaro.xiaopai.deptstore.livepush.rtc.service.api.RTCRepository;
import com.mivaro.xiaopai.deptstore.livepush.rtc.service.bean.LinkmicInit;

import io.reactivex.Observable;

public class InitLinkMicUseCase extends BaseUseCase<RTCRepository, InitLinkMicUseCase.Req, InitLinkMicUseCase.Callback, LinkmicInit.Data> {
    public InitLinkMicUseCase(@Nullable ResControlOwner<Object> owner) {
        super(owner);
    }

    public Observable<LinkmicInit.Data> buildObservable(Req p, Callback callback) {
        return this.dataRepository.initLinkmic(p.roomId);
    }

    public SimpleSubscriber<LinkmicInit.Data> buildSubscriber(final Req reqParameter, final Callback listener) {
        return new SimpleSubscriber<LinkmicInit.Data>() {
            public void onSafeError(Throwable e) {
                super.onSafeError(e);
                // No listener call on this path, so anything waiting on initLinkMic must cope with
                // never hearing back.
                e.printStackTrace();
            }

            public void onSafeNext(LinkmicInit.Data data) {
                super.onSafeNext(data);
                // The listener is optional; when it is null the data reaches only the base
                // subscriber.
                if (listener != null) {
                    listener.initLinkMic(data);
                }
            }
        };
    }

    public static class Req extends BaseReqParameter {
        /**
         * Room id passed to initLinkmic unchanged.
         */
        public String roomId;
    }

    public interface Callback extends BaseCallback {
        void initLinkMic(LinkmicInit.Data data);
    }
}
