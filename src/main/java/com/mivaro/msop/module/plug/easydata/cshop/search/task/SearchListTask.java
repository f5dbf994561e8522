/*
 * Shared request for the two search lists. Four query strings become a JSON text sent under a
 * block key, and listType picks both that key and the endpoint. With 1, the block is "comList",
 * sent to searchComListUrl together with a fixed "photoList" block. Any other value sends "kwList"
 * to searchKwListUrl.
 */
package com.mivaro.msop.module.plug.easydata.cshop.search.task;

import com.mivaro.msop.util.constants.Constant;
import com.mivaro.openplatform.framework.net.task.YunTaiNetTask;
import com.mivaro.openplatform.sdk.net.volley.AjaxParams;

import org.json.JSONException;
import org.json.JSONObject;

public class SearchListTask extends YunTaiNetTask {
    private String terType;
    private String dateType;
    private String queryDate;
    private String needDate;
    // 1 requests the goods list together with photos, any other value the keyword list
    private int listType;

    public SearchListTask(String terType, String dateType, String queryDate, String needDate, int listType) {
        this.terType = terType;
        this.dateType = dateType;
        this.queryDate = queryDate;
        this.needDate = needDate;
        this.listType = listType;
    }

    @Override
    public AjaxParams getRequestBody() {
        AjaxParams params = new AjaxParams();
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("terType", terType);
            jsonObject.put("dateType", dateType);
            jsonObject.put("queryDate", queryDate);
            jsonObject.put("needDate", needDate);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        String reqParam = jsonObject.toString();
        String listKey;
        // This must agree with getUrl, because the key and the endpoint are chosen by identical 1
        // == listType checks. Changing one without the other would send a block to the wrong
        // endpoint.
        if (1 == listType) {
            params.put("photoList", "{\"picSize\":\"120\"}");
            listKey = "comList";
        } else {
            listKey = "kwList";
        }
        params.put(listKey, reqParam);
        return params;
    }

    @Override
    public String getUrl() {
        String keyArr;
        if (1 == listType) {
            keyArr = Constant.searchComListUrl;
        } else {
            keyArr = Constant.searchKwListUrl;
        }
        return keyArr;
    }

    @Override
    public int getMethod() {
        return 2;
    }
}
