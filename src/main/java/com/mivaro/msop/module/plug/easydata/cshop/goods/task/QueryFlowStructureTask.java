/*
 * Builds the request for the flow-structure figures of one goods item. The five stored query
 * values are copied into two identical JSON objects, which getRequestBody sends as text under the
 * keys "sourceDistribute" and "structDetail". The task targets Constant.comFlowStructureUrl with
 * method code 2 and declares FlowStructResult as its result type.
 */
package com.mivaro.msop.module.plug.easydata.cshop.goods.task;

import com.mivaro.msop.module.plug.easydata.cshop.goods.result.FlowStructResult;
import com.mivaro.msop.util.constants.Constant;
import com.mivaro.openplatform.framework.net.task.YunTaiNetTask;
import com.mivaro.openplatform.sdk.net.volley.AjaxParams;

import org.json.JSONException;
import org.json.JSONObject;

public class QueryFlowStructureTask extends YunTaiNetTask<FlowStructResult> {


    /**
     * These are set once by the constructor; goodsCode goes out as "gdsCd" and the rest under
     * their own names.
     */
    private String goodsCode;
    private String dateType;
    private String terType;
    private String queryDate;
    private String needDate;

    public QueryFlowStructureTask(String goodsCode, String dateType, String terType, String queryDate, String needDate) {
        this.goodsCode = goodsCode;
        this.dateType = dateType;
        this.terType = terType;
        this.queryDate = queryDate;
        this.needDate = needDate;
    }

    @Override
    public AjaxParams getRequestBody() {
        AjaxParams params = new AjaxParams();
        JSONObject comFlowStruct1 = new JSONObject();
        JSONObject comFlowStruct2 = new JSONObject();
        // If a put throws, the error is only printed, and both objects are still sent with the
        // keys set so far.
        try {
            comFlowStruct1.put("gdsCd", goodsCode);
            comFlowStruct1.put("dateType", dateType);
            comFlowStruct1.put("terType", terType);
            comFlowStruct1.put("queryDate", queryDate);
            comFlowStruct1.put("needDate", needDate);

            comFlowStruct2.put("gdsCd", goodsCode);
            comFlowStruct2.put("dateType", dateType);
            comFlowStruct2.put("terType", terType);
            comFlowStruct2.put("queryDate", queryDate);
            comFlowStruct2.put("needDate", needDate);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        // The two sections differ only in their form key, since both JSON texts are built from the
        // same five values.
        params.put("sourceDistribute", comFlowStruct1.toString());
        params.put("structDetail", comFlowStruct2.toString());
        return params;
    }

    @Override
    public String getUrl() {
        return Constant.comFlowStructureUrl;
    }

    @Override
    public int getMethod() {
        return 2;
    }
}
