/*
 * Reads the current compensation settings from the compensation query endpoint. It takes no inputs
 * and sends an empty JSON object, "{}", as the "ypquCon" form parameter.
 */
package com.mivaro.folder.aftersale.epei.task;

import com.mivaro.folder.aftersale.epei.util.EpeiConstants;
import com.mivaro.openplatform.framework.net.task.YunTaiNetTask;
import com.mivaro.openplatform.sdk.net.volley.AjaxParams;

import org.json.JSONObject;

/**
 * 用途：查看设置详情的任务类
 */

public class QuerySettingtTask extends YunTaiNetTask{

    @Override
    public AjaxParams getRequestBody() {
        AjaxParams params = new AjaxParams();
        JSONObject body = new JSONObject();
        params.put("ypquCon", body.toString());
        return params;
    }

    @Override
    public String getUrl() {
        return EpeiConstants.compensationQueryUrl;
    }

    @Override
    public int getMethod() {
        return 1;
    }
}
