/*
 * Builds the request for one page of goods attached to an activity in a shop. The constructor
 * stores the activity code, shop code and page number, and the overridden methods give the base
 * network task its body, URL and method code. All four values are sent as given, with no null or
 * empty checks.
 */
package com.mivaro.folder.marketing.orderfullreducediscount.task;

import com.mivaro.folder.marketing.orderfullreducediscount.OFRDConstant;
import com.mivaro.openplatform.framework.net.task.YunTaiNetTask;
import com.mivaro.openplatform.sdk.net.volley.AjaxParams;

/**
 * 查询活动商品
 */
public class OFRDActivityGoodsTask extends YunTaiNetTask {
    public String activityCode;
    public String shopCode;
    public int pageNo;
    /**
     * The page size is held as the string "10", not an int like pageNo, so it goes out as text.
     * Because the field is public, a caller can change it before the body is built.
     */
    public String pageSize = "10";

    public OFRDActivityGoodsTask(String activityCode, String shopCode, int pageNo) {
        this.activityCode = activityCode;
        this.shopCode = shopCode;
        this.pageNo = pageNo;

    }

    @Override
    public AjaxParams getRequestBody() {
        AjaxParams params = new AjaxParams();

        params.put("shopCode", shopCode);
        params.put("activityCode", activityCode);
        // pageNo is not range-checked, so zero or a negative page is sent unchanged.
        params.put("pageNo", pageNo);
        params.put("pageSize", pageSize);

        return params;
    }

    @Override
    public String getUrl() {
        return OFRDConstant.queryShopOrderProductsUrl;
    }

    @Override
    public int getMethod() {
        return 2;
    }
}
