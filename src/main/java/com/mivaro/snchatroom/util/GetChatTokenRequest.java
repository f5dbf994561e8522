/*
 * Fetches a token over HTTP without blocking the caller. requestToken copies its arguments into a
 * new RequestThread and starts it. The thread POSTs them as JSON, reads the reply, and reports the
 * result through the ChatTokenCallback, so the callback runs on that background thread. Code 1284
 * is passed for any 200 reply that parses, whether "ok" is true or false. Code 1285 is passed for
 * a non-200 status or any exception.
 */
package com.mivaro.snchatroom.util;

import com.mivaro.snchatroom.model.ChatTokenCallback;

import java.io.BufferedReader;
import java.io.DataOutputStream;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.net.HttpURLConnection;
import java.net.URL;

import org.json.JSONObject;

public class GetChatTokenRequest {
    /**
     * 申请蓝牛token
     */
    public static void requestToken(int env, int chatRoomId, int currUid, String accountName,int tokenType,int serviceType, ChatTokenCallback tokenCallback) {
        // The method returns at once and the result only reaches tokenCallback; if tokenCallback
        // is null, every outcome is dropped silently.
        GetChatTokenRequest.RequestThread requestThread = new GetChatTokenRequest.RequestThread();
        requestThread.envType = env;
        // chatRoomId is sent as cpId, and accountName is sent as channelName in the JSON body.
        requestThread.cpId = chatRoomId;
        requestThread.channelName = accountName;
        requestThread.tokenType = tokenType;
        requestThread.serviceType = serviceType;
        requestThread.uid = currUid;
        requestThread.callback = tokenCallback;
        requestThread.start();
    }

    static class RequestThread extends Thread {
        public int envType;
        public int uid;
        public int cpId;
        public String channelName;
        public ChatTokenCallback callback;
        public int tokenType;
        public int serviceType;

        public void run() {
            try {
                URL url;
                // Both branches build the same URL, so envType 0 and any other value reach the
                // same endpoint.
                if (envType == 0) {
                    url = new URL("https://token.example/api/v1/getToken.do");
                } else {
                    url = new URL("https://token.example/api/v1/getToken.do");
                }
                HttpURLConnection httpURLConnection = (HttpURLConnection) url.openConnection();
                httpURLConnection.setDoOutput(true);
                httpURLConnection.setDoInput(true);
                httpURLConnection.setUseCaches(false);
                // A connect or read that takes longer than 5 seconds throws, lands in the catch
                // below and reports 1285.
                httpURLConnection.setConnectTimeout(5000);
                httpURLConnection.setReadTimeout(5000);
                httpURLConnection.setRequestMethod("POST");
                httpURLConnection.setRequestProperty("Content-Type", "application/json");
                httpURLConnection.connect();
                DataOutputStream dos = new DataOutputStream(httpURLConnection.getOutputStream());
                JSONObject postDataObject = new JSONObject();
                postDataObject.put("cpId", cpId);
                postDataObject.put("uid", uid);
                postDataObject.put("channelName", channelName);
                // tokenType and serviceType go out as JSON strings while cpId and uid stay
                // numbers, e.g. tokenType 2 is sent as "2".
                postDataObject.put("tokenType", String.valueOf(tokenType));
                postDataObject.put("serviceType", String.valueOf(serviceType));
                dos.write(String.valueOf(postDataObject).getBytes("UTF-8"));
                dos.flush();
                dos.close();
                // getResponseCode sends the request and waits for the status line; only HTTP 200
                // reaches the parsing branch.
                int code = httpURLConnection.getResponseCode();
                if (code == HttpURLConnection.HTTP_OK) {
                    InputStream inputStream = httpURLConnection.getInputStream();
                    BufferedReader reader = new BufferedReader(new InputStreamReader(inputStream));
                    String line;
                    StringBuffer stringBuffer = new StringBuffer();
                    // Lines are joined without separators, which is harmless for a JSON body.
                    while ((line = reader.readLine()) != null) {
                        stringBuffer.append(line);
                    }
                    inputStream.close();
                    reader.close();
                    httpURLConnection.disconnect();
                    String responseString = stringBuffer.toString();
                    JSONObject tokenObject = new JSONObject(responseString);
                    // getBoolean throws if "ok" is missing or not a boolean, which routes to the
                    // catch and code 1285.
                    boolean successResult = tokenObject.getBoolean("ok");
                    if (!successResult) {
                        // When "ok" is false, the message passed is just the text "false".
                        if (callback != null){callback.onFailure(1284, String.valueOf(successResult));}
                        return;
                    }
                    // The expected reply is {"ok":true,"data":{"token":...}}; a missing data
                    // object or token key throws into the catch.
                    JSONObject dataObject = tokenObject.getJSONObject("data");
                    String token = dataObject.getString("token");
                    // If onSuccess itself throws, the catch below also calls onFailure, so a
                    // callback can see both.
                    if(callback != null){callback.onSuccess(1284,token);}
                } else {
                    httpURLConnection.disconnect();
                    if (callback != null){callback.onFailure(1285, "get token error");}
                }
            } catch (Exception e) {
                e.printStackTrace();
                if (callback != null) {
                    callback.onFailure(1285, "get token error");
                }
            }
        }

    }
}
