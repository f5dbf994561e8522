/*
 * Asks for the order behind a write-off code. The base class posts the form to
 * "msopweb/alcohol/queryOrderDetail" with the version fields, and this class adds the supplier
 * code and the write-off code.
 */
package com.mivaro.alcohol.entity.param;

import com.mivaro.alcohol.entity.bean.QueryOrderDetailBean;
import com.mivaro.openplatform.sdk.net.volley.AjaxParams;

/**
 * Looks up the liquor order behind a write-off code.
 */
public class QueryOrderDetailHttp extends AlcoholHttp<QueryOrderDetailBean> {

    public String supplierCode;
    public String verificationCode;

    @Override
    protected String getPath() {
        return "queryOrderDetail";
    }

    @Override
    protected void putParams(AjaxParams params) {
        params.put("supplierCode", supplierCode);
        params.put("verificationCode", verificationCode);
    }
}
