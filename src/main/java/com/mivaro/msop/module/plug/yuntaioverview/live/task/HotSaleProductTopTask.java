/*
 * Builds the request for a hot-sale top list. The constructor's three filters become one JSON
 * string, which is sent with a picture-size setting to the fixed URL from getUrl.
 */
package com.mivaro.msop.module.plug.yuntaioverview.live.task;

import com.mivaro.msop.util.constants.Constant;
import com.mivaro.openplatform.framework.net.task.YunTaiNetTask;
import com.mivaro.openplatform.sdk.net.volley.AjaxParams;

import org.json.JSONException;
import org.json.JSONObject;

public class HotSaleProductTopTask extends YunTaiNetTask {
    private String terType;
    private String cateCd;
    private String vendorType;

    public HotSaleProductTopTask(String terType, String cateCd, String vendorType) {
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
            // vendorType is sent under the key vendorTp.
            jsonObject.put("vendorTp", vendorType);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        // Both values go in as strings: the filter JSON under comTop50, and a literal picSize
        // setting of 120 under photoList.
        paramMap.put("photoList", "{\"picSize\":\"120\"}");
        paramMap.put("comTop50", jsonObject.toString());
        return paramMap;
    }

    @Override
    public String getUrl() {
                return Constant.liveComTop10Url;
    }

    @Override
    public int getMethod() {
        return 2;
    }

}
