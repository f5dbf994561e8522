/*
 * Turns link-mic on or off for a room: Req.enable selects enableLinkMic or disableLinkMic on
 * RTCRepository. The resulting Boolean and LinkMicResponse pair goes to a
 * ControlLinkMicSubscriber, the subscriber ControlLinkMicUseCase also uses, so both report through
 * LinkMicCallback.
 */
package com.mivaro.xiaopai.deptstore.livepush.rtc.service.usecase;

import androidx.annotation.Nullable;
import androidx.core.util.Pair;

import com.selterel.base.clean.base.BaseCallback;
import com.selterel.base.clean.base.BaseReqParameter;
import com.selterel.base.clean.base.BaseUseCase;
import com.selterel.base.clean.rx.SimpleSubscriber;
import com.selterel.tga.res.ResControlOwner;
import com.mivaro.xiaopai.deptstore.livepush.rtc.service.api.RTCRepository;
import com.mivaro.xiaopai.deptstore.livepush.rtc.service.bean.LinkMicResponse;
import com.mivaro.xiaopai.deptstore.livepush.rtc.service.usecase.util.ControlLinkMicSubscriber;
import com.mivaro.xiaopai.deptstore.livepush.rtc.service.usecase.util.LinkMicCallback;

import io.reactivex.Observable;

public class SwitchLinkMicUseCase extends BaseUseCase<RTCRepository, SwitchLinkMicUseCase.Req, LinkMicCallback, Pair<Boolean, LinkMicResponse>> {
    public SwitchLinkMicUseCase(@Nullable ResControlOwner<Object> owner) {
        super(owner);
    }

    public Observable<Pair<Boolean, LinkMicResponse>> buildObservable(Req p, LinkMicCallback callback) {
        // enable defaults to false, so a Req built without setting it takes the disable path.
        if (p.enable) {
            return this.dataRepository.enableLinkMic(p.roomId);
        }
        return this.dataRepository.disableLinkMic(p.roomId);
    }

    public SimpleSubscriber<Pair<Boolean, LinkMicResponse>> buildSubscriber(final Req reqParameter, LinkMicCallback listener) {
        return new ControlLinkMicSubscriber(listener);
    }

    public static class Req extends BaseReqParameter {
        public boolean enable;
        /**
         * Room id passed unchanged to whichever repository call is chosen.
         */
        public String roomId;
    }

    public interface Callback extends BaseCallback {
        void onSwitchLinkMic(boolean success, String msg);
    }
}
