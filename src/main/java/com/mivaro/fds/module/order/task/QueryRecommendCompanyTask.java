/*
 * Request task that looks up recommended logistics companies for an express tracking number. The
 * number given to the constructor is serialised as {"expressNo": ...} into the "data" parameter
 * and sent to `Constant.companyListUrl`.
 */
package com.mivaro.fds.module.order.task;

import com.mivaro.fds.utils.constants.Constant;
import com.mivaro.openplatform.framework.net.task.YunTaiNetTask;
import com.mivaro.openplatform.sdk.net.volley.AjaxParams;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 描述：根据快递单号查询推荐的物流公司task
 */

public class QueryRecommendCompanyTask extends YunTaiNetTask {

    private String expressNo;

    public QueryRecommendCompanyTask(String expressNo) {
        this.expressNo = expressNo;
    }

    @Override
    public AjaxParams getRequestBody() {
        AjaxParams params = new AjaxParams();
        JSONObject jobj = new JSONObject();
        try {
            jobj.put("expressNo", expressNo);

        } catch (JSONException e) {
            e.printStackTrace();
        }
        // The whole JSON object travels as one string under the key "data".
        params.put("data", jobj.toString());
        return params;
    }

    @Override
    public String getUrl() {
        return Constant.companyListUrl;
    }

    @Override
    public int getMethod() {
        // The integer request-method code 2 is passed to `YunTaiNetTask`, which decides what it
        // means.
        return 2;
    }

}
