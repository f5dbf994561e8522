/*
 * Singleton that builds and sends the edit-commodity request. editCommodity gathers its arguments
 * into a map and serialises the map to JSON with Gson. It puts that string under the single form
 * key editmess and posts it to SrConstant.updateCommodityUrl, and the reply goes to the caller's
 * AjaxCallBackWrapper.
 */
package com.mivaro.folder.marketing.surchargerate.edit.controller;

import android.text.TextUtils;

import com.google.gson.Gson;
import com.mivaro.folder.marketing.surchargerate.base.SrConstant;
import com.mivaro.openplatform.framework.net.AjaxCallBackWrapper;
import com.mivaro.openplatform.sdk.net.VolleyManager;
import com.mivaro.openplatform.sdk.net.volley.AjaxParams;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class PromoteEditController {
    private PromoteEditController() {

    }

    /**
     * Holder idiom: the JVM creates INSTANCE once, the first time getInstance touches this nested
     * class.
     */
    public static class PromoteEditControllerHolder {
        private static final PromoteEditController INSTANCE = new PromoteEditController();
    }

    public synchronized static PromoteEditController getInstance() {
        return PromoteEditControllerHolder.INSTANCE;
    }

    public void editCommodity(String spacialActivityId, String promotionPrice, String activityNum, List<Map<String, String>> childProductInfoList, AjaxCallBackWrapper callBackWrapper) {
        AjaxParams params = new AjaxParams();
        Map<String, Object> paramsMap = new HashMap<>();
        paramsMap.put("activityNum", activityNum);
        paramsMap.put("sopActivityId", spacialActivityId);
        // promotionPrice goes into the map only when it is non-null and non-empty, while
        // activityNum and sopActivityId are put unconditionally.
        if (!TextUtils.isEmpty(promotionPrice)) {
            paramsMap.put("promotionPrice", promotionPrice);
        }
        // The child product list is sent only when it has at least one entry, and each string map
        // in it is serialised as a JSON object.
        if (null != childProductInfoList && childProductInfoList.size() != 0) {
            paramsMap.put("childProductList", childProductInfoList);
        }
        // Example: activityNum "5", id "A1", no price and no children give
        // {"activityNum":"5","sopActivityId":"A1"}, where HashMap may order the keys either way.
        String mapstr = new Gson().toJson(paramsMap);
        params.put("editmess", mapstr);
        new VolleyManager().postString(SrConstant.updateCommodityUrl, params, callBackWrapper);
    }
}
