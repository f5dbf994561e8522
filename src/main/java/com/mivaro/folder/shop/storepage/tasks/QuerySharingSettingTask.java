/*
 * Asks for the sharing settings of one page. The page id is wrapped as JSON under a single data
 * parameter and sent to the shared query URL. The reply is typed as a plain string-to-string map.
 */
package com.mivaro.folder.shop.storepage.tasks;

import com.google.gson.Gson;
import com.mivaro.folder.shop.storepage.ShopPageManagementConstant;
import com.mivaro.openplatform.framework.net.task.YunTaiNetTask;
import com.mivaro.openplatform.sdk.net.volley.AjaxParams;

import java.util.HashMap;
import java.util.Map;

/**
 * 查询分享接口
 *
 */

public class QuerySharingSettingTask extends YunTaiNetTask<Map<String, String>> {

    private String pageId;

    public QuerySharingSettingTask(String pageId) {
        this.pageId = pageId;
    }


    @Override
    public AjaxParams getRequestBody() {

        Map<String, String> params = new HashMap<>();
        params.put("pageId", pageId);

        AjaxParams ajaxParams = new AjaxParams();
        // With a single key the JSON is just an object holding pageId. For example, pageId "12"
        // gives {"pageId":"12"}.
        String json = new Gson().toJson(params);
        ajaxParams.put("data", json);

        return ajaxParams;

    }

    @Override
    public String getUrl() {
        return ShopPageManagementConstant.shareSettingQueryUrl;
    }

    // 2: POST
    @Override
    public int getMethod() {
        return 2;
    }
}
