/*
 * Network task that searches a shop's goods by keyword, one page at a time, through
 * SDiscountConst.queryCommodityUrl. The page size defaults to "10" and the page number is an int.
 */
package com.mivaro.folder.marketing.storediscount.task;

import com.mivaro.folder.marketing.storediscount.SDiscountConst;
import com.mivaro.openplatform.framework.net.task.YunTaiNetTask;
import com.mivaro.openplatform.sdk.net.volley.AjaxParams;

public class SDCreatQueryGoodsTask extends YunTaiNetTask {
    /**
     * These fields are public, and getRequestBody reads them when it runs. Any reassignment made
     * after construction but before the body is built, including to pageSize, changes the request.
     */
    public String shopCode;
    public String queryKeyWord;
    public int pageNo;
    public String pageSize = "10";

    public SDCreatQueryGoodsTask(String shopCode, String queryKeyWord, int pageNo) {
        this.shopCode = shopCode;
        this.queryKeyWord = queryKeyWord;
        this.pageNo = pageNo;
    }

    @Override
    public int getMethod() {
        return 2;
    }

    @Override
    public String getUrl() {
        return SDiscountConst.queryCommodityUrl;
    }

    @Override
    public AjaxParams getRequestBody() {
        AjaxParams params = new AjaxParams();
        params.put("shopCode", shopCode);
        params.put("queryKeyWord", queryKeyWord);
        params.put("pageNo", pageNo);
        params.put("pageSize", pageSize);
        return params;
    }
}
