/*
 * Builds the request that fetches rejection reasons. The overridden hooks supply a fixed request
 * body, the request method code and the URL constant, and the task keeps no per-instance state.
 */
package com.mivaro.cexchangegoodsmanage.module.plugin.refusedelivergoods.task;

import com.mivaro.cexchangegoodsmanage.utils.CExchangeGoodsManageConstants;
import com.mivaro.openplatform.framework.net.task.YunTaiNetTask;
import com.mivaro.openplatform.sdk.net.volley.AjaxParams;

import org.json.JSONException;
import org.json.JSONObject;

public class CExQueryRefuseReasonTask extends YunTaiNetTask {
    @Override
    public final AjaxParams getRequestParams() {
        AjaxParams params = new AjaxParams();
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("changeReasonType", "2");
        } catch (JSONException e) {
            e.printStackTrace();
        }
        // The whole filter goes into one parameter, rejectReason, as a JSON string:
        // {"changeReasonType":"2"}.
        params.put("rejectReason", jsonObject.toString());

        return params;
    }

    @Override
    public final int getRequestMethod() {
        return 2;
    }

    @Override
    public final String getRequestUrl() {
        return CExchangeGoodsManageConstants.QUERY_REFUSE_REASON_URL;
    }
}
