/*
 * Network task that requests the growth stage from growthStageUrl with method code 2, sending one
 * parameter named stage.
 */
package com.mivaro.msop.task;

import com.mivaro.msop.util.constants.Constant;
import com.mivaro.openplatform.framework.net.task.YunTaiNetTask;
import com.mivaro.openplatform.sdk.net.volley.AjaxParams;

import org.json.JSONObject;

/**
 * 查询成长阶段
 */
public class QueryGrowthStageTask extends YunTaiNetTask {

    public QueryGrowthStageTask(){
    }

    @Override
    public AjaxParams getRequestBody() {
        AjaxParams params = new AjaxParams();
        // An empty JSONObject serializes to "{}", so the stage parameter is always that literal
        // string.
        JSONObject json = new JSONObject();
        params.put("stage", json.toString());
        return params;
    }

    @Override
    public String getUrl() {
        return Constant.growthStageUrl;
    }

    @Override
    public int getMethod() {
        return 2;
    }
}
