/*
 * Singleton that requests brand authority data. Each call flags the previous request's manager as
 * cancelled before starting a new GET, so an earlier request that is still pending is marked
 * cancelled.
 */
package com.mivaro.msop.module.plug.dataedao.marketoverview.controller;

import com.mivaro.msop.util.constants.Constant;
import com.mivaro.openplatform.sdk.net.VolleyManager;
import com.mivaro.openplatform.sdk.net.volley.AjaxCallBack;

import java.text.MessageFormat;

public class AuthorityController {
    private VolleyManager volleyManager;
    private static final AuthorityController instance = new AuthorityController();

    private AuthorityController() {
    }

    public static AuthorityController getInstance(){
        return instance;
    }


    public void requestAuthority(AjaxCallBack callback) {
        if (volleyManager != null) {
            volleyManager.setCancelled(true);
        }

        volleyManager = new VolleyManager();
        // The pattern fills {0} and {1}, so the URL is brandAuthUrl followed by "3_1".
        String url = MessageFormat.format(Constant.brandAuthUrl + "{0}_{1}", "3", "1");
        volleyManager.getString(url, callback);

    }
}
