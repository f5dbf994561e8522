/*
 * Retrofit interface whose single GET fixes the version query parameter in its path.
 */
package com.mivaro.xiaopai.sop.livepush.share.service.api;

import io.reactivex.Observable;

import retrofit2.http.GET;

public interface ShareService {
    @GET("share/getTemplate.api?version=1.0")
    Observable<String> getTemplate();
}
