/*
 * Declares the network calls for video detail, product explanation status, starting and stopping a
 * live room, and the talent check, each emitting the raw response body as a String.
 */
package com.mivaro.xiaopai.sop.splash.service.api;

import com.selterel.tga.net.DataRepository;

import io.reactivex.Observable;

public interface SplashRepository extends DataRepository {

    /**
     * 视频详情
     */
    Observable<String> detail(String recordId,String headUrls);

    /**
     * 更新商品讲解状态
     */
    Observable<String> pushExplainGood(String productCode, String providerCode, String explainStatus);

    Observable<String> startLive(String appId,int roomId,int sceneId);

    Observable<String> stopLive(String appId,int roomId);

    Observable<String> talent();
}
