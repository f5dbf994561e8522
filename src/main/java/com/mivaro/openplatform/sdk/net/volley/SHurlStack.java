/*
 * A HurlStack whose connections can come from an optional HurlConnector; when no connector is set,
 * or it returns null, the URL opens its own connection. Redirect following is switched off on
 * every connection, so 3xx responses reach Volley. The cookie manager is stored for subclasses.
 */
package com.mivaro.openplatform.sdk.net.volley;

import com.android.volley.toolbox.HurlStack;
import com.mivaro.openplatform.sdk.net.okhttp3.HurlConnector;

import java.io.IOException;
import java.net.CookieManager;
import java.net.HttpURLConnection;
import java.net.URL;

public class SHurlStack extends HurlStack {
    protected HurlConnector connector;
    protected final CookieManager cookieManager;

    public SHurlStack(CookieManager cookieManager) {
        super();
        this.cookieManager = cookieManager;
    }

    public void setConnector(HurlConnector connector) {
        this.connector = connector;
    }

    @Override
    protected HttpURLConnection createConnection(URL url) throws IOException {
        HttpURLConnection urlConnection = null;
        if (connector != null) {
            urlConnection = connector.createConnection(url);
        }

        if (urlConnection == null) {
            urlConnection = (HttpURLConnection) url.openConnection();
        }

        urlConnection.setInstanceFollowRedirects(false);
        return urlConnection;
    }
}
