/*
 * Network task for the audit list that uses method code 2 and sends the authorizer app id only
 * when one is given.
 */
package com.mivaro.folder.shop.darwinapplets.task;

import android.text.TextUtils;

import com.mivaro.folder.shop.darwinapplets.DarwinConst;
import com.mivaro.openplatform.framework.net.task.YunTaiNetTask;
import com.mivaro.openplatform.sdk.net.volley.AjaxParams;

public class QueryAppletsListTask extends YunTaiNetTask {

    private String authorizerAppid;

    public QueryAppletsListTask(String authorizerAppid) {
        this.authorizerAppid = authorizerAppid;
    }

    @Override
    public AjaxParams getRequestBody() {
        AjaxParams params = new AjaxParams();
        // A null or empty id leaves the key out entirely. AppletsListActivity passes "", so its
        // request carries no authorizerAppid.
        if(!TextUtils.isEmpty(authorizerAppid)){
            params.put("authorizerAppid", authorizerAppid);
        }
        return params;
    }

    @Override
    public String getUrl() {
        return DarwinConst.auditListUrl;
    }

    @Override
    public int getMethod() {
        return 2;
    }

}
