/*
 * Loads one complaint's details by POSTing to Constant.complaintDetailsUrl with the id appended
 * directly. For example, id "123" gives the base URL followed by "123". The eagerly created
 * singleton holds no state.
 */
package com.mivaro.fds.module.complaintmanage.controller;

import com.mivaro.fds.utils.constants.Constant;
import com.mivaro.openplatform.sdk.net.VolleyManager;
import com.mivaro.openplatform.sdk.net.volley.AjaxCallBack;

import java.text.MessageFormat;

public class ComplaintManagementDetailsController {

    private static final ComplaintManagementDetailsController instance = new ComplaintManagementDetailsController();

    public static ComplaintManagementDetailsController getInstance() {
        return instance;
    }

    private ComplaintManagementDetailsController() {
    }

    public void loadDetails(String id, AjaxCallBack ajaxCallBack) {
        String url = Constant.complaintDetailsUrl;
        // MessageFormat writes a null id as the text "null".
        url += MessageFormat.format("{0}", id);
        VolleyManager volleyManager = new VolleyManager();
        volleyManager.postString(url, ajaxCallBack);
    }
}
