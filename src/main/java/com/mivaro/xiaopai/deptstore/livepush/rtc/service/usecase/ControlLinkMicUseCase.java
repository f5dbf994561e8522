/*
 * Runs one of three link-mic operations on RTCRepository, chosen by the operation type fixed in
 * Req's constructor: 1 starts a link, 2 cancels a call, 3 ends a link. Each outcome arrives as a
 * Boolean and LinkMicResponse pair and goes to a ControlLinkMicSubscriber that wraps the callback,
 * the same subscriber SwitchLinkMicUseCase uses.
 */
package com.mivaro.xiaopai.deptstore.livepush.rtc.service.usecase;

import androidx.annotation.Nullable;
import androidx.core.util.Pair;

import com.selterel.base.clean.base.BaseReqParameter;
import com.selterel.base.clean.base.BaseUseCase;
import com.selterel.base.clean.rx.SimpleSubscriber;
import com.selterel.tga.res.ResControlOwner;
import com.mivaro.xiaopai.deptstore.livepush.rtc.service.api.RTCRepository;
import com.mivaro.xiaopai.deptstore.livepush.rtc.service.bean.LinkMicResponse;
import com.mivaro.xiaopai.deptstore.livepush.rtc.service.usecase.util.ControlLinkMicSubscriber;
import com.mivaro.xiaopai.deptstore.livepush.rtc.service.usecase.util.LinkMicCallback;

import io.reactivex.Observable;

public class ControlLinkMicUseCase extends BaseUseCase<RTCRepository, ControlLinkMicUseCase.Req, LinkMicCallback, Pair<Boolean, LinkMicResponse>> {

    public ControlLinkMicUseCase(@Nullable ResControlOwner<Object> owner) {
        super(owner);
    }

    @Override
    public Observable<Pair<Boolean, LinkMicResponse>> buildObservable(Req p, LinkMicCallback callback) {
        // Each branch reads only the Req fields its repository call takes; type 2 ignores
        // linkmicModel, and type 3 ignores custNo and accountName.
        switch (p.operationType) {
            case 1:
                return dataRepository.startLinkMic(p.roomId, p.custNo, p.accountName, p.linkmicModel);
            case 2:
                return dataRepository.cancelCalling(p.roomId, p.custNo, p.accountName, p.linkmicRecordId);
            case 3:
                return dataRepository.endLinkMic(p.roomId, p.linkmicRecordId, p.linkmicModel);
            // Any other type, for example 0, emits one failed pair built locally without calling
            // the repository, so the subscriber still receives a result.
            default:
                return Observable.just(new Pair<>(false, new LinkMicResponse("操作失败")));
        }
    }

    @Override
    public SimpleSubscriber<Pair<Boolean, LinkMicResponse>> buildSubscriber(Req p, LinkMicCallback callback) {
        return new ControlLinkMicSubscriber(callback);
    }

    public static class Req extends BaseReqParameter {
        public String accountName;
        public String custNo;
        public String linkmicModel;
        public String linkmicRecordId;
        public String roomId;
        /**
         * Private and set only in the constructor, so a Req's operation cannot change once
         * created.
         */
        private int operationType;

        public Req(int operationType) {
            this.operationType = operationType;
        }
    }
}
