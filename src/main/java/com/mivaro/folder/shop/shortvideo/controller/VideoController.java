/*
 * Issues the short-video requests to the endpoints in VideoContants through a single eagerly built
 * instance that holds no state, so calls need no particular order. Each method builds AjaxParams
 * and passes them, with the caller's AjaxCallBackWrapper, to a new VolleyManager. All methods
 * return void, so any result can come back only through that callback. getVideoList sends plain
 * form fields through postForm. The other methods serialize their arguments into one JSON string
 * under a single key and call getString.
 */
package com.mivaro.folder.shop.shortvideo.controller;

import com.mivaro.openplatform.framework.net.AjaxCallBackWrapper;
import com.mivaro.openplatform.sdk.net.VolleyManager;
import com.mivaro.openplatform.sdk.net.volley.AjaxParams;

import org.json.JSONException;
import org.json.JSONObject;

public class VideoController {

    private static final VideoController controller = new VideoController();

    private VideoController() {
    }

    public synchronized static VideoController getInstance() {
        return controller;
    }


    /**
     * 获取视频列表
     *
     * @param videoStatus  视频上传状态
     * @param page         第几页
     * @param pageSize     每页数量
     */
    public void getVideoList(AjaxCallBackWrapper ajaxCallBack, String videoStatus
            , String page, String pageSize) {

        // The three values go as separate form fields, not wrapped in JSON, and page and pageSize
        // are passed through as strings unchanged.
        String url = VideoContants.videoInfoUrl;
        AjaxParams params = new AjaxParams();
        params.put("videoStatus", videoStatus);
        params.put("page",page);
        params.put("pageSize",pageSize);
        VolleyManager manager = new VolleyManager();
        manager.postForm(url, params, ajaxCallBack);
    }

    public void fetchVideo(AjaxCallBackWrapper ajaxCallBack,String videoCode)
    {
        try {
            String url = VideoContants.getVideoUrl;
            AjaxParams params = new AjaxParams();
            // The argument becomes the string value of getVideo; for example, videoCode "A1" gives
            // getVideo={"videoCode":"A1"}.
            JSONObject jsonObject = new JSONObject();
            jsonObject.put("videoCode",videoCode);
            params.put("getVideo",jsonObject.toString());
            VolleyManager manager = new VolleyManager();
            manager.getString(url, params, ajaxCallBack);
        }catch (JSONException e) {
            e.printStackTrace();
        }
    }

    public void uploadVideo(AjaxCallBackWrapper ajaxCallBack,String classifyName,String videoCode
            ,String videoName,String type) {
        try {
            // Shares infoSynchronizationUrl and the uploadVideoInfo key with uploadVideoDetail but
            // sends only four fields; a null argument leaves its key out, because JSONObject.put
            // removes a key when given null.
            String url = VideoContants.infoSynchronizationUrl;
            AjaxParams params = new AjaxParams();
            JSONObject jsonObject = new JSONObject();
            jsonObject.put("classifyName",classifyName);
            jsonObject.put("videoCode",videoCode);
            jsonObject.put("videoName",videoName);
            jsonObject.put("type",type);
            params.put("uploadVideoInfo",jsonObject.toString());
            VolleyManager manager = new VolleyManager();
            manager.getString(url, params, ajaxCallBack);
        }catch (JSONException e) {
            e.printStackTrace();
        }
    }

    public void uploadVideoDetail(AjaxCallBackWrapper ajaxCallBack,String classifyName,String videoSizeKb
            ,String videoCode,String videoUrlId,String videoId,String videoName,String type,String videoUrlTv,
                                   String videoSize) {
        try {
            // Same endpoint and key as uploadVideo, adding the size, id and URL fields;
            // videoSizeKb and videoSize are passed as strings without conversion.
            String url = VideoContants.infoSynchronizationUrl;
            AjaxParams params = new AjaxParams();
            JSONObject jsonObject = new JSONObject();
            jsonObject.put("classifyName",classifyName);
            jsonObject.put("videoSizeKb",videoSizeKb);
            jsonObject.put("videoCode",videoCode);
            jsonObject.put("videoUrlId",videoUrlId);
            jsonObject.put("videoId",videoId);
            jsonObject.put("videoName",videoName);
            jsonObject.put("type",type);
            jsonObject.put("videoUrlTv",videoUrlTv);
            jsonObject.put("videoSize",videoSize);
            params.put("uploadVideoInfo",jsonObject.toString());
            VolleyManager manager = new VolleyManager();
            manager.getString(url, params, ajaxCallBack);
        }catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * @param videoSize  上传视频大小
     */
    public void queryVideoVolume(AjaxCallBackWrapper ajaxCallBack,String videoSize) {
        try {
            String url = VideoContants.videoVolumeUrl;
            AjaxParams params = new AjaxParams();
            JSONObject jsonObject = new JSONObject();
            jsonObject.put("videoSize",videoSize);
            // The parameter name vdeoVolume has the same spelling as the field in VideoVolumeBean.
            params.put("vdeoVolume",jsonObject.toString());
            VolleyManager manager = new VolleyManager();
            manager.getString(url, params, ajaxCallBack);
        } catch(JSONException e) {
            e.printStackTrace();
        }
    }
}
