/*
 * Supplies the share template request: baseUrl names the service root, and getTemplate builds a
 * ShareService on that root and returns its call as an Observable.
 */
package com.mivaro.xiaopai.suningpush.livepush.share.service.api;

import com.selterel.livenet.base.DataRepositoryImpl;

import io.reactivex.Observable;

/**
 * 直播分享
 */

public class ShareRepositoryImpl extends DataRepositoryImpl implements ShareRepository {

    @Override
    public String baseUrl() {
        return "http://slv.example/slv-web/";
    }

    @Override
    public final Observable<String> getTemplate() {
        return createService("http://slv.example/slv-web/", ShareService.class)
                .getTemplate();
    }
}
