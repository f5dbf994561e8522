/*
 * Implements the repository on top of the base class's Retrofit services. sendMessage packs its
 * arguments into a JSON body and posts it against baseUrl(), while getMessageToken passes a
 * separate host URL to createService.
 */
package com.mivaro.xiaopai.suningpush.chatlist.service.api;

import com.selterel.livenet.base.DataRepositoryImpl;

import io.reactivex.Observable;

import okhttp3.MediaType;
import okhttp3.RequestBody;

import org.json.JSONException;
import org.json.JSONObject;

public class LiveRoomRepositoryImpl extends DataRepositoryImpl implements LiveRoomRepository{
    @Override
    public String baseUrl() {
        return "https://sacp.example/sacp-web/";
    }

    @Override
    public final Observable<String> sendMessage(String userName, int liveId, String messageToken, String content) {
        final JSONObject jsonObject = new JSONObject();
        try {
            // The JSON keys differ from the parameter names: liveId is sent as roomId and
            // messageToken as appId.
            jsonObject.put("uname", userName);
            jsonObject.put("roomId", liveId);
            jsonObject.put("appId", messageToken);
            jsonObject.put("content", content);
        } catch (JSONException e) {
            // If a put fails, the stack trace is printed and the partly filled object is still
            // posted.
            e.printStackTrace();
        }

        RequestBody requestBody = RequestBody
                .create(MediaType.parse("application/json"), jsonObject.toString());
        return createService(LiveRoomService.class).sendMessage(requestBody);
    }

    @Override
    public final Observable<String> getMessageToken() {
        // Passes its own host URL to createService instead of relying on baseUrl(), so the token
        // request goes to a different server than sendMessage.
        return createService("https://slv.example/slv-web/", LiveRoomService.class).getMessageToken();
    }
}
