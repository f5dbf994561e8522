/*
 * Implements the live-room calls with LiveRoomService instances taken from the inherited
 * createService. The two send calls pack their arguments into a JSON body posted as
 * application/json. The token and record-id calls instead pass a fixed base URL to createService
 * and send no body. Each method returns the service's Observable as it is.
 */
package com.mivaro.xiaopai.deptstore.chatlist.service.api;

import com.selterel.livenet.base.DataRepositoryImpl;

import io.reactivex.Observable;

import okhttp3.MediaType;
import okhttp3.RequestBody;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 说明：请求接口
 */
public class LiveRoomRepositoryImpl extends DataRepositoryImpl implements LiveRoomRepository {

    @Override
    public Observable<String> getMessageToken(String appId, String send, String uuid) {
        return createService("https://slv.example/slv-web/", LiveRoomService.class).getMessageToken();
    }

    @Override
    public Observable<String> sendLiveChatMessage(String uname, int roomId, String saveId, String content) {
        JSONObject requestJson = new JSONObject();
        try {
            requestJson.put("uname", uname);
            requestJson.put("roomId", roomId);
            // saveId goes out under the key appId, not under its own name.
            requestJson.put("appId", saveId);
            requestJson.put("content", content);
        } catch (JSONException e) {
            e.printStackTrace();
        }

        // OkHttp encodes the string as UTF-8, since this media type names no charset.
        RequestBody requestBody = RequestBody.create(MediaType.parse("application/json"), requestJson.toString());

        // Unlike the token and record-id calls, this call passes no base URL to createService.
        return createService(LiveRoomService.class).sendLiveChatMessage(requestBody);
    }

    @Override
    public Observable<String> sendUserBanMessage(int roomId, String appId, String banUserId, String banUserName, int banTime) {
        JSONObject requestJson = new JSONObject();
        try {
            requestJson.put("roomId", roomId);
            requestJson.put("appId", appId);
            requestJson.put("banUserId", banUserId);
            requestJson.put("banUserName", banUserName);
            // banTime is sent as the given int, with no check on its range.
            requestJson.put("banTime", banTime);
        } catch (JSONException e) {
            e.printStackTrace();
        }

        RequestBody requestBody = RequestBody.create(MediaType.parse("application/json"), requestJson.toString());

        return createService(LiveRoomService.class).sendUserBanMessage(requestBody);
    }

    @Override
    public String baseUrl() {
        // This repository's base URL, a different host from the one passed explicitly in
        // getMessageToken and getRecordIdByCid.
        return "https://sacp.example/sacp-web/";
    }


    @Override
    public Observable<String> getRecordIdByCid(long cid) {
        return createService("https://slv.example/slv-web/", LiveRoomService.class).getRecordIdByCid(cid);
    }
}
