/*
 * Network task that looks up carriers by waybill number. It wraps the number in a JSON object,
 * sends it as the data parameter to Constant.companyListUrl, and gives the base task a fixed
 * method code.
 */
package com.mivaro.msop.patch.querycompany;

import com.mivaro.msop.util.constants.Constant;
import com.mivaro.openplatform.framework.net.task.YunTaiNetTask;
import com.mivaro.openplatform.sdk.net.volley.AjaxParams;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 按运单号查询物流公司
 */
public class QueryCompanyListCTask extends YunTaiNetTask {

    private String expressNo;

    public QueryCompanyListCTask(String expressNo) {
        this.expressNo = expressNo;
    }

    @Override
    public AjaxParams getRequestBody() {
        AjaxParams params = new AjaxParams();
        JSONObject object = new JSONObject();
        try {
            // The key is a literal, so put cannot fail on the name here. A null expressNo removes
            // the key, leaving the data as {}.
            object.put("expressNo", expressNo);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        params.put("data", object.toString());
        return params;
    }

    @Override
    public String getUrl() {
        return Constant.companyListUrl;
    }

    @Override
    public int getMethod() {
        return 2;
    }
}
