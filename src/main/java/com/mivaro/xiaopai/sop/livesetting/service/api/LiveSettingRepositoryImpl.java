/*
 * Implements LiveSettingRepository by handing each call to a Retrofit service obtained from
 * createService, naming the base address on every call rather than relying on baseUrl. Calls with
 * many fields first pack them into a JSONObject and post it as an application/json body. Simple
 * lookups pass their arguments straight through as query or form fields, and fileUpload wraps the
 * file in a multipart part. No state is kept between calls. Every method except getValue uses
 * LiveSettingService and returns its Observable as is.
 */
package com.mivaro.xiaopai.sop.livesetting.service.api;

import android.text.TextUtils;

import com.selterel.livenet.base.DataRepositoryImpl;
import com.mivaro.xiaopai.deptstore.livesetting.service.bean.GlobalSwitch;
import com.mivaro.xiaopai.sop.livesetting.service.bean.RedPackSwitch;

import io.reactivex.Observable;

import java.io.File;
import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;

import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.RequestBody;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * <p>描述：直播/直播前置接口</p>
 */
public class LiveSettingRepositoryImpl extends DataRepositoryImpl implements LiveSettingRepository {
    /**
     * Only getValue passes this same address explicitly; every other method names its own base
     * address, so changing this value alone does not move those calls.
     */
    @Override
    public String baseUrl() {
        return "http://slv.live.example/slv-web/";
    }

    @Override
    public Observable<String> liveResume(int cpId, String lineId, String roomId, String tenantId) {
        return createService("http://sacp.live.example/sacp-web/", LiveSettingService.class).liveResume(cpId, lineId, roomId, tenantId);
    }

    @Override
    public Observable<String> queryUpStream(String appId, String roomIds) {
        // roomIds goes out as one string under the key roomId, so whatever list format the caller
        // uses is passed through as a single value.
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("appId", appId);
            jsonObject.put("roomId", roomIds);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        // The JSON text becomes the raw @Body of the service call; this is the only method that
        // targets the upstream host.
        RequestBody body = RequestBody.create(MediaType.parse("application/json"), jsonObject.toString());
        return createService("http://upstream.live.example/upstream-web/", LiveSettingService.class).queryUpStream(body);
    }

    @Override
    public Observable<String> liveStoreBroadCast(int storeRoomId, String title, String coverUrl, int displayMode, int roomId, int cpId, String storeCode, String lineId, String tenantId, String tempCid) {
        // Each of the ten arguments maps to a body key of the same name. Android's JSONObject
        // removes a key whose value is null, so a null title or lineId is left out rather than
        // sent as null.
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("storeRoomId", storeRoomId);
            jsonObject.put("title", title);
            jsonObject.put("coverUrl", coverUrl);
            jsonObject.put("displayMode", displayMode);
            jsonObject.put("roomId", roomId);
            jsonObject.put("cpId", cpId);
            jsonObject.put("storeCode", storeCode);
            jsonObject.put("lineId", lineId);
            jsonObject.put("tenantId", tenantId);
            jsonObject.put("tempCid", tempCid);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        RequestBody body = RequestBody.create(MediaType.parse("application/json"), jsonObject.toString());
        return createService("http://sacp.live.example/sacp-web/", LiveSettingService.class).liveStoreBroadCast(body);
    }

    @Override
    public Observable<String> apptStoreBroadCast(int storeRoomId, int roomId, int cpId, int sceneId, String storeCode, String lineId, String tenantId, String cid) {
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("storeRoomId", storeRoomId);
            jsonObject.put("cpId", cpId);
            jsonObject.put("sceneId", sceneId);
            jsonObject.put("storeCode", storeCode);
            jsonObject.put("lineId", lineId);
            jsonObject.put("tenantId", tenantId);
            jsonObject.put("cid", cid);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        RequestBody body = RequestBody.create(MediaType.parse("application/json"), jsonObject.toString());
        return createService("http://sacp.live.example/sacp-web/", LiveSettingService.class).apptStoreBroadCast(body);
    }

    @Override
    public Observable<String> sceneSportEndLive(int cpId, int sceneId, int needReplay, String roomId, String storeRoomId, String lineId, String tenantId) {
        // Optional fields rely on sentinel values: sceneId is sent only when positive, needReplay
        // only when zero or more, and roomId only when non-empty. For example, sceneId 0,
        // needReplay -1 and roomId "" give a body with just cpId, lineId, tenantId and
        // storeRoomId, while needReplay 0 is still sent.
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("cpId", cpId);
            if (sceneId > 0) {
                jsonObject.put("sceneId", sceneId);
            }
            if (needReplay >= 0) {
                jsonObject.put("needReplay", needReplay);
            }
            jsonObject.put("lineId", lineId);
            jsonObject.put("tenantId", tenantId);
            // TextUtils.isEmpty treats null and "" alike, so both leave roomId out.
            if (!TextUtils.isEmpty(roomId)) {
                jsonObject.put("roomId", roomId);
            }
            jsonObject.put("storeRoomId", storeRoomId);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        RequestBody body = RequestBody.create(MediaType.parse("application/json"), jsonObject.toString());
        return createService("http://sacp.live.example/sacp-web/", LiveSettingService.class).sceneSportEndLive(body);
    }

    @Override
    public Observable<String> createLiveScene(int cpId, int roomId, String storeCode, String title, String coverUrl, int displayMode) {
        // Builds a six-key body; unlike sceneSportEndLive, no field here is conditional.
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("cpId", cpId);
            jsonObject.put("roomId", roomId);
            jsonObject.put("storeCode", storeCode);
            jsonObject.put("title", title);
            jsonObject.put("coverUrl", coverUrl);
            jsonObject.put("displayMode", displayMode);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        RequestBody body = RequestBody.create(MediaType.parse("application/json"), jsonObject.toString());
        return createService("http://sacp.live.example/sacp-web/", LiveSettingService.class).createLiveScene(body);
    }

    @Override
    public Observable<String> createLive(RequestBody data) {
        // The caller supplies the finished body, so its content type and encoding are whatever the
        // caller built.
        return createService("http://sacp.live.example/sacp-web/", LiveSettingService.class).createLive(data);
    }

    /**
     * 查询店铺直播间的开关配置！
     */
    @Override
    public Observable<String> queryStoreRoomConfig(int storeRoomId, String accountType, String tenantId) {
        // storeRoomId is the service method's first argument, which LiveSettingService sends as
        // the storeRoomId query parameter.
        return createService("http://sacp.live.example/sacp-web/", LiveSettingService.class).queryStoreRoomConfig(storeRoomId, accountType, tenantId);
    }

    @Override
    public Observable<String> queryRoomStatusByRoomId(String lineId, String roomId) {
        return createService("http://sacp.live.example/sacp-web/", LiveSettingService.class).queryRoomStatusByRoomId(lineId, roomId);
    }

    @Override
    public Observable<String> queryAnchorInfo(String cpId, String lineId, String tenantId) {
        return createService("http://sacp.live.example/sacp-web/", LiveSettingService.class).queryAnchorInfo(cpId, lineId, tenantId);
    }

    @Override
    public Observable<String> fileUpload(File file) {
        // The file itself becomes the part body; OkHttp reads it when the request is written, not
        // at this line.
        RequestBody requestFile = RequestBody.create(MediaType.parse("multipart/form-data"), file);
        MultipartBody.Part body;
        // Fallback part file name, kept only if URL-encoding the real name throws.
        String name = "pic";
        try {
            // URLEncoder turns spaces into plus signs and escapes non-ASCII bytes, so "my
            // photo.jpg" is sent as "my+photo.jpg".
            name = URLEncoder.encode(file.getName(), "UTF-8");
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
        // The form field is named filename, and it carries the encoded name as the part's file
        // name.
        body = MultipartBody.Part.createFormData("filename", name, requestFile);
        return createService("http://sacp.live.example/sacp-web/", LiveSettingService.class).fileUpload(body);
    }

    @Override
    public Observable<RedPackSwitch> getValue(String platformKey) {
        return createService("http://slv.live.example/slv-web/", LiveSettingRepository.class).getValue(platformKey);
    }

    /**
     * 查询直播间信息
     */
    @Override
    public Observable<String> queryStoreRoomInfo(int cpId, String lineId, String tenantId) {
        return createService("http://sacp.live.example/sacp-web/", LiveSettingService.class).queryStoreRoomInfo(cpId, lineId, tenantId);
    }

    /**
     * 预告宣传标签列表查询
     */
    @Override
    public Observable<String> getTagList(){
        return createService("http://sacp.live.example/sacp-web/", LiveSettingService.class).getTagList();
    }

    @Override
    public Observable<GlobalSwitch> queryGlobalSwitch(String platformId) {
        // The service emits a GlobalSwitch object directly, so no string parsing is needed here.
        return createService("http://sacp.live.example/sacp-web/", LiveSettingService.class).queryGlobalSwitch(platformId);
    }

    @Override
    public Observable<String> queryAnchorLiveStatus(String accountType, String tenantId) {
        // Both values travel as form fields rather than query parameters, because the service
        // method is form-url-encoded.
        return createService("http://sacp.live.example/sacp-web/", LiveSettingService.class).queryAnchorLiveStatus(accountType, tenantId);
    }
}
