/*
 * Declares Retrofit endpoints for content, store, product, label, upload and video-merge requests.
 * Each returns an RxJava Observable that emits the raw response body as a String, so every caller
 * parses the JSON itself. POST methods that take a RequestBody send a body the caller has already
 * built, and GET methods pass their arguments as query parameters. Relative paths resolve against
 * the base URL of whichever Retrofit instance creates this interface.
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
 * Description:DR 服务
 */
public interface DrService {

    /**
     * 查询账号授权信息
     */
    @POST("storeplus/authenticationAnchorQuery.do")
    Observable<String> checkAuth();

    /**
     * 查询账号授权信息
     */
    @GET("businessProduct/authenticationAnchorQuery.do")
    Observable<String> authenticationAnchorQuery();

    /***
     * 获取商品列表
     */
    @POST("storeplus/searchProduct.do")
    Observable<String> getProducts(@Body RequestBody body);

    /**
     * 按区域查询店铺列表
     */
    @GET("storeplus/searchStore.do")
    Observable<String> queryStoreList(@Query("areaCd") String areaCd);

    /**
     * 文件上传
     */
    @Multipart
    @POST("oss/fileUploadNew.do")
    Observable<String> fileUpload(@Part MultipartBody.Part part);

    /**
     * Sends both tenantId and storeCode as query parameters; Retrofit leaves out a query parameter
     * whose value is null rather than sending it empty.
     */
    @GET("storeplus/queryContentNumByStore.action")
    Observable<String> queryStoreFormat(@Query("tenantId") String tenantId, @Query("storeCode") String storeCode);//根据门店查询门店拥有的内容形态


    @GET("storeplus/queryTagInfo.do")
    Observable<String> getLabels();


    @POST("businessProduct/queryCopywriting.do")
    Observable<String> queryCopywriting(@Body RequestBody body);

    /**
     * 删除内容
     */
    @POST("businessProduct/deleteContent.do")
    Observable<String> deleteContent(@Body RequestBody body);

    /**
     * 查询发布开关
     */
    @GET("parameter/getString_android-merchantswitch.html")
    Observable<String> getPublishSwitch();

    @POST("businessProduct/publishNote.do")
    Observable<String> publishNote(@Body RequestBody body);

    /**
     * 发布内容
     */
    @POST("storeplus/publishContent.do")
    Observable<String> publishContent(@Body RequestBody body);


    @POST("contentProduct/productContentList.do")
    Observable<String> productContentList(@Body RequestBody body);

    @POST("contentProduct/productList.do")
    Observable<String> productList(@Body RequestBody body);

    @POST("businessProduct/mergeVideo.do")
    Observable<String> mergeVideo(@Body RequestBody body);

    /**
     * Only the requestId query parameter is sent, and the response string is returned unparsed
     * like every other method here.
     */
    @GET("businessProduct/queryMergeVideoStatus.do")
    Observable<String> queryMergeVideoStatus(@Query("requestId") String requestId);

}
