/*
 * Fetches the shop home page records for one terminal type. It sends that type as the only form
 * parameter to the shop index URL and types the reply as QueryShopIndexResult, whose list holds
 * ShopPageInfoBean records.
 */
package com.mivaro.folder.shop.storepage.tasks;

import com.mivaro.folder.shop.storepage.ShopPageManagementConstant;
import com.mivaro.folder.shop.storepage.mode.QueryShopIndexResult;
import com.mivaro.openplatform.framework.net.task.YunTaiNetTask;
import com.mivaro.openplatform.sdk.net.volley.AjaxParams;

/**
 * 查询店铺首页
 *
 */

public class QueryShopIndexTask extends YunTaiNetTask<QueryShopIndexResult> {

    private String terminalType; //终端类型

    public QueryShopIndexTask(String terminalType) {
        this.terminalType = terminalType;
    }

    @Override
    public String getUrl() {
        return ShopPageManagementConstant.shopIndexUrl;
    }

    @Override
    public AjaxParams getRequestBody() {
        AjaxParams ajaxParams = new AjaxParams();
        // This is sent as a flat form parameter, not wrapped in JSON under data as the sharing
        // tasks do.
        ajaxParams.put("terminalType", terminalType);
        return ajaxParams;
    }

    // 2: POST
    @Override
    public int getMethod() {
        return 2;
    }
}
