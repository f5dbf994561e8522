/*
 * Sends the video requests to the server: capacity, upload sync, info update, quote lookup and
 * list paging. Each call builds fresh AjaxParams, most often wrapping a JSON object under one
 * named key, and hands them with the caller's AjaxCallBackWrapper to a new VolleyManager, so
 * replies arrive only through that callback. URLs come from VideoContants, and the methods share
 * no state.
 */
package com.mivaro.video.controller;

import com.mivaro.openplatform.framework.net.AjaxCallBackWrapper;
import com.mivaro.openplatform.sdk.net.VolleyManager;
import com.mivaro.openplatform.sdk.net.volley.AjaxParams;

import org.json.JSONException;
import org.json.JSONObject;

public class VideoController {

    private VideoController() {
    }

    /**
     * The instance is created eagerly, yet every request method is static, so calls need not go
     * through getInstance.
     */
    private static final VideoController instance = new VideoController();

    public static synchronized VideoController getInstance() {
        return instance;
    }

    /**
     * 查询视频容量
     */
    public static void queryVideoVolume(AjaxCallBackWrapper ajaxCallBackWrapper, String videoSize) {
        // The size is sent as JSON {"videoSize": ...} under the key vdeoVolume; if a JSONException
        // occurs, no request goes out and the callback is never called.
        String url = VideoContants.videoVolumeUrl;
        AjaxParams ajaxParams = new AjaxParams();
        try {
            JSONObject jsonObject = new JSONObject();
            jsonObject.put("videoSize", videoSize);
            ajaxParams.put("vdeoVolume", jsonObject.toString());
            VolleyManager volleyManager = new VolleyManager();
            volleyManager.sendGatewayRequest(url, ajaxParams, ajaxCallBackWrapper);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * 上传视频时信息同步
     */
    public static void uploadVideoDetail(AjaxCallBackWrapper ajaxCallBackWrapper, String classifyName
            , String videoSizeKb, String videoCode, String videoUrlId, String videoId
            , String videoName, String type, String videoUrlTv, String videoSize) {
        String url = VideoContants.infoSynchronizationUrl;
        AjaxParams ajaxParams = new AjaxParams();
        try {
            // org.json drops a key whose value is null, so null arguments are left out of the JSON
            // instead of being sent as null.
            JSONObject jsonObject = new JSONObject();
            jsonObject.put("classifyName", classifyName);
            jsonObject.put("videoSizeKb", videoSizeKb);
            jsonObject.put("videoCode", videoCode);
            jsonObject.put("videoUrlId", videoUrlId);
            jsonObject.put("videoId", videoId);
            jsonObject.put("videoName", videoName);
            jsonObject.put("type", type);
            jsonObject.put("videoUrlTv", videoUrlTv);
            jsonObject.put("videoSize", videoSize);
            //视频信息同步
            ajaxParams.put("uploadVideoInfo", jsonObject.toString());
            VolleyManager volleyManager = new VolleyManager();
            volleyManager.sendGatewayRequest(url, ajaxParams, ajaxCallBackWrapper);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * 视频信息更新
     */
    public static void uploadVideoInfo(AjaxCallBackWrapper ajaxCallBackWrapper, String classifyName
            , String videoCode, String videoName, String type) {
        // Posts to the same endpoint and key as uploadVideoDetail, but carries only the category
        // name, code, name and type.
        String url = VideoContants.infoSynchronizationUrl;
        AjaxParams ajaxParams = new AjaxParams();
        try {
            JSONObject jsonObject = new JSONObject();
            jsonObject.put("classifyName", classifyName);
            jsonObject.put("videoCode", videoCode);
            jsonObject.put("videoName", videoName);
            jsonObject.put("type", type);
            //视频信息同步
            ajaxParams.put("uploadVideoInfo", jsonObject.toString());
            VolleyManager volleyManager = new VolleyManager();
            volleyManager.sendGatewayRequest(url, ajaxParams, ajaxCallBackWrapper);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * 商户视频引用
     */
    public static void queryVideo(AjaxCallBackWrapper ajaxCallBackWrapper, String videoCode) {
        String url = VideoContants.getVideoUrl;

        AjaxParams ajaxParams = new AjaxParams();
        try {
            JSONObject jsonObject = new JSONObject();
            jsonObject.put("videoCode", videoCode);
            // The JSON {"videoCode": ...} goes under the key getVideo, the same name as the field
            // in VideoQuoteBean.
            ajaxParams.put("getVideo", jsonObject.toString());
            VolleyManager volleyManager = new VolleyManager();
            volleyManager.sendGatewayRequest(url, ajaxParams, ajaxCallBackWrapper);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    //默认分页数
    public static String defaultPageSize = "10";

    /**
     * 查询视频列表
     */
    public static void queryVideoList(AjaxCallBackWrapper ajaxCallBackWrapper, String videoStatus
            , String page, String pageSize) {
        String url = VideoContants.videoInfoUrl;
        AjaxParams ajaxParams = new AjaxParams();
        // Unlike the other methods, the list query sends plain form fields with no JSON, through
        // sendActionRequest rather than sendGatewayRequest, so there is no JSONException to catch.
        ajaxParams.put("videoStatus", videoStatus);
        ajaxParams.put("page", page);
        ajaxParams.put("pageSize", pageSize);
        VolleyManager volleyManager = new VolleyManager();
        volleyManager.sendActionRequest(url, ajaxParams, ajaxCallBackWrapper);
    }
}
