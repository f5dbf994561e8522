/*
 * Builds the request for one page of a store's relation list. The four constructor values go into
 * a map that Gson turns into JSON, sent as the "content" form parameter to
 * GoodsConnectConstants.relationQueryUrl with method code 1.
 */
package com.mivaro.folder.shop.goodsconnect.task;

import com.google.gson.Gson;
import com.mivaro.folder.shop.goodsconnect.GoodsConnectConstants;
import com.mivaro.openplatform.framework.net.task.YunTaiNetTask;
import com.mivaro.openplatform.sdk.net.volley.AjaxParams;

import java.util.HashMap;
import java.util.Map;

public class QueryGoodsRelationManagerListTask extends YunTaiNetTask {

    private String storeCode;
    /**
     * Page number and size are kept as strings, so they appear in the JSON as quoted strings, not
     * numbers.
     */
    private String pageNo;
    private String pageSize;
    private String clusterName;

    /**
     * @param storeCode 商户编码
     * @param clusterName 搜索的商品名称
     * @param pageNo 页码
     * @param pageSize 页大小
     */
    public QueryGoodsRelationManagerListTask(String storeCode, String clusterName, String pageNo, String pageSize) {
        this.pageNo = pageNo;
        this.pageSize = pageSize;
        this.clusterName = clusterName;
        this.storeCode = storeCode;
    }

    @Override
    public AjaxParams getRequestBody() {
        Map<String, Object> sm = new HashMap<String, Object>();
        sm.put("storeCode", storeCode);
        sm.put("pageNo", pageNo);
        sm.put("pageSize", pageSize);
        // The search text goes in the same map as the paging values, so one call carries both the
        // filter and the page.
        sm.put("clusterName", clusterName);
        AjaxParams params = new AjaxParams();
        params.put("content", new Gson().toJson(sm));
        return params;
    }

    @Override
    public String getUrl() {
        return GoodsConnectConstants.relationQueryUrl;
    }

    @Override
    public int getMethod() {
        return 1;
    }
}
