/*
 * Network task that sends the authorizer app id to the limited mini-code URL, using method code 1,
 * when started through the base task.
 */
package com.mivaro.folder.shop.darwinapplets.task;

import com.mivaro.folder.shop.darwinapplets.DarwinConst;
import com.mivaro.openplatform.framework.net.task.YunTaiNetTask;
import com.mivaro.openplatform.sdk.net.volley.AjaxParams;

public class CreatAppletsCodeTask extends YunTaiNetTask {
    private String authorizerAppid;

    public CreatAppletsCodeTask(String authorizerAppid) {
        this.authorizerAppid = authorizerAppid;
    }

    @Override
    public AjaxParams getRequestBody() {
        AjaxParams params = new AjaxParams();
        // The id goes in as given, with no empty check, unlike QueryAppletsListTask, which leaves
        // an empty id out.
        params.put("authorizerAppid", authorizerAppid);
        return params;
    }

    @Override
    public String getUrl() {
        return DarwinConst.miniCodeLimitedUrl;
    }

    @Override
    public int getMethod() {
        return 1;
    }
}
