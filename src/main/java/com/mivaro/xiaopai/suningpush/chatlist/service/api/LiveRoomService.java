/*
 * Retrofit endpoints: a POST that takes a prebuilt request body for sending chat, and a
 * parameterless GET for the message token, both returning the body as a string.
 */
package com.mivaro.xiaopai.suningpush.chatlist.service.api;

import io.reactivex.Observable;

import okhttp3.RequestBody;

import retrofit2.http.Body;
import retrofit2.http.GET;
import retrofit2.http.POST;

public interface LiveRoomService {

    @POST("snsdk/v1/sendLiveChatMessage.do")
    Observable<String> sendMessage(@Body RequestBody body);

    @GET("message/getMsgToken.api")
    Observable<String> getMessageToken();
}
