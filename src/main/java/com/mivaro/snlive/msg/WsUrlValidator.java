/*
 * Accepts a response only when it succeeded and its body is a JSON object whose "data" member is
 * an object with a non-empty "wsUrl". Every other case, including a body that is not valid JSON,
 * returns false.
 */
package com.mivaro.snlive.msg;

import android.text.TextUtils;

import com.mivaro.snlive.msg.net.NetConnection;
import com.mivaro.snlive.msg.net.NetResponse;

import org.json.JSONException;
import org.json.JSONObject;

public class WsUrlValidator implements NetConnection.ResponseValidator {
    @Override
    public boolean isValid(NetResponse response) {
        if (response.isSuccess()) {
            String body = response.getBody();
            try {
                JSONObject json = new JSONObject(body);
                if (json.has("data")) {
                    // optJSONObject yields null when "data" holds a non-object value such as a
                    // string.
                    JSONObject objData = json.optJSONObject("data");
                    if (objData == null) {
                        return false;
                    }
                    // optString yields an empty string when "wsUrl" is absent, which falls through
                    // to false.
                    String wsUrl = objData.optString("wsUrl");
                    if (!TextUtils.isEmpty(wsUrl)) {
                        return true;
                    }
                }
            } catch (JSONException jx) {
                // body is not valid JSON
            }

        }
        return false;
    }
}
