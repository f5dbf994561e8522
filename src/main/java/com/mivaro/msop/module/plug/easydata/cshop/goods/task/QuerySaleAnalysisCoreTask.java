/*
 * Builds the request for the core sales-analysis figures of one goods item. The five stored query
 * values are put into one JSON object, and getRequestBody sends it as text under the single form
 * key "comSaleAnalysis" to Constant.comSaleAnalysisUrl with method code 2. The declared result
 * type is ComSaleAnalysisResult.
 */
package com.mivaro.msop.module.plug.easydata.cshop.goods.task;

import com.mivaro.msop.module.plug.easydata.cshop.goods.result.ComSaleAnalysisResult;
import com.mivaro.msop.util.constants.Constant;
import com.mivaro.openplatform.framework.net.task.YunTaiNetTask;
import com.mivaro.openplatform.sdk.net.volley.AjaxParams;

import org.json.JSONException;
import org.json.JSONObject;

public class QuerySaleAnalysisCoreTask extends YunTaiNetTask<ComSaleAnalysisResult> {

    /**
     * These are set only by the constructor; goodsCode is sent as "gdsCd".
     */
    private String goodsCode;
    private String dateType;
    private String terType;
    private String queryDate;
    private String needDate;

    public QuerySaleAnalysisCoreTask(String goodsCode, String dateType, String terType, String queryDate, String needDate) {
        this.goodsCode = goodsCode;
        this.dateType = dateType;
        this.terType = terType;
        this.queryDate = queryDate;
        this.needDate = needDate;
    }

    @Override
    public AjaxParams getRequestBody() {
        AjaxParams params = new AjaxParams();
        JSONObject comSaleAnalysis = new JSONObject();
        // A failed put is printed and swallowed, so the form field still holds the object's JSON
        // text with the keys added before the failure.
        try {
            comSaleAnalysis.put("gdsCd", goodsCode);
            comSaleAnalysis.put("dateType", dateType);
            comSaleAnalysis.put("terType", terType);
            comSaleAnalysis.put("queryDate", queryDate);
            comSaleAnalysis.put("needDate", needDate);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        // The whole query travels as one string value, so a new parameter has to be put into
        // comSaleAnalysis, not into params.
        params.put("comSaleAnalysis", comSaleAnalysis.toString());

        return params;
    }

    @Override
    public String getUrl() {
        return Constant.comSaleAnalysisUrl;
    }

    @Override
    public int getMethod() {
        return 2;
    }
}
