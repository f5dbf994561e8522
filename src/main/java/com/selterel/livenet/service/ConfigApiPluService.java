/*
 * Retrofit service with one streamed GET whose full target is passed per call through @Url.
 */
package com.selterel.livenet.service;

import okhttp3.ResponseBody;

import retrofit2.Call;
import retrofit2.http.GET;
import retrofit2.http.Streaming;
import retrofit2.http.Url;

public interface ConfigApiPluService {

    @Streaming
    @GET
    Call<ResponseBody> downloadZip(@Url String url);
}
