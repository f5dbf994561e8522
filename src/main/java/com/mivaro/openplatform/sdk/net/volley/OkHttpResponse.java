package com.mivaro.openplatform.sdk.net.volley;

import org.apache.http.StatusLine;
import org.apache.http.message.BasicHttpResponse;

/**
 * A concrete HttpResponse type for responses built by OkHttp3Stack.
 */
public class OkHttpResponse extends BasicHttpResponse {

    /**
     * Creates a response from a status line.
     *
     * @param statusline the status line
     */
    public OkHttpResponse(StatusLine statusline) {
        super(statusline);
    }
}
