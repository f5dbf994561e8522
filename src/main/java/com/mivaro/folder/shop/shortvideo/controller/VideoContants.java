/*
 * Builds the endpoint URLs that VideoController calls, each being the base URL from getBaseUrl
 * followed by a fixed relative path.
 */
package com.mivaro.folder.shop.shortvideo.controller;

import com.mivaro.openplatform.framework.SuningPropertyApplication;
import com.mivaro.service.msop.utils.MsopEnvConfig;

/**
 * Each constant is computed once, when the class is first initialized, so it keeps the base URL
 * that getBaseUrl returned at that moment.
 */
public class VideoContants {
    //视频容量剩余容量查询
    public static final String videoVolumeUrl = getBaseUrl() + "msopweb/gateway/video/videoVolume/query";
    //更新视频信息即视频同步
    public static final String infoSynchronizationUrl = getBaseUrl() + "msopweb/gateway/video/infoSynchronization/query";
    //获取视频上传token
    public static final String upTokenUrl = getBaseUrl() + "msopweb/contract/vedio/upToken.action";

    static {
        String videoCategoryUrl = getBaseUrl() + "msopweb/custview/video/getVideoCategory.action";
    }

    //获取视频信息列表
    public static final String videoInfoUrl = getBaseUrl() + "msopweb/custview/video/getVideoInfo.action";
    public static final String getVideoUrl = getBaseUrl()+"msopweb/gateway/video/getVideo/query";


    /**
     * The paths above start without a slash, so the returned base needs a trailing one for the
     * joined URLs to be well formed.
     */
    public static String getBaseUrl() {
        String unsNearbyBaseUrl = MsopEnvConfig.getInstance().getEnvServiceUrl(SuningPropertyApplication.getInstance()
                .getApplicationContext());
        return unsNearbyBaseUrl;
    }
}
