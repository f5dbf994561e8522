/*
 * Request for a keyword's detail screen. Five query strings become one JSON text, which is sent
 * under both "kwTop10" and "kwDetail" to one endpoint. A fixed "photoList" block goes with it.
 */
package com.mivaro.msop.module.plug.easydata.cshop.search.task;

import com.mivaro.msop.util.constants.Constant;
import com.mivaro.openplatform.framework.net.task.YunTaiNetTask;
import com.mivaro.openplatform.sdk.net.volley.AjaxParams;

import org.json.JSONException;
import org.json.JSONObject;

public class SearchDetailKeywordsTask extends YunTaiNetTask {
    private String terType;
    private String dateType;
    private String queryDate;
    private String needDate;
    private String keyword;

    public SearchDetailKeywordsTask(String terType, String dateType, String queryDate, String needDate, String keyword) {
        this.terType = terType;
        this.dateType = dateType;
        this.queryDate = queryDate;
        this.needDate = needDate;
        this.keyword = keyword;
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
            jsonObject.put("keyword", keyword);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        String reqParam = jsonObject.toString();
        // photoList carries a fixed JSON string that does not depend on the query. SearchListTask
        // sends the same string for the goods list.
        params.put("photoList", "{\"picSize\":\"120\"}");
        // One serialized string serves both blocks, so both receive identical terType, dateType,
        // queryDate, needDate and keyword values.
        params.put("kwTop10", reqParam);
        params.put("kwDetail", reqParam);
        return params;
    }

    @Override
    public String getUrl() {
        return Constant.searchKwDetailIndexUrl;
    }

    @Override
    public int getMethod() {
        return 2;
    }
}
