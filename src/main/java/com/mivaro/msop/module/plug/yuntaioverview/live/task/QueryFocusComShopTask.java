/*
 * Builds one request for the followed com and shop lists, using the same terminal, category and
 * vendor filters for both. The JSON is built once, and its string is sent under both keys.
 */
package com.mivaro.msop.module.plug.yuntaioverview.live.task;

import com.mivaro.msop.util.constants.Constant;
import com.mivaro.openplatform.framework.net.task.YunTaiNetTask;
import com.mivaro.openplatform.sdk.net.volley.AjaxParams;

import org.json.JSONException;
import org.json.JSONObject;

public class QueryFocusComShopTask extends YunTaiNetTask {

    private String terType;
    private String cateCd;
    private String vendorType;

    public QueryFocusComShopTask(String terType, String cateCd, String vendorType) {
        this.terType = terType;
        this.cateCd = cateCd;
        this.vendorType = vendorType;
    }

    @Override
    public AjaxParams getRequestBody() {
        AjaxParams paramMap = new AjaxParams();

        JSONObject jsonObject = new JSONObject();

        try {
            jsonObject.put("terType", terType);
            jsonObject.put("cateCd", cateCd);
            // vendorType travels under the key vendorTp.
            jsonObject.put("vendorTp", vendorType);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        // photoList carries a literal picture size of 120 beside the two filter copies.
        paramMap.put("photoList", "{\"picSize\":\"120\"}");
        paramMap.put("focusCom", jsonObject.toString());
        // The same string goes under focusShop, so both lists are filtered identically.
        paramMap.put("focusShop", jsonObject.toString());
        return paramMap;
    }

    @Override
    public String getUrl() {
        return Constant.focusComShopUrl;
    }

    @Override
    public int getMethod() {
        return 2;
    }
}
