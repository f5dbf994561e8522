/*
 * Runs a blocking video upload on an AsyncTask background thread and reports progress and the
 * final outcome to a Handler. The video path and description come from static fields on
 * VideoPublishManager and the customer number from VideoConstant, so those must be set before the
 * task executes. The endpoint getters pick addresses from VideoConstant.SDK_ENV, and a cups object
 * receives them together with a JSON token request. Progress messages carry what =
 * Integer.MAX_VALUE with already and total in arg1 and arg2; the final message carries the
 * library's result code as what and its response as obj, so a handler tells them apart only by
 * what.
 */
package com.mivaro.content.editor.videoeditor.task;

import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.Log;

import com.mivaro.content.editor.videoeditor.constant.VideoConstant;
import com.mivaro.content.editor.videoeditor.helper.VideoPublishManager;
import com.mivaro.ucpslibrary.IEvent;
import com.mivaro.ucpslibrary.VGGetTokenInfo;
import com.mivaro.ucpslibrary.cups;
import com.mivaro.ucpslibrary.uploadResult;

import org.json.JSONException;
import org.json.JSONObject;

public class UploadVideoTask extends AsyncTask {

    private static final String TAG = "UploadVideoTask";

    /**
     * May be null, in which case neither progress nor the final result is sent anywhere.
     */
    private Handler mHandler;
    /**
     * Passed as the image argument of the token request.
     */
    private String mImgUrl;
    private boolean isVgouUpload;

    public UploadVideoTask(Handler handler, String imgUrl, boolean isVgouPlatform) {
        this.mHandler = handler;
        this.mImgUrl = imgUrl;
        this.isVgouUpload = isVgouPlatform;
    }

    /**
     * SDK_ENV 1, 2 and 3 each select a test host; any other value selects the production address.
     */
    private String getAuthUrl() {
        String url;
        switch (VideoConstant.SDK_ENV) {
            case 1:
                url = "http://10.244.1.52:8080/api/v1/app/authority/detail";
                break;
            case 2:
                url = "http://10.244.56.190:8080/api/v1/app/authority/detail";
                break;
            case 3:
                url = "http://10.243.99.83:8080/api/v1/app/authority/detail";
                break;
            default:
                url = "http://cpls.api.pptv.com/api/v1/app/authority/detail";
        }
        return url;
    }

    /**
     * Only 2 and 3 select the test host here; 1 falls to the default like any other value.
     */
    private String getPPCloudUrl() {
        String url;
        switch (VideoConstant.SDK_ENV) {
            case 2:
            case 3:
                url = "http://api.cloudplay-test.example";
                break;
            default:
                url = "http://api.cloudplay.pptv.com";
        }
        return url;
    }

    /**
     * Same environment rule as getPPCloudUrl: 2 and 3 are test, everything else production.
     */
    private String getPPTVUrl() {
        String url;
        switch (VideoConstant.SDK_ENV) {
            case 2:
            case 3:
                url = "http://svc.cloud-test.example";
                break;
            default:
                url = "http://svc.pptvyun.com";
        }
        return url;
    }

    /**
     * Same three-way test mapping as getAuthUrl, on the v5 token path.
     */
    private String getTokenUrl() {
        String url;
        switch (VideoConstant.SDK_ENV) {
            case 1:
                url = "http://10.244.1.52:8080/api/v5/upload/getToken";
                break;
            case 2:
                url = "http://10.244.56.190:8080/api/v5/upload/getToken";
                break;
            case 3:
                url = "http://10.243.99.83:8080/api/v5/upload/getToken";
                break;
            default:
                url = "http://cpls.api.pptv.com/api/v5/upload/getToken";
        }
        return url;
    }

    /**
     * Same environment mapping as getTokenUrl, on the v4 path.
     */
    private String getTokenUrlV4() {
        String url;
        switch (VideoConstant.SDK_ENV) {
            case 1:
                url = "http://10.244.1.52:8080/api/v4/upload/getToken";
                break;
            case 2:
                url = "http://10.244.56.190:8080/api/v4/upload/getToken";
                break;
            case 3:
                url = "http://10.243.99.83:8080/api/v4/upload/getToken";
                break;
            default:
                url = "http://cpls.api.pptv.com/api/v4/upload/getToken";
        }
        return url;
    }

    /**
     * 上传
     *
     */
    public void VGUploadVideo() {
        // With no path set, the method returns without uploading and without sending any Handler
        // message.
        String videoPath = VideoPublishManager.mVideoPath;
        if (TextUtils.isEmpty(videoPath))
            return;
        // For "/sdcard/a/b.mp4" the last slash yields fileName "b.mp4"; with no slash lastIndexOf
        // gives -1 and the whole path becomes the name.
        int lastPoint = videoPath.lastIndexOf("/");
        String fileName = videoPath.substring(lastPoint + 1, videoPath.length());
        String description = VideoPublishManager.mVideoDesc;
        String custNum = VideoConstant.CUSTNUM;
        // Customer number falls back from VideoConstant.CUSTNUM to the auth user's content number,
        // then to "".
        if (TextUtils.isEmpty(custNum)) {
            if (VideoConstant.mAuthUserInfo == null) {
                custNum = "";
            } else {
                custNum = VideoConstant.mAuthUserInfo.getContentNum();
            }
        }
        String vgvImg = mImgUrl;
        // channelId goes into both the token request and the upload call, so the two must stay
        // equal.
        long channelId = 300013L;
        int equipType = 13;
        VGGetTokenInfo p = new VGGetTokenInfo(channelId, description, equipType, custNum, vgvImg);
        String jsonstr = p.toJSONString();
        // lineId and source are added to the library's JSON; if it fails to parse, jsonstr is sent
        // as produced, without them.
        try {
            JSONObject json = new JSONObject(jsonstr);
            json.put("lineId", "40000040");//线路id
            json.put("source", 600);//当前平台编号 为数字
            jsonstr = json.toString();

        } catch (JSONException e) {
            e.printStackTrace();
        }
        Log.e("UploadVideoTask", "jsonstr:" + jsonstr);

        String TokenUrl = getTokenUrl();
        String AuthUrl = getAuthUrl();
        String PPTVUrl = getPPTVUrl();
        String UploadUrl = getPPCloudUrl();
        uploadResult ures = new uploadResult();
        cups uploadObject = new cups();
        uploadObject.setCallbackFuc(upLoadVideoCallBack);
        // Blocks this background thread until the upload ends; upLoadVideoCallBack receives
        // progress while it runs.
        ures = uploadObject.VGUploadVideo(PPTVUrl, UploadUrl, TokenUrl, jsonstr, AuthUrl, fileName, videoPath, channelId, 10, ures);
        Log.e(TAG, "channelWebId:" + ures.channelWebId);
        Log.e(TAG, "contentId:" + ures.contentId);
        Log.e(TAG, "result:" + ures.result);
        Log.e(TAG, ":" + ures.response);
        //发布状态回调
        if (mHandler != null) {
            Message msg = new Message();
            // The library's result code becomes what and its response becomes obj.
            msg.what = ures.result;
            msg.obj = ures.response;
            mHandler.sendMessage(msg);
        }
    }

    @Override
    protected Object doInBackground(Object[] params) {
        VGUploadVideo();
        return null;
    }

    /**
     * Created as a field so it exists before VGUploadVideo registers it; its messages reach
     * whichever looper the Handler belongs to.
     */
    IEvent upLoadVideoCallBack = new IEvent() {

        @Override
        public void onEvent(Bundle ret) {
            // Bundle.getInt returns 0 for a missing key, so absent values report 0 of 0.
            int total = ret.getInt("total");
            int already = ret.getInt("already");
            Log.e(TAG, "total:" + total);
            Log.e(TAG, "already:" + already);
            if (mHandler != null) {
                Message msg = new Message();
                msg.what = Integer.MAX_VALUE;//进度回调
                // Progress so far goes in arg1 and the total in arg2.
                msg.arg1 = already;
                msg.arg2 = total;
                mHandler.sendMessage(msg);
            }
        }
    };
}
