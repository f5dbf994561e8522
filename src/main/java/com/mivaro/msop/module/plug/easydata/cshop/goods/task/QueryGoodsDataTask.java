/*
 * Sends the goods-data query as four plain form fields to Constant.productDataUrl with method code
 * 2, with no goods code and no JSON wrapping. The class extends YunTaiNetTask without a type
 * argument, so it declares no result type.
 */
package com.mivaro.msop.module.plug.easydata.cshop.goods.task;

import com.mivaro.msop.util.constants.Constant;
import com.mivaro.openplatform.framework.net.task.YunTaiNetTask;
import com.mivaro.openplatform.sdk.net.volley.AjaxParams;

public class QueryGoodsDataTask extends YunTaiNetTask {


    private String dateType;
    private String terType;
    private String queryDate;
    private String needDate;

    public QueryGoodsDataTask(String dateType, String terType, String queryDate, String needDate) {
        this.dateType = dateType;
        this.terType = terType;
        this.queryDate = queryDate;
        this.needDate = needDate;
    }

    /**
     * Each stored value is put directly under a key that matches its field name.
     */
    @Override
    public AjaxParams getRequestBody() {
        AjaxParams params = new AjaxParams();
        params.put("dateType",dateType);
        params.put("terType",terType);
        params.put("queryDate",queryDate);
        params.put("needDate",needDate);
        return params;
    }

    @Override
    public String getUrl() {
        return Constant.productDataUrl;
    }

    @Override
    public int getMethod() {
        return 2;
    }
}
