/*
 * Repository contract adding one method that returns a Retrofit call for fetching the response
 * body at a given URL.
 */
package com.selterel.livenet.reponsitory;

import com.selterel.tga.net.DataRepository;

import okhttp3.ResponseBody;

import retrofit2.Call;

public interface ConfigApiRepository extends DataRepository {

    Call<ResponseBody> downloadZip(String url);

}
