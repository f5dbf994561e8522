/*
 * Builds the POST request that fetches the variant rows of one product, sending its product code
 * and commodity type. The reply is read as a DistributorPriceDescBean of DistributorPriceDescData.
 * The three overrides supply the body, the endpoint and the method to BaseNetTask.
 */
package com.mivaro.folder.shop.youhuo.distributionprice.controller;

import com.android.volley.Request.Method;
import com.google.gson.Gson;
import com.mivaro.folder.shop.youhuo.base.BaseNetTask;
import com.mivaro.folder.shop.youhuo.base.BaseResult;
import com.mivaro.folder.shop.youhuo.base.YouHuoConstants;
import com.mivaro.folder.shop.youhuo.distributionprice.bean.DistributorPriceDescBean;
import com.mivaro.folder.shop.youhuo.distributionprice.bean.DistributorPriceDescData;
import com.mivaro.openplatform.sdk.net.volley.AjaxParams;

import java.util.HashMap;
import java.util.Map;

/**
 * 优货 设置授权价 具体机型详情接口
 */
public class DistributorPriceDescTask extends BaseNetTask<BaseResult<DistributorPriceDescBean<DistributorPriceDescData>, DistributorPriceDescData>> {
    private String productCode;
    private String cmmdtyType;

    /**
     * Both values are stored as given and read only when the body is built. No check is made, so
     * null or empty values go straight into the request.
     */
    public DistributorPriceDescTask(String productCode, String cmmdtyType) {
        this.productCode = productCode;
        this.cmmdtyType = cmmdtyType;
    }

    @Override
    public AjaxParams getRequestBody() {
        AjaxParams params = new AjaxParams();
        Map<String, String> map = new HashMap<>();
        map.put("productCode", productCode);
        map.put("cmmdtyType", cmmdtyType);

        // The parameters travel as a single form field named data whose value is a JSON object,
        // e.g. {"productCode":"P1","cmmdtyType":"2"}. Key order follows HashMap and is not fixed.
        params.put("data", new Gson().toJson(map));

        return params;
    }

    @Override
    public String getUrl() {
        return YouHuoConstants.getPriceSubProductDetailsUrl;
    }

    @Override
    public int getMethod() {
        return Method.POST;
    }
}
