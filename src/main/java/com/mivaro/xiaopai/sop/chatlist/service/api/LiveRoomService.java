/*
 * Retrofit endpoint definitions: one parameterless GET for the message token and two POSTs that
 * each take a prebuilt JSON request body. All three return the response as an Observable string.
 */
package com.mivaro.xiaopai.sop.chatlist.service.api;

import io.reactivex.Observable;

import okhttp3.RequestBody;

import retrofit2.http.Body;
import retrofit2.http.GET;
import retrofit2.http.POST;

public interface LiveRoomService {

    @GET("message/getMsgToken.api")
    Observable<String> getMessageToken();

    @POST("snsdk/v1/sendLiveChatMessage.do")
    Observable<String> sendLiveChatMessage(@Body RequestBody body);

    @POST("snsdk/v1/sendUserBanMessage.do")
    Observable<String> sendUserBanMessage(@Body RequestBody body);

}
