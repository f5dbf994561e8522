/*
 * Declares the live-room server's HTTP endpoints as a Retrofit interface whose methods all return
 * Observable<String>. Each operation exists once per path family: test/v1, sdk/v1, snsdk/v1 and,
 * for starting and ending only, snsdk/v2. SulspApiRepositoryImpl picks among these families. POST
 * calls send a caller-built RequestBody and declare JSON Content-Type and Accept headers. GET
 * calls pass appId, roomId and, for pull streams, format as query parameters.
 */
package com.mivaro.live.pusher.server_api.repository.service;

import io.reactivex.Observable;

import okhttp3.RequestBody;

import retrofit2.http.Body;
import retrofit2.http.GET;
import retrofit2.http.Headers;
import retrofit2.http.POST;
import retrofit2.http.Query;

public interface SulspApiService {

    /**
     * Same root as SulspApiRepositoryImpl.baseUrl returns.
     */
    String URL = "https://live-api.example/";
    /**
     * Chosen when SERVER_TYPE is 1.
     */
    @Headers({"Content-Type: application/json",
            "Accept: application/json"})//需要添加头
    @POST("sulsp-web/test/v1/startLive.do")
    Observable<String> startLiveTest(@Body RequestBody body);

    /**
     * Chosen when SERVER_TYPE is 2.
     */
    @Headers({"Content-Type: application/json",
            "Accept: application/json"})//需要添加头
    @POST("sulsp-web/sdk/v1/startLive.do")
    Observable<String> startLivePp(@Body RequestBody body);

    /**
     * Default start endpoint, for SERVER_TYPE values other than 1, 2 and 3.
     */
    @Headers({"Content-Type: application/json",
            "Accept: application/json"})//需要添加头
    @POST("sulsp-web/snsdk/v1/startLive.do")
    Observable<String> startLive(@Body RequestBody body);

    /**
     * Default end endpoint, for SERVER_TYPE values other than 1, 2 and 3.
     */
    @Headers({"Content-Type: application/json",
            "Accept: application/json"})//需要添加头
    @POST("sulsp-web/snsdk/v1/endLive.do")
    Observable<String> endLive(@Body RequestBody body);

    @Headers({"Content-Type: application/json",
            "Accept: application/json"})//需要添加头
    @POST("sulsp-web/test/v1/endLive.do")
    Observable<String> endLiveTest(@Body RequestBody body);

    @Headers({"Content-Type: application/json",
            "Accept: application/json"})//需要添加头
    @POST("sulsp-web/sdk/v1/endLive.do")
    Observable<String> endLivePp(@Body RequestBody body);

    /**
     * Room status has no test/v1 or v2 variant; only the sdk/v1 one below is chosen separately,
     * for SERVER_TYPE 2.
     */
    @GET("sulsp-web/snsdk/v1/queryLiveRoomStatus.do")
    Observable<String> queryLiveRoomStatus(@Query("appId") String appId, @Query("roomId") String roomId);

    @GET("sulsp-web/sdk/v1/queryLiveRoomStatus.do")
    Observable<String> queryLiveRoomStatusPp(@Query("appId") String appId, @Query("roomId") String roomId);

    /**
     * Retrofit reads annotations regardless of their order, so this method sends the same headers
     * as the start and end methods.
     */
    @POST("sulsp-web/test/v1/queryUpStream.do")
    @Headers({"Content-Type: application/json",
            "Accept: application/json"})//需要添加头
    Observable<String> queryUpStreamTest(@Body RequestBody body);

    /**
     * Reached through GetStreamUrlUseCase when SERVER_TYPE is 2; that use case's body then also
     * carries username and token.
     */
    @POST("sulsp-web/sdk/v1/queryUpStream.do")
    @Headers({"Content-Type: application/json",
            "Accept: application/json"})//需要添加头
    Observable<String> queryUpStreamPp(@Body RequestBody body);

    @POST("sulsp-web/snsdk/v1/queryUpStream.do")
    @Headers({"Content-Type: application/json",
            "Accept: application/json"})//需要添加头
    Observable<String> queryUpStream(@Body RequestBody body);

    @GET("sulsp-web/snsdk/v1/queryOnlineInfo.do")
    Observable<String> queryOnlineInfo(@Query("appId") String appId, @Query("roomId") String roomId);

    @GET("sulsp-web/sdk/v1/queryOnlineInfo.do")
    Observable<String> queryOnlineInfoPp(@Query("appId") String appId, @Query("roomId") String roomId);

    /**
     * format receives the int that the repository calls streamType; this default variant is used
     * for types other than 1 and 2.
     */
    @GET("sulsp-web/snsdk/v1/queryPullStream.do")
    Observable<String> queryPullStream(@Query("appId") String appId, @Query("roomId") String roomId,
                                        @Query("format") int format);

    @GET("sulsp-web/test/v1/queryPullStream.do")
    Observable<String> queryPullStreamTest(@Query("appId") String appId, @Query("roomId") String roomId,
                                           @Query("format") int format);

    @GET("sulsp-web/sdk/v1/queryPullStream.do")
    Observable<String> queryPullStreamPp(@Query("appId") String appId, @Query("roomId") String roomId,
                                         @Query("format") int format);

    /**
     * 新版开播接口
     */
    @Headers({"Content-Type: application/json",
            "Accept: application/json"})//需要添加头
    @POST("sulsp-web/snsdk/v2/startLive.do")
    Observable<String> startLiveV2(@Body RequestBody body);

    /**
     * Paired with startLiveV2; both are chosen only when SERVER_TYPE is 3.
     */
    @Headers({"Content-Type: application/json",
            "Accept: application/json"})//需要添加头
    @POST("sulsp-web/snsdk/v2/endLive.do")
    Observable<String> endLiveV2(@Body RequestBody body);
}
