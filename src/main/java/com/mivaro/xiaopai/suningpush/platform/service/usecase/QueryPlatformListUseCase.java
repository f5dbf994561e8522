/*
 * Use case that fetches the platform list for the signed-in account and reports it through its
 * Callback. buildObservable reads the username and token from the shared account cache and asks
 * the repository for the list. buildSubscriber wraps the caller's callback so that each emitted
 * PlatformList goes to onPlatformListLoaded and any error goes to onLoadFailed.
 */
package com.mivaro.xiaopai.suningpush.platform.service.usecase;

import android.support.annotation.Nullable;

import com.selterel.base.clean.base.BaseCallback;
import com.selterel.base.clean.base.BaseReqParameter;
import com.selterel.base.clean.base.BaseUseCase;
import com.selterel.base.clean.rx.SimpleSubscriber;
import com.selterel.tga.data.DataManager;
import com.selterel.tga.res.ResControlOwner;
import com.selterel.utils.android.PluLog;
import com.mivaro.xiaopai.suningpush.platform.service.api.PlatformRepository;
import com.mivaro.xiaopai.suningpush.platform.service.bean.PlatformList;

import io.reactivex.Observable;

/**
 * description: 获取平台列表数据
 */

public class QueryPlatformListUseCase extends BaseUseCase<PlatformRepository, BaseReqParameter, BaseCallback, PlatformList> {

    public QueryPlatformListUseCase(@Nullable ResControlOwner resControlOwner) {
        super(resControlOwner);
    }

    @Override
    public Observable buildObservable(BaseReqParameter baseReqParameter, BaseCallback baseCallback) {
        // Both credentials are read from the cached user account at the moment the observable is
        // built, so they reflect whichever account is cached then.
        String username = DataManager.instance().getAccountCache().getUserAccount().getUsername();
        String token = DataManager.instance().getAccountCache().getUserAccount().getToken();
        // dataRepository must be a PlatformRepository, or this call throws ClassCastException.
        return dataRepository.queryPlatformList(username, token);

    }

    @Override
    public SimpleSubscriber buildSubscriber(BaseReqParameter baseReqParameter, BaseCallback baseCallback) {
        // The callback passed in must implement this class's Callback or the cast throws
        // ClassCastException. A null callback is allowed and only skips the notifications.
        final Callback callback = (Callback) baseCallback;
        return new SimpleSubscriber() {

            @Override
            public void onSafeNext(Object o) {
                PlatformList t = (PlatformList) o;
                // The base handler runs before the caller is notified.
                super.onSafeNext(t);
                PluLog.debug("platformList="+t);
                if (callback != null) {
                    callback.onPlatformListLoaded(t);
                }
            }

            @Override
            public void onSafeError(Throwable e) {
                super.onSafeError(e);
                // The error is printed and then forwarded unchanged to the caller.
                e.printStackTrace();
                if (callback != null) {
                    callback.onLoadFailed(e);
                }
            }
        };
    }

    /**
     * On success the caller gets the loaded list; on failure it gets the raw Throwable.
     */
    public interface Callback extends BaseCallback {
        void onPlatformListLoaded(PlatformList list);

        void onLoadFailed(Throwable e);
    }
}
