/*
 * Fetches the share template by getting a Retrofit ShareService for a fixed base address from
 * createService and returning its response unchanged.
 */
package com.mivaro.xiaopai.sop.livepush.share.service.api;

import com.selterel.livenet.base.DataRepositoryImpl;

import io.reactivex.Observable;

public class ShareRepositoryImpl extends DataRepositoryImpl implements ShareRepository {

    @Override
    public String baseUrl() {
        return "http://slv.api.example/slv-web/";
    }

    @Override
    public Observable<String> getTemplate() {
        ShareService service = createService("http://slv.api.example/slv-web/",ShareService.class);
        return service.getTemplate();
    }
}
