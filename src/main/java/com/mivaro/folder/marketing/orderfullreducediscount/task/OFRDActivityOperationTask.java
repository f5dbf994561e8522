/*
 * Sends one operation on a single activity of a shop. The body carries only the activity code, the
 * shop code and an integer operation type, each put without a null or empty check. The integer
 * values that stand for each operation are not defined here, so callers must pass a value the
 * endpoint accepts.
 */
package com.mivaro.folder.marketing.orderfullreducediscount.task;

import com.mivaro.folder.marketing.orderfullreducediscount.OFRDConstant;
import com.mivaro.openplatform.framework.net.task.YunTaiNetTask;
import com.mivaro.openplatform.sdk.net.volley.AjaxParams;

/**
 * 活动操作接口
 */
public class OFRDActivityOperationTask extends YunTaiNetTask {
    private String activityCode;  //活动编码
    private String shopCode;  //门店编码
    private int operateType; // 操作类型

    public OFRDActivityOperationTask(String activityCode, String shopCode, int operateType) {
        this.activityCode = activityCode;
        this.shopCode = shopCode;
        this.operateType = operateType;

    }

    @Override
    public AjaxParams getRequestBody() {
        AjaxParams params = new AjaxParams();

        params.put("activityCode", activityCode);
        params.put("shopCode", shopCode);
        // operateType is a primitive int, so the key is always present, even when the caller
        // passes 0.
        params.put("operateType", operateType);

        return params;
    }

    @Override
    public String getUrl() {
        return OFRDConstant.operateShopOrderDiscountUrl;
    }

    @Override
    public int getMethod() {
        return 2;
    }
}
