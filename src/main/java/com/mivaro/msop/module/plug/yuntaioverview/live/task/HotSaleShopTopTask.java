/*
 * Builds the request for a hot-shop top list. The constructor's three filters are written into one
 * JSON string under the single key hotShopTop and sent to the fixed URL from getUrl with method
 * code 2.
 */
package com.mivaro.msop.module.plug.yuntaioverview.live.task;

import com.mivaro.msop.util.constants.Constant;
import com.mivaro.openplatform.framework.net.task.YunTaiNetTask;
import com.mivaro.openplatform.sdk.net.volley.AjaxParams;

import org.json.JSONException;
import org.json.JSONObject;

public class HotSaleShopTopTask extends YunTaiNetTask {
    private String terType;
    private String cateCd;
    private String vendorType;

    public HotSaleShopTopTask(String terType, String cateCd, String vendorType) {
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
            jsonObject.put("vendorTp", vendorType);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        // Unlike the product lists, no photoList setting is added.
        paramMap.put("hotShopTop", jsonObject.toString());
        return paramMap;
    }

    @Override
    public String getUrl() {
        return Constant.liveShopTop10Url;
    }

    @Override
    public int getMethod() {
        return 2;
    }

}
