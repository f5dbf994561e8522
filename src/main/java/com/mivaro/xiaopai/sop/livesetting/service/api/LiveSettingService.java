/*
 * Declares the HTTP endpoints in Retrofit form. The verb annotation on each method gives a path
 * relative to the base address the repository supplies. Parameter annotations decide where each
 * argument goes: @Query into the URL, @Body as a prebuilt request body, @Field as form fields, and
 * @Part as multipart parts. Every method returns an RxJava Observable; most emit the reply as a
 * String, while queryGlobalSwitch emits a GlobalSwitch.
 */
package com.mivaro.xiaopai.sop.livesetting.service.api;

import com.mivaro.xiaopai.deptstore.livesetting.service.bean.GlobalSwitch;

import io.reactivex.Observable;

import okhttp3.MultipartBody;
import okhttp3.RequestBody;

import retrofit2.http.Body;
import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.GET;
import retrofit2.http.Multipart;
import retrofit2.http.POST;
import retrofit2.http.Part;
import retrofit2.http.Query;

/**
 * <p>描述：直播相关接口</p>
 */
public interface LiveSettingService {

    /**
     * 查询直播间信息
     */
    @GET("room/v1/queryStoreRoomInfo.do")
    Observable<String> queryStoreRoomInfo(@Query("cpId") int cpId, @Query("lineId") String lineId, @Query("tenantId") String tenantId);

    /**
     * 执行开播前置接口
     */
    @GET("anchor/v1/liveResume.do")
    Observable<String> liveResume(@Query("cpId") int cpId, @Query("lineId") String lineId, @Query("roomId") String titleInfoId, @Query("tenantId") String id);

    /**
     * 查询上游流
     */
    @POST("snsdk/v1/queryUpStream.do")
    Observable<String> queryUpStream(@Body RequestBody data);

    /**
     * 房间开播
     */
    @POST("live/v1/liveStoreBroadCast.do")
    Observable<String> liveStoreBroadCast(@Body RequestBody data);

    /**
     * 预告开播
     */
    @POST("live/v1/apptStoreBroadCast.do")
    Observable<String> apptStoreBroadCast(@Body RequestBody data);

    /**
     * 计分轮播
     */
    @POST("snsdk/v1/sceneSportEndLive.do")
    Observable<String> sceneSportEndLive(@Body RequestBody data);

    /**
     * 编辑轮播
     */
    @POST("store/v1/createLiveScene.do")
    Observable<String> createLiveScene(@Body RequestBody data);


    /**
     * 视频预告
     */
    @POST("appt/lsy/v1/createLive.do")
    Observable<String> createLive(@Body RequestBody data);

    /**
     * Has no parameters, so the request carries only the path.
     */
    @GET("live/private/oneLiveDirectApi.api")
    Observable<String> oneLiveDirectApi();

    @Multipart
    @POST("oss/fileUpload.do")
    Observable<String> fileUpload(@Part MultipartBody.Part file);

    /**
     * 查询店铺直播间的开关配置！！！
     */
    @GET("room/v1/queryStoreRoomConfig.do")
    Observable<String> queryStoreRoomConfig(@Query("storeRoomId") int cpId, @Query("accountType") String accountType, @Query("tenantId") String tenantId);

    @GET("room/v1/queryRoomStatusByRoomId.do")
    Observable<String> queryRoomStatusByRoomId(@Query("lineId") String lineId, @Query("roomId") String roomId);

    /**
     * cpId is a String here, whereas queryStoreRoomInfo takes an int; both end up as text in the
     * query string.
     */
    @GET("anchor/v1/queryAnchorInfo.do")
    Observable<String> queryAnchorInfo(@Query("cpId") String cpId, @Query("lineId") String lineId, @Query("tenantId") String tenantId);

    /**
     * This is a POST with no parameters, so the caller supplies no request content.
     */
    @POST("appt/lsy/v1/getTagList.do")
    Observable<String> getTagList();

    @FormUrlEncoded
    @POST("snsdk/v1/queryGlobalSwitch.do")
    Observable<GlobalSwitch> queryGlobalSwitch(@Field("platformId") String platformId);

    /**
     * Uses the same form encoding as queryGlobalSwitch, but with two fields.
     */
    @FormUrlEncoded
    @POST("anchor/queryAnchorLiveStatus.do")
    Observable<String> queryAnchorLiveStatus(@Field("accountType") String accountType, @Field("tenantId") String tenantId);

}
