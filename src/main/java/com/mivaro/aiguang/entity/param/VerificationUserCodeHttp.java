/*
 * Describes the code-verification request as a network task sent to the same service path as
 * QueryOrderDetailHttp, with the same method code. The setters collect the code and its type, the
 * store code and name, the guide account and its number, and the supplier code. The base class
 * reads the body and URL from the overrides.
 */
package com.mivaro.aiguang.entity.param;

import com.google.gson.Gson;
import com.mivaro.openplatform.framework.net.task.YunTaiNetTask;
import com.mivaro.openplatform.sdk.net.volley.AjaxParams;

import java.util.HashMap;
import java.util.Map;

public class VerificationUserCodeHttp extends YunTaiNetTask {

    private String baseUrl;
    private String codeType;
    private String code;
    private String storeCode;
    private String storeName;
    private String guideAccount;
    private String guideCustnum;
    private String supplierCode;//供应商编码

    public void setCode(String code) {
        this.code = code;
    }

    public void setCodeType(String codeType) {
        this.codeType = codeType;
    }

    public void setGuideAccount(String guideAccount) {
        this.guideAccount = guideAccount;
    }

    public void setGuideCustnum(String guideCustnum) {
        this.guideCustnum = guideCustnum;
    }

    public void setBaseUrl(String baseUrl) {
        this.baseUrl = baseUrl;
    }

    public void setStoreCode(String storeCode) {
        this.storeCode = storeCode;
    }

    public void setStoreName(String storeName) {
        this.storeName = storeName;
    }

    public void setSupplierCode(String supplierCode) {
        this.supplierCode = supplierCode;
    }

    @Override
    public AjaxParams getRequestBody() {
        // All seven values go into one JSON object string. The key names here are what the service
        // receives, so renaming a field leaves the request unchanged, but changing a key changes
        // it.
        Map<String, String> map = new HashMap<>();
        map.put("supplierCode", supplierCode);
        map.put("code", code);
        map.put("codeType", codeType);
        map.put("storeCode", storeCode);
        map.put("storeName", storeName);
        map.put("guideAccount", guideAccount);
        map.put("guideCustnum", guideCustnum);
        AjaxParams params = new AjaxParams(new Gson().toJson(map));
        return params;
    }

    @Override
    public String getUrl() {
        return this.baseUrl + "snpgServiceWeb/verificationRsfService/verificationUserCode";
    }

    @Override
    public int getMethod() {
        return 5;
    }
}
