/*
 * Request for one product's detail. The constructor stores five query strings. getRequestBody
 * packs them into a JSON object and sends its text as the single parameter "comDetail". getUrl and
 * getMethod supply the fixed endpoint and method code for the YunTaiNetTask base.
 */
package com.mivaro.msop.module.plug.easydata.cshop.search.task;

import com.mivaro.msop.util.constants.Constant;
import com.mivaro.openplatform.framework.net.task.YunTaiNetTask;
import com.mivaro.openplatform.sdk.net.volley.AjaxParams;

import org.json.JSONException;
import org.json.JSONObject;

public class SearchDetailGoodsTask extends YunTaiNetTask {
    private String terType;
    private String dateType;
    private String queryDate;
    private String needDate;
    private String gdsCd;

    public SearchDetailGoodsTask(String terType, String dateType, String queryDate, String needDate, String gdsCd) {
        this.terType = terType;
        this.dateType = dateType;
        this.queryDate = queryDate;
        this.needDate = needDate;
        this.gdsCd = gdsCd;
    }

    @Override
    public AjaxParams getRequestBody() {
        AjaxParams params = new AjaxParams();
        JSONObject jsonObject = new JSONObject();
        // A JSONException here is only printed, and the text of whatever was put before it is
        // still sent.
        try {
            jsonObject.put("terType", terType);
            jsonObject.put("dateType", dateType);
            jsonObject.put("queryDate", queryDate);
            jsonObject.put("needDate", needDate);
            jsonObject.put("gdsCd", gdsCd);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        // A null field is not written as a key, because org.json's put with a null value removes
        // the mapping instead of storing it.
        String reqParam = jsonObject.toString();
        params.put("comDetail", reqParam);
        return params;
    }

    @Override
    public String getUrl() {
        return Constant.searchComDetailUrl;
    }

    @Override
    public int getMethod() {
        return 2;
    }
}
