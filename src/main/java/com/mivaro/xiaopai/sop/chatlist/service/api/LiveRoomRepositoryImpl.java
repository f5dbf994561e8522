/*
 * Implements the live room calls through services built by createService. Chat and ban requests
 * are serialized into JSON bodies and posted under baseUrl(), while the token request is built
 * against its own base URL. Each method only builds and returns the service Observable, so the
 * request is made when that Observable is subscribed.
 */
package com.mivaro.xiaopai.sop.chatlist.service.api;

import com.selterel.livenet.base.DataRepositoryImpl;

import io.reactivex.Observable;

import okhttp3.MediaType;
import okhttp3.RequestBody;

import org.json.JSONException;
import org.json.JSONObject;

public class LiveRoomRepositoryImpl extends DataRepositoryImpl implements LiveRoomRepository {

    @Override
    public String baseUrl() {
        return "http://sacp.live.example/sacp-web/";
    }

    @Override
    public Observable<String> getMessageToken(String uname, String appid, String token) {
        // The token endpoint sits under a different base URL than baseUrl(), so that URL is passed
        // to createService explicitly.
        LiveRoomService service = createService("http://slv.live.example/slv-web/", LiveRoomService.class);
        return service.getMessageToken();
    }

    @Override
    public Observable<String> sendLiveChatMessage(String uname, int roomId, String appId, String content) {
        JSONObject jsonData = new JSONObject();
        // On Android, putting a null value removes the key, so a null uname, appId or content is
        // left out of the body. If put did throw, the body would still be sent with the fields
        // added before the failure.
        try {
            jsonData.put("uname", uname);
            jsonData.put("roomId", roomId);
            jsonData.put("appId", appId);
            jsonData.put("content", content);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        // The JSON is sent as the request body with the application/json media type.
        RequestBody body = RequestBody.create(MediaType.parse("application/json"), jsonData.toString());
        LiveRoomService service = createService(LiveRoomService.class);
        return service.sendLiveChatMessage(body);
    }

    @Override
    public Observable<String> sendUserBanMessage(int roomId, String appId, String curUid, String curUname, int banTime) {
        JSONObject jsonData = new JSONObject();
        try {
            // curUid and curUname go out under the keys banUserId and banUserName, and banTime is
            // sent as an int.
            jsonData.put("roomId", roomId);
            jsonData.put("appId", appId);
            jsonData.put("banUserId", curUid);
            jsonData.put("banUserName", curUname);
            jsonData.put("banTime", banTime);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        RequestBody body = RequestBody.create(MediaType.parse("application/json"), jsonData.toString());
        LiveRoomService service = createService(LiveRoomService.class);
        return service.sendUserBanMessage(body);
    }

}
