/*
 * Sends edited distribution prices for one buyer back to the server. It takes a
 * DistributorGoodsDescBean, normally the one DistributorDescTask loaded with its distprice values
 * changed, and turns its rows into a list of code and price pairs. The reply is read only as a
 * BaseBean status.
 */
package com.mivaro.folder.shop.youhuo.distributor.controller;

import com.google.gson.Gson;
import com.mivaro.folder.shop.youhuo.base.BaseBean;
import com.mivaro.folder.shop.youhuo.base.BaseNetTask;
import com.mivaro.folder.shop.youhuo.base.BaseResult;
import com.mivaro.folder.shop.youhuo.base.YouHuoConstants;
import com.mivaro.folder.shop.youhuo.distributor.bean.DistributorGoodsDescBean;
import com.mivaro.folder.shop.youhuo.distributor.bean.DistributorGoodsDescData;
import com.mivaro.openplatform.sdk.net.volley.AjaxParams;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class DistributorDescUpdateTask extends BaseNetTask<BaseResult<BaseBean, Object>> {
    private String buyerCode;
    private String cmmdtyType;
    /**
     * This bean is kept, not copied, so edits made to its rows before getRequestBody runs are what
     * gets sent.
     */
    private DistributorGoodsDescBean<DistributorGoodsDescData> data;

    public DistributorDescUpdateTask(String buyerCode, String cmmdtyType, DistributorGoodsDescBean data) {
        this.buyerCode = buyerCode;
        this.cmmdtyType = cmmdtyType;
        this.data = data;
    }

    @Override
    public String getUrl() {
        return YouHuoConstants.setAuthorizationProductDistPriceUrl;
    }

    @Override
    public AjaxParams getRequestBody() {
        AjaxParams params = new AjaxParams();
        Map<String, Object> body = new HashMap<String, Object>();
        List<Map<String, String>> list = new ArrayList<>();
        // data and its resultList must be non-null, or this loop throws NullPointerException. An
        // empty resultList sends an empty "list" array.
        for (DistributorGoodsDescData distributorGoodsDescData : data.resultList) {
            Map<String, String> map = new HashMap<String, String>();
            map.put("productCode", distributorGoodsDescData.productCode);
            // Only productCode and distprice are sent, and distprice goes under the key
            // "appointPrice"; baseprice and characters are dropped. For example, two rows (P1,
            // 9.9) and (P2, 12) give list
            // [{productCode:P1,appointPrice:9.9},{productCode:P2,appointPrice:12}].
            map.put("appointPrice", distributorGoodsDescData.distprice);
            list.add(map);
        }
        body.put("cmmdtyType", cmmdtyType);
        body.put("buyerCode", buyerCode);
        body.put("list", list);

        // The nested list of maps is turned into a JSON array inside the one "data" form
        // parameter.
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
