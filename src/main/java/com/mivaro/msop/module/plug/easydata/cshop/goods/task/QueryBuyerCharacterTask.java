/*
 * Builds the request for buyer-character data about one goods item. The constructor stores five
 * query values, and getRequestBody copies them into three identical JSON objects, turns each into
 * a string and sends them under three separate form keys. getUrl and getMethod point the task at
 * Constant.buyerCharacterUrl with method code 2, and BuyerCharacterResult is the declared result
 * type.
 */
package com.mivaro.msop.module.plug.easydata.cshop.goods.task;

import com.mivaro.msop.module.plug.easydata.cshop.goods.result.BuyerCharacterResult;
import com.mivaro.msop.util.constants.Constant;
import com.mivaro.openplatform.framework.net.task.YunTaiNetTask;
import com.mivaro.openplatform.sdk.net.volley.AjaxParams;

import org.json.JSONException;
import org.json.JSONObject;

public class QueryBuyerCharacterTask extends YunTaiNetTask<BuyerCharacterResult> {

    /**
     * These fields are set only by the constructor and read only in getRequestBody. goodsCode is
     * written under the JSON key "gdsCd", while the others keep their own names.
     */
    private String goodsCode;
    private String dateType;
    private String terType;
    private String queryDate;
    private String needDate;

    public QueryBuyerCharacterTask(String goodsCode, String dateType, String terType, String queryDate, String needDate) {
        this.goodsCode = goodsCode;
        this.dateType = dateType;
        this.terType = terType;
        this.queryDate = queryDate;
        this.needDate = needDate;
    }

    @Override
    public AjaxParams getRequestBody() {
        AjaxParams params = new AjaxParams();
        JSONObject ageDistributions = new JSONObject();
        JSONObject memberLevels = new JSONObject();
        JSONObject visitorTypes = new JSONObject();
        // A JSONException is caught and printed, so the request still goes out, carrying whatever
        // keys were put before the failure.
        try {
            ageDistributions.put("gdsCd",goodsCode);
            ageDistributions.put("dateType",dateType);
            ageDistributions.put("terType",terType);
            ageDistributions.put("queryDate",queryDate);
            ageDistributions.put("needDate",needDate);

            memberLevels.put("gdsCd",goodsCode);
            memberLevels.put("dateType",dateType);
            memberLevels.put("terType",terType);
            memberLevels.put("queryDate",queryDate);
            memberLevels.put("needDate",needDate);

            visitorTypes.put("gdsCd",goodsCode);
            visitorTypes.put("dateType",dateType);
            visitorTypes.put("terType",terType);
            visitorTypes.put("queryDate",queryDate);
            visitorTypes.put("needDate",needDate);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        // Each value is an object's JSON text rather than separate form fields. The server
        // therefore receives the same five keys three times, once under each section name.
        params.put("ageDistribution",ageDistributions.toString());
        params.put("memberLevel",memberLevels.toString());
        params.put("visitorType",visitorTypes.toString());

        return params;
    }

    @Override
    public String getUrl() {
        return Constant.buyerCharacterUrl;
    }

    @Override
    public int getMethod() {
        return 2;
    }
}
