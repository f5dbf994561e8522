/*
 * Requests one page of the distributor price list, filtered by product type and optionally by
 * product name. The page number and the product type come from getPage and getId, which this task
 * inherits from BaseNetTask. Only pageSize and the name come from the constructor.
 */
package com.mivaro.folder.shop.youhuo.distributionprice.controller;

import android.text.TextUtils;

import com.android.volley.Request.Method;
import com.google.gson.Gson;
import com.mivaro.folder.shop.youhuo.base.BaseNetTask;
import com.mivaro.folder.shop.youhuo.base.BaseResult;
import com.mivaro.folder.shop.youhuo.base.YouHuoConstants;
import com.mivaro.folder.shop.youhuo.distributionprice.bean.DistributorPriceBean;
import com.mivaro.folder.shop.youhuo.distributionprice.bean.DistributorPriceData;
import com.mivaro.openplatform.sdk.net.volley.AjaxParams;

import java.util.HashMap;
import java.util.Map;

/**
 * 优货 经销商价格列表
 */
public class DistributorPriceListTask extends BaseNetTask<BaseResult<DistributorPriceBean, DistributorPriceData>> {
    private String pageSize;
    private String productName;

    public DistributorPriceListTask(String pageSize, String productName) {
        this.pageSize = pageSize;
        this.productName = productName;
    }

    @Override
    public AjaxParams getRequestBody() {
        AjaxParams params = new AjaxParams();
        Map<String, Object> map = new HashMap<>();
        map.put("page", getPage());
        map.put("pageSize", pageSize);
        map.put("productType", getId());
        // A name that is null, empty or only whitespace leaves the productName key out. Any other
        // name is sent untrimmed, so " tv " goes as " tv ".
        if (productName != null && !TextUtils.isEmpty(productName.trim())) {
            map.put("productName", productName);
        }

        params.put("data", new Gson().toJson(map));
        return params;
    }

    @Override
    public String getUrl() {
        return YouHuoConstants.queryPriceProductUrl;
    }

    @Override
    public int getMethod() {
        return Method.POST;
    }
}
