/*
 * Network task that sends one reward stage to GrowthConst.getRewardPermitUrl with method code 2.
 * The stage is fixed at construction, and getRequestBody wraps it in a JSON object whose text
 * becomes the single form value "reward".
 */
package com.mivaro.businessgrowth.novicegrowth.task;

import com.mivaro.businessgrowth.GrowthConst;
import com.mivaro.openplatform.framework.net.task.YunTaiNetTask;
import com.mivaro.openplatform.sdk.net.volley.AjaxParams;

import org.json.JSONException;
import org.json.JSONObject;

public class GetAdvanceTask extends YunTaiNetTask {

    private String rewardStage;

    public GetAdvanceTask(String stage){
        this.rewardStage = stage;
    }
    @Override
    public String getUrl() {
        return GrowthConst.getRewardPermitUrl;
    }

    @Override
    public int getMethod() {
        return 2;
    }

    @Override
    public AjaxParams getRequestBody() {
        AjaxParams allParams = new AjaxParams();
        // With stage "1" the form value is {"rewardStage":"1"}; a null stage makes JSONObject.put
        // drop the key, so the value is {}.
        JSONObject rewardParams = new JSONObject();
        try {
            rewardParams.put("rewardStage", rewardStage);
        }catch (JSONException e){
            e.printStackTrace();
        }
        allParams.put("reward", rewardParams.toString());
        return allParams;
    }
}
