/*
 * Builds and classifies JSON text frames: acks and handshakes share the sid/op/seq/body envelope,
 * and isValidMessage treats any text carrying that envelope as protocol traffic rather than
 * payload.
 */
package com.mivaro.snlive.chat.ws;

import android.text.TextUtils;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * <p>
 * 类描述：ws消息构造
 * <p>
 */
public class WsMessages {
    static String buildAckMessage(String msgId) throws JSONException {
        JSONObject object = new JSONObject();
        // The ack uses op 6 with the msgId inside body; sid and seq stay 0.
        object.put("sid", 0);
        object.put("op", 6);
        object.put("seq", 0);
        JSONObject body = new JSONObject();
        body.put("msgId", msgId);
        object.put("body", body);
        return object.toString();
    }

    static boolean isValidMessage(String content) {
        if (TextUtils.isEmpty(content))
            return false;
        content = content.trim();
        // Also rejects a reply that is only a quoted single space.
        if (content.equals("\" \"") || TextUtils.isEmpty(content))
            return false;
        // This is a substring test, so a payload such as {"scope":1,"sequence":2,"body":3} also
        // counts as protocol traffic and is rejected.
        if (content.contains("op") && content.contains("seq") && content.contains("body"))
            return false;
        return true;
    }

    public static String buildHandshake(boolean login) {
        JSONObject object = new JSONObject();
        try {
            object.put("sid", 0);
            object.put("op", login ? 2 : 1);
            object.put("seq", 0);
            object.put("body", new JSONObject());
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return object.toString();
    }
}
