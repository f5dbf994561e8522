/*
 * Sends an operate request for one shop spending activity with its code and operate type through
 * VolleyManager.postString, passing the caller's callback straight through.
 */
package com.mivaro.folder.marketing.shopspending.controller;

import com.mivaro.openplatform.sdk.net.VolleyManager;
import com.mivaro.openplatform.sdk.net.volley.AjaxCallBack;
import com.mivaro.openplatform.sdk.net.volley.AjaxParams;

public class SSController {

    /**
     * @desc Operate shop spending activity
     * @param code activity code
     * @param type operate type
     */
    public static void operateActivity(String code,
                                       String type,
                                       AjaxCallBack callback) {

        // The source value is fixed for every call, as in the net task classes, so only code and
        // type vary between requests.
        AjaxParams params = new AjaxParams();

        params.put("activityCode",code);
        params.put("operateType",type);
        params.put("activityResource", "02");

        // A new VolleyManager is created for each call rather than shared.
        VolleyManager volleyManager = new VolleyManager();
        volleyManager.postString("http://10.24.54.45/msopweb/contract/shopExpense/operateActivity", params, callback);
    }
}
