/*
 * Retrofit declaration of the GET request that fetches the share templates.
 */
package com.mivaro.xiaopai.suningpush.livepush.share.service.api;

import io.reactivex.Observable;

import retrofit2.http.GET;

public interface ShareService {

    @GET("share/getTemplate.api?version=1.0")
    Observable<String> getTemplate();
}
