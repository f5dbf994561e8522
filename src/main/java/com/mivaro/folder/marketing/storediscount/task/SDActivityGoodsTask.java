/*
 * Network task that fetches one page of products for an activity from
 * SDiscountConst.orderProductsUrl. The products are filtered by activityProductType, activityCode
 * and shopCode. Only the page number varies between requests, and the page size is fixed.
 */
package com.mivaro.folder.marketing.storediscount.task;

import com.mivaro.folder.marketing.storediscount.SDiscountConst;
import com.mivaro.openplatform.framework.net.task.YunTaiNetTask;
import com.mivaro.openplatform.sdk.net.volley.AjaxParams;

public class SDActivityGoodsTask extends YunTaiNetTask {

    private String activityProductType;
    private String shopCode;
    private String activityCode;
    private int pageNo;
    /**
     * No constructor sets pageSize, so every request asks for pages of "10". Paging callers step
     * pageNo in units of ten items.
     */
    private String pageSize = "10";

    /**
     * The argument order is activityProductType, activityCode, shopCode, which differs from the
     * field order. All three are Strings, so swapping them compiles without error and sends the
     * wrong values.
     */
    public SDActivityGoodsTask(String activityProductType, String activityCode, String shopCode, int pageNo) {
        this.activityProductType = activityProductType;
        this.activityCode = activityCode;
        this.shopCode = shopCode;
        this.pageNo = pageNo;
    }

    @Override
    public int getMethod() {
        return 2;
    }

    @Override
    public String getUrl() {
        return SDiscountConst.orderProductsUrl;
    }

    @Override
    public AjaxParams getRequestBody() {
        AjaxParams params = new AjaxParams();
        params.put("activityProductType", activityProductType);
        params.put("shopCode", shopCode);
        params.put("activityCode", activityCode);
        params.put("pageNo", pageNo);
        params.put("pageSize", pageSize);
        return params;
    }
}
