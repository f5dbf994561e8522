/*
 * Retrofit interface for the live-push endpoints, with paths resolved against the base address the
 * repository supplies. upList is a GET whose six arguments become query parameters, and Retrofit
 * leaves out any that are null. explainGoods posts a body built by the caller.
 */
package com.mivaro.xiaopai.sop.livepush.service.api;

import io.reactivex.Observable;

import okhttp3.RequestBody;

import retrofit2.http.Body;
import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.Query;

public interface LivePushService {
    @GET("slps/couponWindow/upList.do")
    Observable<String> upList(
        @Query("cId") String cId,
        @Query("custNo") String custNo,
        @Query("roomId") String roomId,
        @Query("lineId") String lineId,
        @Query("tenantId") String tenantId,
        @Query("storeRoomId") String storeRoomId);

    @POST("product/v1/explainGoods.do")
    Observable<String> explainGoods(
        @Body RequestBody body);

}
