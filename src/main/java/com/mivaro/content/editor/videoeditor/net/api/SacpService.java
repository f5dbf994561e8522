/*
 * Declares Retrofit endpoints for fetching templates and video info, publishing a video, uploading
 * a file as multipart and requesting an OSS key, each emitting the raw response body as a String
 * for the caller to parse. The multipart upload posts to oss/fileUpload.do, a different path from
 * the upload in DrService.
 */
package com.mivaro.content.editor.videoeditor.net.api;

import io.reactivex.Observable;

import okhttp3.MultipartBody;
import okhttp3.RequestBody;

import retrofit2.http.Body;
import retrofit2.http.GET;
import retrofit2.http.Multipart;
import retrofit2.http.POST;
import retrofit2.http.Part;
import retrofit2.http.Query;

/**
 * Description:sacp 服务
 */
public interface SacpService {

    /**
     * 查询模板信息
     */
    @GET("businessProduct/queryTemplateDetail.do")
    Observable<String> queryTemplateDetail(@Query("templateId") String templateId);

    /**
     * 速推，查询文字模板接口
     */
    @GET("businessProduct/queryMappingTemplate.do")
    Observable<String> queryArtText();

    /**
     * 速推，查询图片模板
     */
    @GET("businessProduct/queryImgTemplate.do")
    Observable<String> queryImageTemplate(@Query("propType") String propType);

    /**
     * 速推，查询视频速推模板
     */
    @GET("businessProduct/queryVideoTemplate.do")
    Observable<String> queryVideoTemplate();

    /**
     * 速推，根据id查询视频信息
     */
    @GET("businessProduct/queryVideoInfo.do")
    Observable<String> queryVideoInfo(@Query("channelWebId") String channelWebId);

    /**
     * 速推，发布视频
     */
    @POST("businessProduct/publishVideo.do")
    Observable<String> publishVideo(@Body RequestBody body);

    /**
     * 文件上传
     */
    @Multipart
    @POST("oss/fileUpload.do")
    Observable<String> fileUploadVideo(@Part MultipartBody.Part part);

    /**
     * fileType goes out as a query parameter; a null value makes Retrofit drop the parameter from
     * the URL.
     */
    @GET("oss/generateOSSKey.do")
    Observable<String> generateOSSKey(@Query("fileType") String fileType);
}
