/*
 * Issues the network queries for the product-detail screens through one shared controller that
 * holds no state between calls. getInstance returns a single instance created when the class is
 * first initialised. Each method builds a URL from a Constant endpoint, packs the key into request
 * parameters and hands a new VolleyManager the caller's AjaxCallBack, which receives the response.
 * Because no fields are shared, the calls can be made in any order. The charge, combo and
 * number-group queries use getString with parameters, while the product detail and bind-info
 * queries use postString.
 */
package com.mivaro.msop.module.plug.productmanage.productdetails.controller;

import com.google.gson.Gson;
import com.mivaro.msop.module.plug.productmanage.productdetails.model.NumberItemBody;
import com.mivaro.msop.util.constants.Constant;
import com.mivaro.openplatform.sdk.net.VolleyManager;
import com.mivaro.openplatform.sdk.net.volley.AjaxCallBack;
import com.mivaro.openplatform.sdk.net.volley.AjaxParams;

import java.text.MessageFormat;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.json.JSONObject;

/**
 * 功能描述 商品详情
 */
public class ProductDetailsController {

    /**
     * Created during class initialisation, so getInstance never returns null and no locking is
     * needed.
     */
    private static final ProductDetailsController controller = new ProductDetailsController();

    private ProductDetailsController() {
        super();
    }

    public static ProductDetailsController getInstance() {
        return controller;
    }

    /**
     * 功能描述:商品详情查询
     */
    public void queryProductDetail(String smedProdcutCode, AjaxCallBack callBack) {
        // The code is appended directly to the endpoint. For example, a base ending in 'detail/'
        // with code 'P100' gives 'detail/P100', and a null code is formatted as the text 'null'.
        String url = Constant.productInfoUrl + MessageFormat.format("{0}", smedProdcutCode);
        new VolleyManager().postString(url, callBack);
    }

    /**
     * 功能描述:资费信息查询
     */
    public void queryChargeInfo(String chargeCode, AjaxCallBack callBack) {
        String url = Constant.chargeInfoUrl;

        HashMap<String, String> requestMap = new HashMap<>();
        requestMap.put("chargeCode", chargeCode);
        Gson gson = new Gson();
        AjaxParams params = new AjaxParams();
        // The key travels as a JSON object string under a parameter named after the query. For
        // example, chargeCode 'C1' becomes queryChargeInfo={"chargeCode":"C1"}.
        params.put("queryChargeInfo", gson.toJson(requestMap));
        new VolleyManager().getString(url, params, callBack);
    }

    /**
     * 功能描述:套餐详情查询
     */
    public void queryComboInfo(String comboCode, AjaxCallBack callBack) {
        String url = Constant.comboInfoUrl;
        HashMap<String, String> requestMap = new HashMap<>();
        requestMap.put("comboCode", comboCode);
        Gson gson = new Gson();
        AjaxParams params = new AjaxParams();
        params.put("queryComboInfo", gson.toJson(requestMap));
        new VolleyManager().getString(url, params, callBack);
    }

    /**
     * 功能描述:号码组详细信息
     */
    public void queryNumberGroupDetail(String numGroupIds, AjaxCallBack callBack) {
        String url = Constant.numGroupUrl;

        JSONObject obj = new JSONObject();

        NumberItemBody body = new NumberItemBody();
        body.setGroupId("groupId");
        body.setGroupNum(numGroupIds);
        List<NumberItemBody> nums = new ArrayList<>();
        nums.add(body);
        AjaxParams params = new AjaxParams();
        // The whole numGroupIds string becomes the groupNum of a single list entry, so the request
        // carries a one-element JSON array under groupIdList.
        params.put("groupIdList", new Gson().toJson(nums));
        new VolleyManager().getString(url, params, callBack);
    }

    /**
     * 功能描述 绑定信息查询
     */
    public void queryProdBindInfo(String smpdProductCode, AjaxCallBack callBack) {
        String url = Constant.prodBindInfoUrl;
        HashMap<String, String> requestMap = new HashMap<>();
        requestMap.put("productCode", smpdProductCode);
        AjaxParams params = new AjaxParams();
        params.put("queryProdBindInfo", new Gson().toJson(requestMap));
        new VolleyManager().postString(url, params, callBack);
    }

}
