/*
 * Fetches the tab data for a store by wrapping the query in one JSON string. The store code and a
 * fixed activity type are placed in a map, serialized with Gson and sent under the single key
 * "query". No other fields are sent.
 */
package com.mivaro.folder.marketing.orderfullreducediscount.task;

import com.google.gson.Gson;
import com.mivaro.folder.marketing.orderfullreducediscount.OFRDConstant;
import com.mivaro.openplatform.framework.net.task.YunTaiNetTask;
import com.mivaro.openplatform.sdk.net.volley.AjaxParams;

import java.util.HashMap;
import java.util.Map;

/**
 * 查询tab页接口
 */
public class QueryTabTask extends YunTaiNetTask {
    private String storeCode;

    public QueryTabTask(String storeCode) {
        this.storeCode = storeCode;
    }

    @Override
    public AjaxParams getRequestBody() {
        AjaxParams paramsNew = new AjaxParams();

        Map<String, String> parameterMap = new HashMap<>();
        parameterMap.put("storeCode", storeCode);
        // The activity type is a fixed literal, so every request from this task carries the same
        // type. Only the store code varies between calls.
        parameterMap.put("activityType", "gcddyh");

        // The server receives a JSON object as a string rather than separate form fields. The
        // order of the two keys follows HashMap iteration and is not guaranteed.
        paramsNew.put("query", new Gson().toJson(parameterMap));

        return paramsNew;
    }

    @Override
    public String getUrl() {
        return OFRDConstant.actStatusQueryUrl;
    }

    @Override
    public int getMethod() {
        return 2;
    }
}
