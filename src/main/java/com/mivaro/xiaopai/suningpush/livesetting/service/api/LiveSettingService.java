/*
 * Retrofit declaration of a GET request that sends appId and roomId as query parameters and
 * returns the body as text.
 */
package com.mivaro.xiaopai.suningpush.livesetting.service.api;

import io.reactivex.Observable;

import retrofit2.http.GET;
import retrofit2.http.Query;

public interface LiveSettingService{

    @GET("sdk/v1/queryPrePushUrl.do")
    Observable<String> queryPrePushUrl(@Query("appId")String appId, @Query("roomId")String roomId);

}
