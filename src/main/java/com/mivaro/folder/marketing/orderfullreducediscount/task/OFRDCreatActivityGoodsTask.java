/*
 * Submits a change to an activity's goods list, sending shop code, activity code, operation type
 * and product list as four strings. The product list arrives already serialized by the caller and
 * is forwarded as is. Nothing here builds or validates it, so its format is the caller's job.
 */
package com.mivaro.folder.marketing.orderfullreducediscount.task;

import com.mivaro.folder.marketing.orderfullreducediscount.OFRDConstant;
import com.mivaro.openplatform.framework.net.task.YunTaiNetTask;
import com.mivaro.openplatform.sdk.net.volley.AjaxParams;

/**
 * 添加活动商品
 */
public class OFRDCreatActivityGoodsTask extends YunTaiNetTask {
    private String shopCode;  //门店编号
    private String activityCode;  //活动编号
    private String operType;  // 操作类型
    private String productList;  //商品列表

    /**
     * The parameter order is shopCode, operType, activityCode, productList, which differs from the
     * field order. All are strings, so passing the activity code second compiles but swaps it with
     * the operation type.
     */
    public OFRDCreatActivityGoodsTask(String shopCode, String operType, String activityCode,
                                      String productList) {
        this.shopCode = shopCode;
        this.activityCode = activityCode;
        this.operType = operType;
        this.productList = productList;

    }

    @Override
    public AjaxParams getRequestBody() {
        AjaxParams params = new AjaxParams();

        params.put("shopCode", shopCode);
        params.put("activityCode", activityCode);
        params.put("operType", operType);
        params.put("productList", productList);
        return params;
    }

    @Override
    public String getUrl() {
        return OFRDConstant.createShopOrderProductUrl;
    }

    @Override
    public int getMethod() {
        return 2;
    }
}
