/*
 * Retrofit declaration of the live-room endpoints. The paths are relative, so the base URL comes
 * from whatever builds the service. The two POST calls take a prebuilt JSON body, and
 * getRecordIdByCid sends cid as a query parameter.
 */
package com.mivaro.xiaopai.deptstore.chatlist.service.api;

import io.reactivex.Observable;

import okhttp3.RequestBody;

import retrofit2.http.Body;
import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.Query;

/**
 * 说明：接口
 */
public interface LiveRoomService {

    /**
     * Sends a plain GET with no query parameters or body.
     */
    @GET("message/getMsgToken.api")
    Observable<String> getMessageToken();

    /**
     * 直播间聊天发送
     *  requestBody请求的本文
     * @return
     */
    @POST("snsdk/v1/sendLiveChatMessage.do")
    Observable<String> sendLiveChatMessage(@Body RequestBody requestBody);

    /**
     * 直播间禁言
     *  requestBody请求的本文
     * @return
     */
    @POST("snsdk/v1/sendUserBanMessage.do")
    Observable<String> sendUserBanMessage(@Body RequestBody requestBody);

    /**
     * 根据直播间的id获取该直播间的记录ID
     *  cid直播间的id
     * @return
     */
    @GET("anchorPc/getRecordIdByCid.api")
    Observable<String> getRecordIdByCid(@Query("cid") long cid);
}
