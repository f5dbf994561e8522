/*
 * Asks the server for one product's detail rows for a given buyer and level. The constructor
 * stores the four query values, getUrl picks the detail endpoint, and getRequestBody packs the
 * values into JSON. The reply is parsed as DistributorGoodsDescBean with DistributorGoodsDescData
 * rows.
 */
package com.mivaro.folder.shop.youhuo.distributor.controller;

import com.google.gson.Gson;
import com.mivaro.folder.shop.youhuo.base.BaseNetTask;
import com.mivaro.folder.shop.youhuo.base.BaseResult;
import com.mivaro.folder.shop.youhuo.base.YouHuoConstants;
import com.mivaro.folder.shop.youhuo.distributor.bean.DistributorGoodsDescBean;
import com.mivaro.folder.shop.youhuo.distributor.bean.DistributorGoodsDescData;
import com.mivaro.openplatform.sdk.net.volley.AjaxParams;

import java.util.HashMap;
import java.util.Map;

public class DistributorDescTask
        extends BaseNetTask<BaseResult<DistributorGoodsDescBean, DistributorGoodsDescData>> {
    private String productCode;
    private String cmmdtyType;
    private String level;
    private String buyerCode;

    public DistributorDescTask(String productCode, String cmmdtyType, String level, String buyerCode) {
        this.productCode = productCode;
        this.cmmdtyType = cmmdtyType;
        this.level = level;
        this.buyerCode = buyerCode;
    }

    @Override
    public String getUrl() {
        return YouHuoConstants.getAuthorizationProductDetailsUrl;
    }

    /**
     * Puts the four stored values in a map, turns it into one JSON string and sends it as the
     * single form parameter "data". For example, productCode "P1" with level "2" gives
     * data={"productCode":"P1","level":"2",...}. Key order is not fixed, because HashMap has no
     * order.
     */
    @Override
    public AjaxParams getRequestBody() {
        AjaxParams params = new AjaxParams();
        Map<String, Object> body = new HashMap<String, Object>();
        body.put("productCode", productCode);
        body.put("cmmdtyType", cmmdtyType);
        body.put("level", level);
        body.put("buyerCode", buyerCode);

        // With Gson's default settings, a map entry whose value is null is left out, so a null
        // constructor argument drops that key from the JSON.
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
