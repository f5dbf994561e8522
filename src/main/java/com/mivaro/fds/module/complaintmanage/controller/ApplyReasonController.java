/*
 * Fetches the apply reason list with a POST to Constant.applyReasonUrl through a stateless,
 * eagerly created singleton. Results and errors go straight to the caller's callback.
 */
package com.mivaro.fds.module.complaintmanage.controller;

import com.mivaro.fds.utils.constants.Constant;
import com.mivaro.openplatform.sdk.net.VolleyManager;
import com.mivaro.openplatform.sdk.net.volley.AjaxCallBack;

public class ApplyReasonController {
    private static final ApplyReasonController instance = new ApplyReasonController();

    public static ApplyReasonController getInstance() {
        return instance;
    }

    private ApplyReasonController() {
    }

    /**
     * Builds a new VolleyManager for each call and sends no parameters, only the URL.
     */
    public void loadReasonList(AjaxCallBack ajaxCallBack) {
        String url = Constant.applyReasonUrl;
        VolleyManager volleyManager = new VolleyManager();
        volleyManager.postString(url, ajaxCallBack);
    }
}
