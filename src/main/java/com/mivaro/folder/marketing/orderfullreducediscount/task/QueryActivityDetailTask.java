/*
 * Requests the detail of one activity in a shop, sending exactly the shop code and activity code.
 * Both are always put, even when null or empty.
 */
package com.mivaro.folder.marketing.orderfullreducediscount.task;

import com.mivaro.folder.marketing.orderfullreducediscount.OFRDConstant;
import com.mivaro.openplatform.framework.net.task.YunTaiNetTask;
import com.mivaro.openplatform.sdk.net.volley.AjaxParams;

/**
 * 查询活动详情接口
 */
public class QueryActivityDetailTask extends YunTaiNetTask {
    private String shopCode; //门店编号
    private String activityCode;  //活动编号

    /**
     * The arguments come in the order shop code, then activity code. Both are strings, so swapping
     * them compiles but queries the wrong activity.
     */
    public QueryActivityDetailTask(String shopCode, String activityCode) {
        this.activityCode = activityCode;
        this.shopCode = shopCode;
    }

    @Override
    public AjaxParams getRequestBody() {
        AjaxParams params = new AjaxParams();

        params.put("shopCode", shopCode);
        params.put("activityCode", activityCode);
        return params;
    }

    @Override
    public String getUrl() {
        return OFRDConstant.queryShopOrderDiscountOneUrl;
    }

    @Override
    public int getMethod() {
        return 2;
    }

}
