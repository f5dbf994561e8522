/*
 * Describes the order-detail request as a network task. The setters fill the base URL, supplier
 * code, code type and code, and the base class reads the body, URL and method from the overrides.
 */
package com.mivaro.aiguang.entity.param;

import com.google.gson.Gson;
import com.mivaro.openplatform.framework.net.task.YunTaiNetTask;
import com.mivaro.openplatform.sdk.net.volley.AjaxParams;

import java.util.HashMap;
import java.util.Map;

public class QueryOrderDetailHttp extends YunTaiNetTask {

    private String baseUrl;
    private String codeType;
    private String code;
    private String supplierCode;//供应商编码

    public void setCode(String code) {
        this.code = code;
    }

    public void setCodeType(String codeType) {
        this.codeType = codeType;
    }

    public void setBaseUrl(String baseUrl) {
        this.baseUrl = baseUrl;
    }

    public void setSupplierCode(String supplierCode) {
        this.supplierCode = supplierCode;
    }

    @Override
    public AjaxParams getRequestBody() {
        // The three values become one JSON object string, for example
        // {"supplierCode":"S1","codeType":"1","code":"123"}, with keys in no fixed order.
        Map<String, String> map = new HashMap<>();
        map.put("supplierCode", supplierCode);
        map.put("codeType", codeType);
        map.put("code", code);
        AjaxParams params = new AjaxParams(new Gson().toJson(map));
        return params;
    }

    @Override
    public String getUrl() {
        // The base URL must end with a slash, as HostUrlUtil's hosts do, because the path is
        // appended without one.
        return this.baseUrl + "snpgServiceWeb/verificationRsfService/queryOrderDetail";
    }

    @Override
    public int getMethod() {
        return 5;
    }
}
