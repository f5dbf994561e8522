/*
 * Holds the endpoint URLs for the video features, each made of the current server base URL plus a
 * fixed path. All of the fields are computed once, in declaration order, when the class is first
 * used, so the application and its environment config must already be set up by then.
 */
package com.mivaro.video.controller;

import com.mivaro.openplatform.framework.SuningPropertyApplication;
import com.mivaro.service.msop.utils.MsopEnvConfig;

public class VideoContants {

    /**
     * getConfig runs before getServerUrl and its return value is discarded; the base URL comes
     * from the application context.
     */
    private static String getBaseUrl(){
        MsopEnvConfig.getConfig();
        return MsopEnvConfig.getServerUrl(SuningPropertyApplication.getApplication().getApplicationContext());
    }

    /** 商家视频容量查询 */
    public static final String videoVolumeUrl = getBaseUrl() + "msopweb/gateway/video/videoVolume/query";
    /** 信息同步 */
    public static final String infoSynchronizationUrl = getBaseUrl() + "msopweb/gateway/video/infoSynchronization/query";
    /** 视频token */
    public static final String upTokenUrl = getBaseUrl() + "msopweb/contract/vedio/upToken.action";
    /** 商户视频分类  */
    public static final String videoCategoryUrl = getBaseUrl() + "msopweb/custview/video/getVideoCategory.action";
    /** 商户视频列表 */
    public static final String videoInfoUrl = getBaseUrl() + "msopweb/custview/video/getVideoInfo.action";
    /** 商户视频引用 */
    public static final String getVideoUrl = getBaseUrl() + "msopweb/gateway/video/getVideo/query";
}
