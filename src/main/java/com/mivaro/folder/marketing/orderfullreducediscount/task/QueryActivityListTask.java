/*
 * Queries one page of a shop's activities, optionally narrowed by type and status. Type and status
 * are added only when non-empty, so null or "" leaves that filter out of the request. The shop
 * code and both paging ints are always sent.
 */
package com.mivaro.folder.marketing.orderfullreducediscount.task;

import android.text.TextUtils;

import com.mivaro.folder.marketing.orderfullreducediscount.OFRDConstant;
import com.mivaro.openplatform.framework.net.task.YunTaiNetTask;
import com.mivaro.openplatform.sdk.net.volley.AjaxParams;

/**
 * 查询活动列表接口
 */
public class QueryActivityListTask extends YunTaiNetTask {
    private String activityType;  //活动类型
    private String activityStatus;  //活动状态
    private String shopCode;   //门店编号
    private int pageNo;
    private int pageSize;

    /**
     * Unlike the goods tasks, this one lets the caller choose pageSize. Both paging values are
     * ints sent without a range check. For example, pageNo 1 and pageSize 20 put exactly 1 and 20
     * in the body.
     */
    public QueryActivityListTask(String activityType, String activityStatus, String shopCode,
                                 int pageNo, int pageSize) {
        this.activityType = activityType;
        this.activityStatus = activityStatus;
        this.shopCode = shopCode;
        this.pageNo = pageNo;
        this.pageSize = pageSize;

    }

    @Override
    public AjaxParams getRequestBody() {
        AjaxParams params = new AjaxParams();
        if (!TextUtils.isEmpty(activityType)) {
            params.put("activityType", activityType);
        }

        // The shop code is put even when null, unlike the two optional filters around it.
        params.put("shopCode", shopCode);

        if (!TextUtils.isEmpty(activityStatus)) {
            params.put("activityStatus", activityStatus);
        }

        params.put("pageNo", pageNo);
        params.put("pageSize", pageSize);
        return params;
    }

    @Override
    public String getUrl() {
        return OFRDConstant.queryShopOrderDiscountListUrl;
    }

    @Override
    public int getMethod() {
        return 2;
    }

}
