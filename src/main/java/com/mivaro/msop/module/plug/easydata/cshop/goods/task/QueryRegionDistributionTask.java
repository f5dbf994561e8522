/*
 * Builds a network task whose result is a RegionDistributionResult. The constructor stores seven
 * string filters. getRequestBody packs them into one JSON object under keys such as gdsCd and
 * regionIndicator, and sends that JSON as the text of a single form parameter. getUrl and
 * getMethod give the base task its address and a fixed method code.
 */
package com.mivaro.msop.module.plug.easydata.cshop.goods.task;

import com.mivaro.msop.module.plug.easydata.cshop.goods.result.RegionDistributionResult;
import com.mivaro.msop.util.constants.Constant;
import com.mivaro.openplatform.framework.net.task.YunTaiNetTask;
import com.mivaro.openplatform.sdk.net.volley.AjaxParams;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Requests the buyers' region section of the buyer profile: the five filters of the other
 * sections plus the region level and the indicator to rank the regions by.
 */
public class QueryRegionDistributionTask extends YunTaiNetTask<RegionDistributionResult> {

    private String goodsCode;
    private String dateType;
    private String terType;
    private String queryDate;
    private String needDate;
    private String regionType;
    private String regionIndicator;

    public QueryRegionDistributionTask(String goodsCode, String dateType, String terType, String queryDate, String needDate,
                                       String regionType, String regionIndicator) {
        this.goodsCode = goodsCode;
        this.dateType = dateType;
        this.terType = terType;
        this.queryDate = queryDate;
        this.needDate = needDate;
        this.regionType = regionType;
        this.regionIndicator = regionIndicator;
    }

    @Override
    public AjaxParams getRequestBody() {
        AjaxParams params = new AjaxParams();
        JSONObject regionDistribution = new JSONObject();
        // A null filter leaves its key out of the JSON, because JSONObject.put with a null value
        // removes the key rather than storing null.
        try {
            regionDistribution.put("gdsCd", goodsCode);
            regionDistribution.put("dateType", dateType);
            regionDistribution.put("terType", terType);
            regionDistribution.put("queryDate", queryDate);
            regionDistribution.put("needDate", needDate);
            regionDistribution.put("regionType", regionType);
            regionDistribution.put("regionIndicator", regionIndicator);
        } catch (JSONException e) {
            // If a put fails, the error is only printed, and the request still goes out with the
            // keys added so far.
            e.printStackTrace();
        }
        // The whole filter set travels as one JSON string value, not as separate form fields.
        params.put("regionDistribution", regionDistribution.toString());
        return params;
    }

    @Override
    public String getUrl() {
        return Constant.buyerCharacterUrl;
    }

    @Override
    public int getMethod() {
        // Returns the fixed method code 2 for the base task to interpret.
        return 2;
    }
}
