/*
 * Retrofit interface for the live-setting HTTP endpoints, with relative paths resolved against
 * whichever base URL the instance was created with. Requests take one of three forms: GET query
 * parameters, a prebuilt JSON RequestBody posted through @Body, or @FormUrlEncoded form fields.
 * The upload sends one @Multipart part. The download takes a full address through @Url and uses
 * @Streaming, so the body is not buffered in memory. Most methods return the raw response String,
 * leaving parsing to the caller; queryStoreRoomInfo and queryGlobalSwitch return typed beans
 * instead.
 */
package com.mivaro.xiaopai.deptstore.livesetting.service.api;

import com.mivaro.xiaopai.deptstore.livesetting.service.bean.GlobalSwitch;
import com.mivaro.xiaopai.deptstore.livesetting.service.bean.QueryStoreRoomInfoBean;

import io.reactivex.Flowable;
import io.reactivex.Observable;

import okhttp3.MultipartBody;
import okhttp3.RequestBody;
import okhttp3.ResponseBody;

import retrofit2.http.Body;
import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.GET;
import retrofit2.http.Multipart;
import retrofit2.http.POST;
import retrofit2.http.Part;
import retrofit2.http.Query;
import retrofit2.http.Streaming;
import retrofit2.http.Url;

public interface LiveSettingService {
    /**
     * 查询门店预约信息
     *
     * @param storeRoomId
     * @param cid
     * @param lineId
     */
    @GET("appointment/v1/queryStoreAppt.do")
    Observable<String> queryStoreAppt(@Query("storeRoomId") String storeRoomId, @Query("cid") String cid, @Query("lineId") String lineId);


    /**
     * 广播直播信息
     */
    @POST("live/v1/liveStoreBroadCast.do")
    Observable<String> liveStoreBroadCast(@Body RequestBody requestBody);


    /**
     * 创建直播场次
     */
    @POST("store/v1/createLiveScene.do")
    Observable<String> createLiveScene(@Body RequestBody requestBody);

    /**
     * 场景预约或查询场景
     */
    @POST("live/v1/apptStoreBroadCast.do")
    Observable<String> apptStoreBroadCast(@Body RequestBody requestBody);

    /**
     * 场景预约或查询场景终止直播
     */
    @POST("snsdk/v1/sceneSportEndLive.do")
    Observable<String> sceneSportEndLive(@Body RequestBody requestBody);

    /**
     * 查询主播信息
     */
    @GET("anchor/v1/queryAnchorInfo.do")
    Observable<String> queryAnchorInfo(@Query("lineId") String lineId, @Query("tenantId") String tenantId, @Query("accountType") String accountType);

    /**
     * 主播继续直播
     */
    @GET("anchor/v1/liveResume.do")
    Observable<String> liveResume(@Query("roomId") String roomId, @Query("lineId") String lineId, @Query("tenantId") String tenantId, @Query("accountType") String accountType);

    /**
     * 根据lineId查询直播间状态
     */
    @GET("room/v1/queryRoomStatusByRoomId.do")
    Observable<String> queryRoomStatusByRoomId(@Query("lineId") String lineId, @Query("roomId") String roomId);


    /**
     * 创建直播
     */
    @POST("appt/lsy/v1/createLive.do")
    Observable<String> createLive(@Body RequestBody requestBody);




    /**
     * 查询直播间信息
     */
    @GET("room/v1/queryStoreRoomInfo.do")
    Observable<QueryStoreRoomInfoBean> queryStoreRoomInfo(@Query("type") int type,
                                                          @Query("lineId") String lineId,
                                                          @Query("tenantId") String tenantId,
                                                          @Query("accountType") String accountType);

    /**
     * 上传文件
     */
    @Multipart
    @POST("oss/fileUpload.do")
    Observable<String> fileUpload(@Part MultipartBody.Part uploadFile);



    /**
     * 获取直播间类型列表
     */
    @POST("appt/lsy/v1/getTagList.do")
    Observable<String> getTagList();

    /**
     * 查询直播间配置信息
     */
    @GET("room/v1/queryStoreRoomConfig.do")
    Observable<String> queryStoreRoomConfig(@Query("storeRoomId") Integer storeRoomId,
                                            @Query("roomId") Integer roomId,
                                            @Query("tenantId") String tenantId);
    /**
     * 获取流状态信息
     */
    @POST("snsdk/v1/queryUpStream.do")
    Observable<String> queryUpStream(@Body RequestBody requestBody);

    /**
     * 按场景查询配置
     */
    @POST("setting/getConfigByScenes.do")
    Observable<String> getConfigByScenes(@Body RequestBody requestBody);


    /**
     * 查询主播直播状态
     */
    @FormUrlEncoded
    @POST("anchor/queryAnchorLiveStatus.do")
    Observable<String> queryAnchorLiveStatus(@Field("accountType") String accountType, @Field("tenantId") String tenantId);

    /**
     * 查询全局开关
     */
    @FormUrlEncoded
    @POST("snsdk/v1/queryGlobalSwitch.do")
    Observable<GlobalSwitch> queryGlobalSwitch(@Field("platformId") String platformId);

    /**
     * Takes no parameters and returns the raw response as a string, with the path resolved against
     * the instance's base URL like the others.
     */
    @GET("live/private/oneLiveDirectApi.api")
    Observable<String> oneLiveDirectApi();



    /**
     * 下载fileUrl
     */
    @GET()
    @Streaming
    Flowable<ResponseBody> downloadFile(@Url String fileUrl);
}
