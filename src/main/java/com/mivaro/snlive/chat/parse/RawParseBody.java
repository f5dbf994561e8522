/*
 * Default ParseBody. It takes the payload from a msg field when one exists, otherwise the whole
 * object, and reads the type from type or else Type.
 */
package com.mivaro.snlive.chat.parse;

import org.json.JSONObject;

public class RawParseBody implements ParseBody {

    @Override
    public JSONObject parseBody(JSONObject object, ParseReceipt receipt) throws Exception {
        String data = "msg";
        JSONObject result = object;
        if (object.has(data)) {
            Object body = object.get(data);
            if (body instanceof JSONObject) {
                result = (JSONObject) body;
            } else {
                // A msg value that is not an object is parsed as JSON text; if that text is not
                // valid JSON, the exception drops the message.
                result = new JSONObject(String.valueOf(body));
            }
        }
        return result;
    }

    @Override
    public String parseType(JSONObject object) throws Exception {
        // When neither key exists, this empty type becomes unknown in ParseManager.
        String type = "";
        if (object.has("type")) {
            type = object.getString("type");
        } else if (object.has("Type")) {
            type = object.getString("Type");
        }
        return type;
    }

    @Override
    public void reset() {

    }
}
