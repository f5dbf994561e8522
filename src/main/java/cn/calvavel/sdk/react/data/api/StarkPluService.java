/*
 * Retrofit endpoints for the hot-fix service: hot-fix info as an RxJava 2 Observable, and a raw
 * file download.
 */
package cn.calvavel.sdk.react.data.api;

import cn.calvavel.sdk.react.entity.A4BaseBean;
import cn.calvavel.sdk.react.entity.HotFixBean;

import io.reactivex.Observable;

import okhttp3.ResponseBody;

import retrofit2.Call;
import retrofit2.http.GET;
import retrofit2.http.Query;
import retrofit2.http.Streaming;
import retrofit2.http.Url;

public interface StarkPluService {

    @GET("api/device/hotfix")
    Observable<A4BaseBean<HotFixBean>> getHotfixBean(@Query("type") String deviceType);


    @Streaming
    @GET
    Call<ResponseBody> downloadFile(@Url String fileUrl);
}
