/*
 * Sends the edited grade prices for the variants of one parent product in a single POST.
 * getRequestBody turns each DistributorPriceDescData into a product entry with five grade records.
 * It then wraps these entries with the parent code, product type and commodity type as JSON in the
 * data form field. The response is read only as a BaseBean, with no list element type.
 */
package com.mivaro.folder.shop.youhuo.distributionprice.controller;

import com.google.gson.Gson;
import com.mivaro.folder.shop.youhuo.base.BaseBean;
import com.mivaro.folder.shop.youhuo.base.BaseNetTask;
import com.mivaro.folder.shop.youhuo.base.BaseResult;
import com.mivaro.folder.shop.youhuo.base.YouHuoConstants;
import com.mivaro.folder.shop.youhuo.distributionprice.bean.DistributorPriceDescData;
import com.mivaro.openplatform.sdk.net.volley.AjaxParams;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 优货 设置授权价 授权机型详情 更新
 */
public class DistributorPriceDescUpdateTask extends BaseNetTask<BaseResult<BaseBean, Object>> {
    private String parentProductCode;
    private String productType;
    private String cmmdtyType;
    private ArrayList<DistributorPriceDescData> dataArrayList;

    public DistributorPriceDescUpdateTask(String parentProductCode, String productType, String cmmdtyType, ArrayList<DistributorPriceDescData> dataArrayList) {
        this.parentProductCode = parentProductCode;
        this.productType = productType;
        this.cmmdtyType = cmmdtyType;
        this.dataArrayList = dataArrayList;
    }

    @Override
    public AjaxParams getRequestBody() {
        AjaxParams params = new AjaxParams();
        Map<String, Object> map = new HashMap<>();
        List<Map<String, Object>> list = new ArrayList<>();
        // dataArrayList must not be null, or the loop throws. An empty list still sends the
        // request, with an empty list array.
        for (DistributorPriceDescData priceDescData : dataArrayList) {
            Map<String, Object> productMap = new HashMap<>();

            productMap.put("productCode", priceDescData.productCode);
            // Grades A to E map to grade numbers 1 to 5 in that fixed order. For example,
            // gradePriceA "90" becomes the first record, with appointPrice "90" and grade "1". A
            // record is added for every grade even when its price is null, so each product always
            // has five entries.
            List<Map<String, Object>> gradeList = new ArrayList<>();
            Map<String, Object> mapa = new HashMap<>();
            mapa.put("appointPrice", priceDescData.gradePriceA);
            mapa.put("grade", "1");
            gradeList.add(mapa);

            Map<String, Object> mapb = new HashMap<>();
            mapb.put("appointPrice", priceDescData.gradePriceB);
            mapb.put("grade", "2");
            gradeList.add(mapb);

            Map<String, Object> mapc = new HashMap<>();
            mapc.put("appointPrice", priceDescData.gradePriceC);
            mapc.put("grade", "3");
            gradeList.add(mapc);

            Map<String, Object> mapd = new HashMap<>();
            mapd.put("appointPrice", priceDescData.gradePriceD);
            mapd.put("grade", "4");
            gradeList.add(mapd);

            Map<String, Object> mape = new HashMap<>();
            mape.put("appointPrice", priceDescData.gradePriceE);
            mape.put("grade", "5");
            gradeList.add(mape);

            productMap.put("gradeList", gradeList);
            list.add(productMap);
        }

        // These top-level fields describe the whole batch, while the per-variant codes and prices
        // sit only under list.
        map.put("cmmdtyType", cmmdtyType);
        map.put("productType", productType);
        map.put("parentProductCode", parentProductCode);
        map.put("list", list);

        // As in the other tasks, the whole map is sent as one JSON string in the data form field
        // rather than as separate parameters.
        params.put("data", new Gson().toJson(map));
        return params;
    }

    @Override
    public String getUrl() {
        return YouHuoConstants.setAuthorizationProductGradePriceUrl;
    }

    @Override
    public int getMethod() {
        return com.android.volley.Request.Method.POST;
    }
}
