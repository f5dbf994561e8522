/*
 * Fetches one page of goods for a buyer at a level, with an optional product-name filter. The page
 * number and productType come from the base task at request time, while the rest is fixed in the
 * constructor. The reply is parsed as DistributorGoodsBean with DistributorGoodsData rows.
 */
package com.mivaro.folder.shop.youhuo.distributor.controller;

import android.text.TextUtils;

import com.google.gson.Gson;
import com.mivaro.folder.shop.youhuo.base.BaseNetTask;
import com.mivaro.folder.shop.youhuo.base.BaseResult;
import com.mivaro.folder.shop.youhuo.base.YouHuoConstants;
import com.mivaro.folder.shop.youhuo.distributor.bean.DistributorGoodsBean;
import com.mivaro.folder.shop.youhuo.distributor.bean.DistributorGoodsData;
import com.mivaro.openplatform.sdk.net.volley.AjaxParams;

import java.util.HashMap;
import java.util.Map;

public class DistributorGoodsListTask
        extends BaseNetTask<BaseResult<DistributorGoodsBean, DistributorGoodsData>> {
    private String pageSize;
    private String buyerCode;
    private String level;
    private String productName;

    public DistributorGoodsListTask(String pageSize, String buyerCode, String level, String productName) {
        this.pageSize = pageSize;
        this.buyerCode = buyerCode;
        this.level = level;
        this.productName = productName;
    }

    @Override
    public String getUrl() {
        return YouHuoConstants.queryAuthorizationProductUrl;
    }

    @Override
    public AjaxParams getRequestBody() {
        AjaxParams params = new AjaxParams();
        Map<String, Object> body = new HashMap<String, Object>();

        // getPage() is read each time the body is built, so the page the base task currently holds
        // is the one requested.
        body.put("page", getPage());
        body.put("pageSize", pageSize);
        body.put("buyerCode", buyerCode);
        // The productType key takes its value from the inherited getId(), not from a constructor
        // argument.
        body.put("productType", getId());
        body.put("level", level);
        // A null, empty or all-space name leaves the productName key out. Otherwise the untrimmed
        // text is sent, so "  tea " goes as "  tea " and "   " goes not at all.
        if (productName != null && !TextUtils.isEmpty(productName.trim())) {
            body.put("productName", productName);
        }

        String json = new Gson().toJson(body);

        params.put("data", json);
        return params;
    }

    @Override
    public int getMethod() {
        // POST
        return 1;
    }
}
