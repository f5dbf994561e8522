/*
 * Sends a change to the authorisation of one product for a buyer at a level, with opt telling the
 * server what to do. The five constructor values go into one JSON "data" parameter, and the reply
 * is read only as a BaseBean status.
 */
package com.mivaro.folder.shop.youhuo.distributor.controller;

import com.google.gson.Gson;
import com.mivaro.folder.shop.youhuo.base.BaseBean;
import com.mivaro.folder.shop.youhuo.base.BaseNetTask;
import com.mivaro.folder.shop.youhuo.base.BaseResult;
import com.mivaro.folder.shop.youhuo.base.YouHuoConstants;
import com.mivaro.openplatform.sdk.net.volley.AjaxParams;

import java.util.HashMap;
import java.util.Map;

public class DistributorGoodsAuthTask
        extends BaseNetTask<BaseResult<BaseBean, Object>> {
    private String opt;
    private String productCode;
    private String level;
    private String cmmdtyType;
    private String buyerCode;


    /**
     * opt is passed through unchecked; its valid values are set by the server, not by this class.
     */
    public DistributorGoodsAuthTask(String opt, String productCode, String level, String cmmdtyType, String buyerCode) {
        this.opt = opt;
        this.productCode = productCode;
        this.level = level;
        this.cmmdtyType = cmmdtyType;
        this.buyerCode = buyerCode;
    }


    @Override
    public String getUrl() {
        return YouHuoConstants.setAuthorizationStatusProductUrl;
    }

    /**
     * Builds a HashMap of the five fields, turns it into JSON with Gson, and sends it as the
     * "data" form parameter. Any null field is left out of the JSON by Gson's default settings.
     */
    @Override
    public AjaxParams getRequestBody() {
        AjaxParams params = new AjaxParams();
        Map<String, Object> body = new HashMap<String, Object>();

        body.put("opt", opt);
        body.put("productCode", productCode);
        body.put("level", level);
        body.put("cmmdtyType", cmmdtyType);
        body.put("buyerCode", buyerCode);

        String json = new Gson().toJson(body);
        params.put("data", json);
        return params;
    }

    @Override
    public int getMethod() {
        // POST
        return 1;
    }
}
