/*
 * Requests one store's information by its code. The constructor keeps the code, and getRequestBody
 * sends it as the only parameter to the store query URL; the response is typed as
 * QueryStoreInformationResult.
 */
package com.mivaro.msop.ui.information.settings.tasks;

import com.mivaro.msop.ui.information.settings.mode.results.QueryStoreInformationResult;
import com.mivaro.msop.util.constants.Constant;
import com.mivaro.openplatform.framework.net.task.YunTaiNetTask;
import com.mivaro.openplatform.sdk.net.volley.AjaxParams;

public class QueryStoreInformationHttp extends YunTaiNetTask<QueryStoreInformationResult> {

    /**
     * Not checked before it is added to the params, so whatever the caller passes is sent as is.
     */
    private String storeCode;

    public QueryStoreInformationHttp(String storeCode) {
        this.storeCode = storeCode;
    }

    @Override
    public AjaxParams getRequestBody() {
        AjaxParams params = new AjaxParams();
        params.put("storeCode",storeCode);
        return params;
    }


    @Override
    public String getUrl() {
        return Constant.storeInfoQueryUrl;
    }

    @Override
    public int getMethod() {
        return 2;
    }
}
