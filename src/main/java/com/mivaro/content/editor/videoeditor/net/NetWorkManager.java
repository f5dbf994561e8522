/*
 * Sets up the shared RetrofitHelper and makes sure its cookie jar stores cookies through
 * SharedPrefsCookiePersistor.
 */
package com.mivaro.content.editor.videoeditor.net;

import android.app.Application;

import com.selterel.livenet.base.RetrofitHelper;
import com.selterel.livenet.cookie.PersistentCookieJar;
import com.selterel.livenet.cookie.cache.SetCookieCache;
import com.selterel.livenet.cookie.persistence.SharedPrefsCookiePersistor;

public class NetWorkManager{

    /**
     * Only the static init method is meant to be used.
     */
    private  NetWorkManager() {
    }

    public static void init(Application application) {
        RetrofitHelper.init(application, 10);

        // The type check keeps an existing PersistentCookieJar, so calling init again does not
        // replace the cookie cache already in place.
        if (!(RetrofitHelper.getInstance().getCookieJar() instanceof PersistentCookieJar)) {
            PersistentCookieJar cookieJar =
                new PersistentCookieJar(new SetCookieCache(), new SharedPrefsCookiePersistor(application));
            RetrofitHelper.getInstance().setCookieJar(cookieJar);
        }


    }


}
