/*
 * Searches a shop's goods for one page of results, with an optional keyword and a fixed page size
 * of "10". Start and end time pass through unchanged, so their format is set by the caller.
 */
package com.mivaro.folder.marketing.orderfullreducediscount.task;

import android.text.TextUtils;

import com.mivaro.folder.marketing.orderfullreducediscount.OFRDConstant;
import com.mivaro.openplatform.framework.net.task.YunTaiNetTask;
import com.mivaro.openplatform.sdk.net.volley.AjaxParams;

/**
 * 查询商品接口
 */
public class QueryGoodsTask extends YunTaiNetTask {
    private String queryKeyWord;
    private String startTime;
    private String endTime;
    private String shopCode;
    private int pageNo;
    private String pageSize = "10";

    /**
     * The argument order is keyword, shopCode, startTime, endTime, pageNo. The first four are
     * strings, so the compiler cannot catch them being mixed up.
     */
    public QueryGoodsTask(String queryKeyWord, String shopCode, String startTime, String endTime,
                          int pageNo) {

        this.queryKeyWord = queryKeyWord;
        this.startTime = startTime;
        this.endTime = endTime;
        this.shopCode = shopCode;
        this.pageNo = pageNo;

    }

    @Override
    public AjaxParams getRequestBody() {
        AjaxParams paramsNew = new AjaxParams();
        // A null or empty keyword omits queryKeyWord from the body instead of sending an empty
        // search term.
        if (!TextUtils.isEmpty(queryKeyWord)) {
            paramsNew.put("queryKeyWord", queryKeyWord);
        }

        paramsNew.put("shopCode", shopCode);
        // Unlike the keyword, start and end time are always put, even when null.
        paramsNew.put("startTime", startTime);
        paramsNew.put("endTime", endTime);
        paramsNew.put("pageNo", pageNo);
        paramsNew.put("pageSize", pageSize);

        return paramsNew;
    }

    @Override
    public String getUrl() {
        return OFRDConstant.queryShopCommodityUrl;
    }

    @Override
    public int getMethod() {
        return 2;
    }
}
