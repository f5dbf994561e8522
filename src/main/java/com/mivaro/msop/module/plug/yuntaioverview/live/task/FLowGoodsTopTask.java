/*
 * Builds the request for a top-goods list filtered by terminal type, category and vendor type. The
 * constructor stores the three filters, getRequestBody packs them into one JSON string, and getUrl
 * and getMethod supply the fixed endpoint and method code.
 */
package com.mivaro.msop.module.plug.yuntaioverview.live.task;

import com.mivaro.msop.util.constants.Constant;
import com.mivaro.openplatform.framework.net.task.YunTaiNetTask;
import com.mivaro.openplatform.sdk.net.volley.AjaxParams;

import org.json.JSONException;
import org.json.JSONObject;

public class FLowGoodsTopTask extends YunTaiNetTask {
    private String terType;
    private String cateCd;
    private String vendorType;

    public FLowGoodsTopTask(String terType, String cateCd, String vendorType) {
        this.terType = terType;
        this.cateCd = cateCd;
        this.vendorType = vendorType;
    }

    @Override
    public AjaxParams getRequestBody() {
        AjaxParams paramMap = new AjaxParams();

        JSONObject jsonObject = new JSONObject();

        // If a put fails, the stack trace is printed and the keys already added are still sent.
        try {
            jsonObject.put("terType", terType);
            jsonObject.put("cateCd", cateCd);
            // The field vendorType is sent under the key vendorTp.
            jsonObject.put("vendorTp", vendorType);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        paramMap.put("photoList", "{\"picSize\":\"120\"}");
        paramMap.put("flowComTop50", jsonObject.toString());
        return paramMap;

    }

    @Override
    public String getUrl() {
        return Constant.flowComTop50Url;
    }

    @Override
    public int getMethod() {
        return 2;
    }
}
