/*
 * Retrofit interface for the three endpoints; each path is resolved against the base URL of the
 * Retrofit instance that created the service.
 */
package com.mivaro.xiaopai.suningpush.platform.service.api;

import com.mivaro.xiaopai.suningpush.platform.service.bean.PlatformList;

import io.reactivex.Observable;

import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.Path;
import retrofit2.http.Query;

public interface PlatformService {

    /**
     * The {sdk} segment picks the endpoint variant; a null username or token is omitted from the
     * query string.
     */
    @GET("{sdk}/v1/queryPlatformList.do")
    Observable<PlatformList> queryPlatformList(@Path("sdk") String sdk, @Query("username") String username, @Query("token") String token);

    @FormUrlEncoded
    @POST("anchor/queryLinesPermissionByAnchor.do")
    Observable<String> queryLinesPermissionByAnchor(@Field("lineId") String lineId, @Field("tenantId") String tenantId, @Field("accountType") String accountType);

    @GET("live/gateway/checkPublish.api")
    Observable<String> checkSuninglivePublish();
}
