/*
 * Retrofit endpoint declarations resolved against the host passed to createService. detail and
 * pushExplainGood post form fields, startLive and stopLive post a prebuilt JSON body, and talent
 * is a GET whose phone argument is sent as the custNo query parameter. Every call emits the raw
 * response body as a String.
 */
package com.mivaro.xiaopai.sop.splash.service.api;

import io.reactivex.Observable;

import okhttp3.RequestBody;

import retrofit2.http.Body;
import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.Query;

public interface SplashService {
    /**
     * 视频详情
     */
    @FormUrlEncoded
    @POST("live/detail.api")
    Observable<String> detail(@Field("recordId") String recordId,@Field("headUrl") String headUrl,@Field("version") String version);

    @FormUrlEncoded
    @POST("live/pushExplainGood.api")
    Observable<String> pushExplainGood(@Field("productCode") String productCode, @Field("providerCode") String providerCode, @Field("explainStatus") String explainStatus);

    @POST("snsdk/v3/startLive.do")
    Observable<String> startLive(@Body RequestBody body);

    /**
     * 发送关闭直播
     */
    @POST("snsdk/v3/endLive.do")
    Observable<String> stopLive(@Body RequestBody body);

    /**
     * 获取主播有效性
     */
    @GET("anchor/talent.api")
    Observable<String> talent(@Query("custNo") String phone,@Query("version") String version);
}
