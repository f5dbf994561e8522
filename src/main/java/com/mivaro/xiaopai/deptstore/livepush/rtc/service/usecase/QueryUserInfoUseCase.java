/*
 * Looks up one customer's link-mic profile in a room through RTCRepository and reports the
 * LinkMicUser to onSuccess. On failure it calls onFail with the room id read from the request, so
 * a listener running several lookups can tell which room failed.
 */
package com.mivaro.xiaopai.deptstore.livepush.rtc.service.usecase;

import androidx.annotation.Nullable;

import com.selterel.base.clean.base.BaseCallback;
import com.selterel.base.clean.base.BaseReqParameter;
import com.selterel.base.clean.base.BaseUseCase;
import com.selterel.base.clean.rx.SimpleSubscriber;
import com.selterel.tga.res.ResControlOwner;
import com.mivaro.xiaopai.deptstore.livepush.rtc.service.api.RTCRepository;
import com.mivaro.xiaopai.deptstore.livepush.rtc.service.bean.LinkMicUser;

import io.reactivex.Observable;

public class QueryUserInfoUseCase extends BaseUseCase<RTCRepository, QueryUserInfoUseCase.Req, QueryUserInfoUseCase.Callback, LinkMicUser> {
    public QueryUserInfoUseCase(@Nullable ResControlOwner<Object> owner) {
        super(owner);
    }

    public Observable<LinkMicUser> buildObservable(Req p, Callback callback) {
        // The repository takes the live record (the room) first, then custNo.
        return this.dataRepository.queryUserInfo(p.roomId, p.custNo);
    }

    public SimpleSubscriber<LinkMicUser> buildSubscriber(final Req reqParameter, final Callback listener) {
        return new SimpleSubscriber<LinkMicUser>() {
            public void onSafeError(Throwable e) {
                super.onSafeError(e);
                if (listener != null) {
                    // The subscriber holds the Req itself, and roomId is public, so changing it
                    // before an error arrives changes the id reported here.
                    listener.onFail(reqParameter.roomId);
                }
            }

            public void onSafeNext(LinkMicUser linkMicUser) {
                super.onSafeNext(linkMicUser);
                if (listener != null) {
                    // The base subscriber's onSafeNext runs before the listener sees the user.
                    listener.onSuccess(linkMicUser);
                }
            }
        };
    }

    public static class Req extends BaseReqParameter {
        public String custNo;
        public String roomId;
    }

    public interface Callback extends BaseCallback {
        /**
         * Receives only the room id, not the custNo or the Throwable.
         */
        void onFail(String roomId);

        void onSuccess(LinkMicUser linkMicUser);
    }
}
