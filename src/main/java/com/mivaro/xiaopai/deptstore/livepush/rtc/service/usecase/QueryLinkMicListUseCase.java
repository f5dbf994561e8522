/*
 * Queries the queue of users waiting to link in a room and passes it to a Callback with two
 * outcomes. Each emitted list goes to onLinkMicUserList and an error goes to onError, and both are
 * skipped when no listener was given.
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

import java.util.List;

public class QueryLinkMicListUseCase extends BaseUseCase<RTCRepository, QueryLinkMicListUseCase.Req, QueryLinkMicListUseCase.Callback, List<LinkMicUser>> {
    public QueryLinkMicListUseCase(@Nullable ResControlOwner<Object> owner) {
        super(owner);
    }

    public Observable<List<LinkMicUser>> buildObservable(Req p, Callback callback) {
        return this.dataRepository.queryLinkMicList(p.roomId);
    }

    public SimpleSubscriber<List<LinkMicUser>> buildSubscriber(final Req reqParameter, final Callback listener) {
        return new SimpleSubscriber<List<LinkMicUser>>() {
            public void onSafeError(Throwable e) {
                super.onSafeError(e);
                if (listener != null) {
                    // The Throwable is not passed on; the listener only learns that the query
                    // failed.
                    listener.onError();
                }
            }

            public void onSafeNext(List<LinkMicUser> linkMicUserList) {
                super.onSafeNext(linkMicUserList);
                if (listener != null) {
                    // The list is handed over as received, with no copy or null check.
                    listener.onLinkMicUserList(linkMicUserList);
                }
            }
        };
    }

    public static class Req extends BaseReqParameter {
        /**
         * Room id passed to queryLinkMicList unchanged.
         */
        public String roomId;
    }

    public interface Callback extends BaseCallback {
        void onError();

        void onLinkMicUserList(List<LinkMicUser> list);
    }
}
