package com.mivaro.yuntai.chat.network.http.volleyplus;

import com.mivaro.openplatform.sdk.net.volley.AjaxParams;

import java.io.IOException;
import java.io.OutputStream;

/**
 * The parameters of the OSS multipart upload requests: the form fields and files of AjaxParams,
 * plus a raw JSON body that, when set, is sent as it is in place of the form fields.
 */
public class AjaxPlusParams extends AjaxParams {

    private String jsonBody;

    public void setJsonBody(String jsonBody) {
        this.jsonBody = jsonBody;
    }

    /**
     * The raw JSON body, or null when none is set.
     */
    public String getRawParams() {
        return jsonBody;
    }

    public String getEncodedParamString() {
        return getEncodedParams();
    }

    /**
     * One part's bytes, sent as a file field.
     */
    public void putFile(String key, byte[] data, String fileName) {
        putBytes(key, data);
    }

    @Override
    public void writeTo(OutputStream out, boolean encode) throws IOException {
        if (jsonBody != null && jsonBody.length() > 0 && getContentType() == null) {
            out.write(jsonBody.getBytes("utf-8"));
        } else {
            super.writeTo(out, encode);
        }
    }
}
