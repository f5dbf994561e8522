/*
 * An OkHttp interceptor that passes each request down the chain unchanged and always returns the
 * response untouched after logging its code. When the response is a 302 with a non-empty Location
 * header, it posts a Message to the given Handler whose Bundle holds the requested URL under "url"
 * and the target under "Location".
 */
package com.selterel.livenet.interceptor;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;

import com.selterel.utils.android.PluLog;

import java.io.IOException;

import okhttp3.Interceptor;
import okhttp3.Request;
import okhttp3.Response;

public class RedirectInterceptor implements Interceptor {

    /**
     * May be null; in that case redirects are only logged.
     */
    private Handler handler;

    public RedirectInterceptor(Handler handler) {
        this.handler = handler;
    }

    @Override
    public Response intercept(Chain chain) throws IOException {
        Request request = chain.request();
        // The URL is captured before proceeding, so the message reports the URL that was
        // requested.
        String url = request.url().toString();
        Response response = chain.proceed(request);
        if (response.code()==302) {
            String location = response.header("Location");
            if (!TextUtils.isEmpty(location) && handler != null) {
                Message message = Message.obtain();
                Bundle bundle = new Bundle();
                bundle.putString("url", url);
                bundle.putString("Location", location);
                message.setData(bundle);
                handler.sendMessage(message);
            }
        }
        PluLog.debug("response code="+response.code()+"|"+url);
        return response;
    }

}
