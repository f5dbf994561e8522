/*
 * Implements the live-setting repository by building Retrofit services through createService and
 * passing an explicit base URL on every call. Most requests go to the sacp-web host, queryUpStream
 * to sulsp-web, getConfigByScene to supcm-web over https, and getValue to slv-web, which is also
 * what baseUrl returns. Some calls hand their arguments straight to the service as query or form
 * parameters. Others first copy them into an org.json object, serialize it into an
 * application/json RequestBody and post that. The class keeps no fields, so its calls can be made
 * in any order.
 */
package com.mivaro.xiaopai.deptstore.livesetting.service.api;

import android.text.TextUtils;

import com.selterel.livenet.base.DataRepositoryImpl;
import com.mivaro.xiaopai.deptstore.livesetting.service.bean.GlobalSwitch;
import com.mivaro.xiaopai.deptstore.livesetting.service.bean.QueryStoreRoomInfoBean;
import com.mivaro.xiaopai.deptstore.livesetting.service.bean.RedPackSwitch;

import io.reactivex.Flowable;
import io.reactivex.Observable;

import java.io.File;
import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;

import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.RequestBody;
import okhttp3.ResponseBody;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 直播设置仓库
 */

public class LiveSettingRepositoryImpl extends DataRepositoryImpl implements LiveSettingRepository {
    @Override
    public Observable<String> queryStoreAppt(String storeRoomId, String cid, String lineId) {
        return createService("http://sacp.livestore.example/sacp-web/", LiveSettingService.class).queryStoreAppt(storeRoomId, cid, lineId);
    }

    @Override
    public Observable<String> liveStoreBroadCast(int storeRoomId, String title, String coverUrl, int displayMode, int roomId, String storeCode, String contentCata, String lineId, String tenantId, String accountType, String tempCid) {
        JSONObject tempJson = new JSONObject();
        try {
            // storeRoomId is sent only when it is positive, so passing 0 or -1 produces a body
            // with no storeRoomId key at all.
            if (storeRoomId > 0)
                tempJson.put("storeRoomId", storeRoomId);
            // These fields are put without checks, and org.json's put removes the key when the
            // value is null. So a null title, coverUrl, lineId and so on is simply absent, while
            // ints like displayMode and roomId are always present, even as 0.
            tempJson.put("title", title);
            tempJson.put("coverUrl", coverUrl);
            tempJson.put("displayMode", displayMode);
            tempJson.put("roomId", roomId);

            tempJson.put("lineId", lineId);
            tempJson.put("tenantId", tenantId);
            tempJson.put("accountType", accountType);
            tempJson.put("tempCid", tempCid);

            // storeCode and contentCata are stricter, since TextUtils.isEmpty treats both null and
            // "" as empty. An empty storeCode is therefore omitted here, whereas an empty title
            // would be sent as "".
            if (!TextUtils.isEmpty(storeCode)) {
                tempJson.put("storeCode", storeCode);
            }
            if (!TextUtils.isEmpty(contentCata)) {
                tempJson.put("contentCata", contentCata);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        RequestBody requestBody = RequestBody.create(MediaType.parse("application/json"), tempJson.toString());
        return createService("http://sacp.livestore.example/sacp-web/", LiveSettingService.class).liveStoreBroadCast(requestBody);
    }

    @Override
    public Observable<String> createLiveScene(int cpId, int roomId, String storeCode, String title, String coverUrl, int displayMode) {
        JSONObject tempJson = new JSONObject();
        try {
            // Unlike liveStoreBroadCast, every field here goes in without checks. cpId and roomId
            // are sent even when 0, and an empty storeCode goes out as ""; only null strings are
            // dropped.
            tempJson.put("cpId", cpId);
            tempJson.put("roomId", roomId);
            tempJson.put("storeCode", storeCode);
            tempJson.put("title", title);
            tempJson.put("coverUrl", coverUrl);
            tempJson.put("displayMode", displayMode);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        RequestBody requestBody = RequestBody.create(MediaType.parse("application/json"), tempJson.toString());
        return createService("http://sacp.livestore.example/sacp-web/", LiveSettingService.class).createLiveScene(requestBody);
    }

    @Override
    public Observable<String> apptStoreBroadCast(int storeRoomId, int roomId, int sceneId, String storeCode, String lineId, String tenantId, String cid, String accountType) {
        JSONObject tempJson = new JSONObject();
        try {
            // Only storeRoomId is guarded (sent when greater than 0). sceneId and roomId are
            // always sent, and storeCode is sent even when empty, unlike in liveStoreBroadCast.
            if (storeRoomId > 0)
                tempJson.put("storeRoomId", storeRoomId);
            tempJson.put("roomId", roomId);
            tempJson.put("sceneId", sceneId);
            tempJson.put("storeCode", storeCode);
            tempJson.put("lineId", lineId);
            tempJson.put("tenantId", tenantId);

            tempJson.put("cid", cid);
            tempJson.put("accountType", accountType);

        } catch (JSONException e) {
            e.printStackTrace();
        }
        RequestBody requestBody = RequestBody.create(MediaType.parse("application/json"), tempJson.toString());
        return createService("http://sacp.livestore.example/sacp-web/", LiveSettingService.class).apptStoreBroadCast(requestBody);
    }

    @Override
    public Observable<String> sceneSportEndLive(int sceneId, int needReplay, String roomId, int storeRoomId, String lineId, String tenantId, String accountType) {
        JSONObject tempJson = new JSONObject();
        try {
            // Each numeric guard has its own threshold: storeRoomId and sceneId must be greater
            // than 0, but needReplay only non-negative. For example, (sceneId 0, needReplay -1,
            // storeRoomId 5) yields a body with storeRoomId but neither sceneId nor needReplay,
            // while needReplay 0 would be sent as 0.
            if (storeRoomId > 0)
                tempJson.put("storeRoomId", storeRoomId);
            if (sceneId > 0)
                tempJson.put("sceneId", sceneId);
            if (needReplay >= 0)
                tempJson.put("needReplay", needReplay);
            // roomId is a String here, so it is sent as a JSON string and is dropped when null.
            tempJson.put("roomId", roomId);
            tempJson.put("lineId", lineId);
            tempJson.put("tenantId", tenantId);
            tempJson.put("accountType", accountType);

        } catch (JSONException e) {
            e.printStackTrace();
        }
        RequestBody requestBody = RequestBody.create(MediaType.parse("application/json"), tempJson.toString());
        return createService("http://sacp.livestore.example/sacp-web/", LiveSettingService.class).sceneSportEndLive(requestBody);
    }

    @Override
    public Observable<String> queryAnchorInfo(String lineId, String tenantId, String accountType) {
        return createService("http://sacp.livestore.example/sacp-web/", LiveSettingService.class).queryAnchorInfo(lineId, tenantId, accountType);
    }

    @Override
    public Observable<String> liveResume(String roomId, String lineId, String tenantId, String accountType) {
        return createService("http://sacp.livestore.example/sacp-web/", LiveSettingService.class).liveResume(roomId, lineId, tenantId, accountType);
    }

    @Override
    public Observable<String> queryRoomStatusByRoomId(String lineId, String roomId) {
        return createService("http://sacp.livestore.example/sacp-web/", LiveSettingService.class).queryRoomStatusByRoomId(lineId, roomId);
    }

    /**
     * The body is forwarded exactly as the caller built it, including its content type; nothing is
     * added here.
     */
    @Override
    public Observable<String> createLive(RequestBody requestBody) {
        return createService("http://sacp.livestore.example/sacp-web/", LiveSettingService.class).createLive(requestBody);
    }



    /**
     * Unlike most calls here, this yields a parsed QueryStoreRoomInfoBean rather than the raw
     * response string, as the service method declares.
     */
    @Override
    public Observable<QueryStoreRoomInfoBean> queryStoreRoomInfo(int type, String lineId, String tenantId, String accountType) {
        return createService("http://sacp.livestore.example/sacp-web/", LiveSettingService.class)
                .queryStoreRoomInfo(type, lineId, tenantId, accountType);
    }

    @Override
    public Observable<String> fileUpload(File file) {
        // The whole file becomes the part body with content type multipart/form-data, and OkHttp
        // reads its contents when the request is written.
        RequestBody requestBody = RequestBody.create(MediaType.parse("multipart/form-data"), file);
        // The default name is used only if URL-encoding throws. Otherwise the file's own name is
        // percent-encoded as UTF-8, so that non-ASCII names fit in the part header; for example,
        // "a b.jpg" becomes "a+b.jpg".
        String uploadFile = "uploadFile";
        try {
            uploadFile = URLEncoder.encode(file.getName(), "UTF-8");
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
        MultipartBody.Part filePart = MultipartBody.Part.createFormData("filename", uploadFile, requestBody);
        return createService("http://sacp.livestore.example/sacp-web/", LiveSettingService.class).fileUpload(filePart);
    }

    @Override
    public Observable<String> getTagList() {
        return createService("http://sacp.livestore.example/sacp-web/", LiveSettingService.class).getTagList();
    }

    @Override
    public Observable<String> queryStoreRoomConfig(Integer storeRoomId, Integer roomId, String tenantId) {
        return createService("http://sacp.livestore.example/sacp-web/", LiveSettingService.class).queryStoreRoomConfig(storeRoomId, roomId, tenantId);
    }

    @Override
    public Observable<String> queryUpStream(String sid, String roomId) {
        JSONObject tempJson = new JSONObject();
        try {
            // The sid argument is sent under the key appId, and this request alone targets the
            // sulsp-web host.
            tempJson.put("appId", sid);
            tempJson.put("roomId", roomId);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        RequestBody requestBody = RequestBody.create(MediaType.parse("application/json"), tempJson.toString());
        return createService("http://sulsp.livestore.example/sulsp-web/", LiveSettingService.class).queryUpStream(requestBody);
    }

    @Override
    public Observable<RedPackSwitch> getValue(String key) {
        return createService("http://slv.livestore.example/slv-web/", LiveSettingRepository.class).getValue(key);
    }

    @Override
    public Observable<String> queryAnchorLiveStatus(String accountType,String tenantId) {
        // The two values travel as form fields in the POST body, not as query parameters.
        return createService("http://sacp.livestore.example/sacp-web/", LiveSettingService.class).queryAnchorLiveStatus(accountType,tenantId);
    }
    @Override
    public Observable<GlobalSwitch> queryGlobalSwitch(String platformId) {
        return createService("http://sacp.livestore.example/sacp-web/", LiveSettingService.class).queryGlobalSwitch(platformId);
    }

    @Override
    public Observable<String> getConfigByScene(String sceneid, String appid, String channel, String sdk, String sdkver, String device, String hashcode, String manufacturer, String model, String sys, String sysver, String layerSdk, String layerSdkVersion, String tenantId, String lineId) {
        JSONObject object = new JSONObject();
        try {
            object.put("sceneid", sceneid);
            object.put("appid", appid);
            object.put("channel", channel);
            object.put("sdk", sdk);
            object.put("sdkver", sdkver);
            object.put("device", device);
            object.put("hashcode", hashcode);
            object.put("manufacturer", manufacturer);
            object.put("model", model);
            object.put("sys", sys);
            object.put("sysver", sysver);
            object.put("layerSdk", layerSdk);
            object.put("layerSdkVersion", layerSdkVersion);
            object.put("tenantId", tenantId);
            object.put("lineId", lineId);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        // All fifteen values go into one object, with nulls dropped by put. That object is wrapped
        // in a one-element array, so the body is [{...}], matching the plural getConfigByScenes
        // endpoint.
        JSONArray jsonArray = new JSONArray();
        jsonArray.put(object);
        RequestBody requestBody = RequestBody.create(MediaType.parse("application/json"), jsonArray.toString());

        // Only this call uses https, against the supcm-web host.
        return createService("https://supcm.livestore.example/supcm-web/", LiveSettingService.class).getConfigByScenes(requestBody);
    }

    @Override
    public Flowable<ResponseBody> downloadFile(String url) {
        // The url is bound to Retrofit's @Url, so a full URL replaces the sacp-web base given
        // here, and the response body is delivered as a stream.
        return createService("http://sacp.livestore.example/sacp-web/", LiveSettingService.class).downloadFile(url);
    }

    @Override
    public String baseUrl() {
        // Returns the slv-web host; every method above passes its own base URL to createService
        // instead of reading this.
        return "http://slv.livestore.example/slv-web/";
    }


}
