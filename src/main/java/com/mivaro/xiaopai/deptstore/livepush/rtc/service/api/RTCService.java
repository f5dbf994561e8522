/*
 * Retrofit interface listing the HTTP endpoints behind RTCRepositoryImpl. Each relative path
 * resolves against the base URL given to createService. The link-mic calls are GETs with query
 * parameters, except cancelCalling, which is a form POST like the product lookup. Endpoints
 * returning Observable<String> hand the raw body to the repository for org.json parsing, while
 * init, list and user info return beans, so the Retrofit instance must convert bodies both to
 * String and to those types.
 */
package com.mivaro.xiaopai.deptstore.livepush.rtc.service.api;

import com.mivaro.xiaopai.deptstore.livepush.rtc.service.bean.LinkMicList;
import com.mivaro.xiaopai.deptstore.livepush.rtc.service.bean.LinkmicInit;
import com.mivaro.xiaopai.deptstore.livepush.rtc.service.bean.QueryUserInfo;

import io.reactivex.Observable;

import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.Query;

public interface RTCService {
    @FormUrlEncoded
    @POST("snsdk/slv/latestFourPageProduct.do")
    Observable<String> latestFourPageProduct(@Field("userCustNum") String userCustNum);

    /**
     * Returns the typed init envelope, which the repository unwraps to its data.
     */
    @GET("suxp/linkMic/private/initLinkmic.api")
    Observable<LinkmicInit> initLinkmic(@Query("liveRecordId") String liveRecordId, @Query("productId") String productId, @Query("lineId") String lineId);

    /**
     * The body holds result, msg, errorCode and, on success, the new record id under "data".
     */
    @GET("suxp/linkMic/private/startLinkMic.api")
    Observable<String> startLinkMic(@Query("liveRecordId") String liveRecordId,
                                       @Query("linkMicRoomId") String linkMicRoomId,
                                       @Query("toCustNo") String toCustNo,
                                       @Query("productId") String productId,
                                       @Query("lineId") String lineId,
                                       @Query("linkmicModel") String linkmicModel);

    @GET("suxp/linkMic/private/disableLinkMic.api")
    Observable<String> disableLinkMic(@Query("liveRecordId") String liveRecordId,
                                              @Query("productId") String productId,
                                              @Query("lineId") String lineId);

    @GET("suxp/linkMic/private/enableLinkMic.api")
    Observable<String> enableLinkMic(@Query("liveRecordId") String liveRecordId,
                                         @Query("productId") String productId,
                                         @Query("lineId") String lineId);

    /**
     * Sends its parameters as form fields, not query parameters. The field is spelled
     * linkmicRecordId here.
     */
    @FormUrlEncoded
    @POST("suxp/linkMic/private/cancelCalling.api")
    Observable<String> cancelCalling(@Field("liveRecordId") String liveRecordId,
                                        @Field("linkMicRoomId") String linkMicRoomId,
                                        @Field("audienceNo") String audienceNo,
                                        @Field("linkmicRecordId") String linkmicRecordId,
                                        @Field("productId") String productId,
                                        @Field("lineId") String lineId);

    /**
     * 连麦列表
     */
    @GET("suxp/linkMic/private/queryLinkMicList.api")
    Observable<LinkMicList> queryLinkMicList(@Query("liveRecordId") String liveRecordId,
                                                 @Query("productId") String productId,
                                                 @Query("lineId") String lineId);

    /**
     * The query key here is linkMicRecordId, with a different capitalisation from cancelCalling's
     * form field; each must match what its endpoint reads.
     */
    @GET("suxp/linkMic/private/endLinkMic.api")
    Observable<String> endLinkMic(@Query("liveRecordId") String liveRecordId,
                                          @Query("linkMicRecordId") String linkMicRecordId,
                                          @Query("productId") String productId,
                                          @Query("lineId") String lineId,
                                          @Query("linkmicModel") String linkmicModel);

    /**
     * Unlike the other link-mic endpoints, this path lives under gateway rather than private.
     */
    @GET("suxp/linkMic/gateway/queryUserInfo.api")
    Observable<QueryUserInfo> queryUserInfo(@Query("liveRecordId") String liveRecordId, @Query("custNo") String custNo, @Query("productId") String productId, @Query("lineId") String lineId);
}
