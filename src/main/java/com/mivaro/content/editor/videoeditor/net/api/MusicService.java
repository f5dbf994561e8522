/*
 * Declares Retrofit endpoints for adding and removing a music favourite, listing music and listing
 * the user's favourites, each emitting the raw response body as a String.
 */
package com.mivaro.content.editor.videoeditor.net.api;

import io.reactivex.Observable;

import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.Path;
import retrofit2.http.Query;

/**
 * The two favourite calls are form-encoded POSTs that carry musicId as a field, while
 * queryMyCollectList puts custno, page and size into the path itself, which Retrofit URL-encodes.
 */
public interface MusicService {
    /**
     * 添加音乐收藏
     */
    @FormUrlEncoded
    @POST("private/addCollectMusic.do")
    Observable<String> addCollectMusic(@Field("musicId") String musicId);

    /**
     * 取消音乐收藏
     */
    @FormUrlEncoded
    @POST("private/cancelCollectMusic.do")
    Observable<String> cancelCollectMusic(@Field("musicId") String musicId);

    /**
     * 获取音乐列表
     */
    @GET("web/video/queryVideoMusicList.action")
    Observable<String> queryVideoMusicList(@Query("custno")String custNum, @Query("page")String page, @Query("size") String size, @Query("musicType")String musicType);


    /**
     * 获取我的音乐收藏列表
     */
    @GET("myCollectList_{custno}_{page}_{size}.html")
    Observable<String> queryMyCollectList(@Path("custno") String custno, @Path("page") String page, @Path("size") String size);
}
