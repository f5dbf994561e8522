/*
 * Retrofit endpoint definitions. upList is a GET with six query parameters, and the other two POST
 * a RequestBody the caller builds; all three return the response as one String.
 */
package com.mivaro.xiaopai.deptstore.livepush.service.api;

import io.reactivex.Observable;

import okhttp3.RequestBody;

import retrofit2.http.Body;
import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.Query;

public interface LivePushService {

    /**
     * Retrofit leaves out any query parameter whose value is null.
     */
    @GET("slps/couponWindow/upList.do")
    Observable<String> upList(@Query("cId") String cId, @Query("custNo") String custNo, @Query("roomId") String roomId,
                              @Query("lineId") String lineId, @Query("tenantId") String tenantId, @Query("storeRoomId") String storeRoomId);

    @POST("product/v1/explainGoods.do")
    Observable<String> explainGoods(@Body RequestBody jsonBody);

    @POST("live/v3/getLiveUserShowQtyByCid.do")
    Observable<String> getLiveUserShowQtyByCid(@Body RequestBody jsonBody);


}
