/*
 * Submits a complaint action with a remark as a form POST. The endpoint is chosen by quoteType:
 * "1" uses replyComplaintUrl, "2" uses finishComplaintUrl and "3" uses applyServiceUrl, followed
 * by the request id. Type "3" also appends the quoted price.
 */
package com.mivaro.fds.module.complaintmanage.controller;

import com.mivaro.fds.utils.Utility;
import com.mivaro.fds.utils.constants.Constant;
import com.mivaro.openplatform.sdk.net.VolleyManager;
import com.mivaro.openplatform.sdk.net.volley.AjaxCallBack;
import com.mivaro.openplatform.sdk.net.volley.AjaxParams;

import java.text.MessageFormat;

public class QuoteController {
    public static void submitQuote(String requestId, String remark, String quoteType, String quotePrice, AjaxCallBack ajaxCallBack) {
        AjaxParams params = new net.tsz.afinal.http.AjaxParams();
        params.put("remark", remark);
        String url = "";
        // Any other quoteType leaves the base empty, so the URL is only the request id. A null
        // quoteType makes the string switch throw NullPointerException.
        switch (quoteType) {
            case "1":
                url = Constant.replyComplaintUrl;
                break;
            case "2":
                url = Constant.finishComplaintUrl;
                break;
            case "3":
                url = Constant.applyServiceUrl;
                break;
            default:
                break;
        }
        // requestId is passed through Utility.emptyIfInvalid before being appended.
        url += MessageFormat.format("{0}", Utility.emptyIfInvalid(requestId));
        if ("3".equals(quoteType)) {
            // Only type "3" gets the price suffix. For example, id "88" and price "50" give
            // applyServiceUrl followed by "88_50".
            url += MessageFormat.format("_{0}", quotePrice);
        }
        VolleyManager volleyManager = new VolleyManager();
        volleyManager.postForm(url, params, ajaxCallBack);
    }
}
